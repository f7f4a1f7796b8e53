package com.fenvarix.amazinglash.appointments;

import com.google.gson.annotations.SerializedName;

/**
 * An appointment request as the server lists it, with the fields of the request form; its date is
 * "MM/dd/yyyy hh:mm a" and its image the name of the uploaded photo ("" for none).
 */
public class ApptObj {

    @SerializedName("appointment_id")
    private String apptId;
    private String name;
    private String email;
    private String phone;
    private String service;
    @SerializedName("info")
    private String addlInfo;
    @SerializedName("service_providers")
    private String serviceProviders;
    @SerializedName("appdate")
    private String apptDate;
    private String image;
    /**
     * "Pending" until the salon handles the request.
     */
    private String status;

    public String getApptId() {
        return apptId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getService() {
        return service;
    }

    public String getAddlInfo() {
        return addlInfo;
    }

    public String getServiceProviders() {
        return serviceProviders;
    }

    public String getApptDate() {
        return apptDate;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }
}
