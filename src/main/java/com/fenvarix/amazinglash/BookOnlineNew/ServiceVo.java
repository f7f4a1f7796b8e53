/*
 * Gson envelope for a services response: a status code plus the list of Service entries. Both
 * fields are boxed or object types, so a missing key leaves null rather than zero or an empty
 * list, and callers need to check for that.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ServiceVo {

    @SerializedName("services")
    @Expose
    private List<Service> services = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("services", services)
                .append("status", status)
                .toString();
    }

    public List<Service> getServices() {
        return services;
    }

    public Integer getStatus() {
        return status;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
