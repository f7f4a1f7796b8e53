package com.fenvarix.amazinglash.bookonline.employee_response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson root of the MINDBODY providers reply: {"data": [{"employees": [Employee]}]}.
 */
public class BookOnlineEmployeeObj {
    @SerializedName("data")
    private List<Data> data;

    public static class Data {
        @SerializedName("employees")
        private List<Employee> employees;
    }
}
