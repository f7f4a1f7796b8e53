/*
 * Gson fills one add-on entry through the @SerializedName keys; the setters allow building one by
 * hand, and toString lists all four fields.
 */
package com.fenvarix.amazinglash.bookonline;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * An add-on of the MINDBODY add-on list.
 */
public class Datum {
    @SerializedName("service_id")
    private String serviceId;
    @SerializedName("service_name")
    private String serviceName;
    @SerializedName("price")
    private String price;
    /**
     * An int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("total_duration")
    private int totalDuration;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    @Override
    public String toString() {
        // Gives the class name and identity hash, then
        // [serviceId=...,serviceName=...,price=...,totalDuration=...], with <null> for any string
        // field that is unset.
        return new ToStringBuilder(this).append("serviceId", serviceId).append("serviceName", serviceName)
                .append("price", price).append("totalDuration", totalDuration).toString();
    }
}
