/*
 * Holds a parsed response made of a status code and a list of service providers; Gson maps the
 * JSON keys "status" and "serviceproviders" onto the two fields, and toString prints both.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class EmployeeVo {

    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * If the key is missing from the JSON, Gson leaves this empty list in place, since the class's
     * default constructor runs the initializer.
     */
    @SerializedName("serviceproviders")
    @Expose
    public List<Serviceprovider> serviceproviders = new ArrayList<>();

    public List<Serviceprovider> getServiceproviders() {
        return serviceproviders;
    }

    public void setServiceproviders(List<Serviceprovider> serviceproviders) {
        this.serviceproviders = serviceproviders;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("status", status).append("serviceproviders", serviceproviders).toString();
    }

}
