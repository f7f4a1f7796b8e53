/*
 * Gson data model for one service provider record, with each field bound to a JSON key by
 * @SerializedName and left null when that key is absent. ServiceProviderAdapter reads only the
 * first name for display. toString lists every field through ToStringBuilder, for logging.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Serviceprovider {

    /**
     * Every field is a String, so Gson also accepts JSON numbers here and stores their text; an id
     * sent as 12 becomes "12".
     */
    @SerializedName("employee_iid")
    @Expose
    private String employeeIid;
    @SerializedName("employee_ccode")
    @Expose
    private String employeeCcode;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Stored as the raw string from the server; nothing in this class loads or checks it.
     */
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Bound to a separate key from employee_iid; the two are kept side by side and never compared
     * here.
     */
    @SerializedName("staff_id")
    @Expose
    private String staffId;
    /**
     * Uses the same JSON key as the serviceCdescript field in Service, so both models read the
     * value under one name.
     */
    @SerializedName("service_cdescript")
    @Expose
    private String serviceCdescript;

    /**
     * Default ToStringBuilder style, for example
     * Serviceprovider@<hash>[employeeIid=12,...,photo=<null>,...].
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("employeeIid", employeeIid)
                .append("employeeCcode", employeeCcode)
                .append("firstname", firstname)
                .append("lastname", lastname)
                .append("description", description)
                .append("photo", photo)
                .append("staffId", staffId)
                .append("serviceCdescript", serviceCdescript)
                .toString();
    }

    public String getEmployeeIid() {
        return employeeIid;
    }

    public String getEmployeeCcode() {
        return employeeCcode;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getServiceCdescript() {
        return serviceCdescript;
    }

    public void setEmployeeIid(String employeeIid) {
        this.employeeIid = employeeIid;
    }

    public void setEmployeeCcode(String employeeCcode) {
        this.employeeCcode = employeeCcode;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setServiceCdescript(String serviceCdescript) {
        this.serviceCdescript = serviceCdescript;
    }

}
