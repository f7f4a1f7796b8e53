/*
 * Gson fills the three fields from the employee_id, employee_name and image keys of one entry in
 * the providers reply; a key absent from the JSON leaves its field null, and the setters allow
 * building an entry by hand.
 */
package com.fenvarix.amazinglash.bookonline.employee_response;

import com.google.gson.annotations.SerializedName;

/**
 * A MINDBODY employee who provides the selected service.
 */
public class Employee {
    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("employee_name")
    private String employeeName;
    @SerializedName("image")
    private String image;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
