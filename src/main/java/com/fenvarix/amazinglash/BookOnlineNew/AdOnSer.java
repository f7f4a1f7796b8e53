/*
 * Gson model for one add-on service entry from the add-ons response. @SerializedName maps the
 * snake_case JSON keys onto camelCase fields, and service_price is read as a nested ServicePrice
 * object. AddOnServiceVo holds a list of these, and AddOnServiceAdapter shows getServiceCdescript
 * in each row and sends getServiceIid when a row is tapped.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import com.fenvarix.amazinglash.pojos.ServicePrice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Every field is a plain holder that Gson fills by reflection. A key that is absent from the JSON
 * leaves its field null, so callers must allow for null from any getter.
 */
public class AdOnSer {
    @SerializedName("service_iid")
    @Expose
    private String serviceIid;
    @SerializedName("service_cdescript")
    @Expose
    private String serviceCdescript;
    @SerializedName("narration")
    @Expose
    private String narration;
    @SerializedName("service_ccode")
    @Expose
    private String serviceCcode;
    @SerializedName("service_price")
    @Expose
    private ServicePrice servicePrice;
    @SerializedName("m_from_to_price")
    @Expose
    private String mFromToPrice;
    @SerializedName("service_desc")
    @Expose
    private String serviceDesc;
    @SerializedName("service_classname")
    @Expose
    private String serviceClassname;
    @SerializedName("service_subclassname")
    @Expose
    private String serviceSubclassname;

    @Override
    public String toString() {
        // Lists all nine fields by name through ToStringBuilder, which is useful when logging a
        // parsed response.
        return new ToStringBuilder(this).append("serviceIid", serviceIid).append("serviceCdescript", serviceCdescript).append("narration", narration).append("serviceCcode", serviceCcode).append("servicePrice", servicePrice).append("mFromToPrice", mFromToPrice).append("serviceDesc", serviceDesc).append("serviceClassname", serviceClassname).append("serviceSubclassname", serviceSubclassname).toString();
    }

    public String getMFromToPrice() {
        return mFromToPrice;
    }

    public String getNarration() {
        return narration;
    }

    public String getServiceCcode() {
        return serviceCcode;
    }

    public String getServiceCdescript() {
        return serviceCdescript;
    }

    public String getServiceClassname() {
        return serviceClassname;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceIid() {
        return serviceIid;
    }

    public ServicePrice getServicePrice() {
        return servicePrice;
    }

    public String getServiceSubclassname() {
        return serviceSubclassname;
    }

    public void setMFromToPrice(String mFromToPrice) {
        this.mFromToPrice = mFromToPrice;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setServiceCcode(String serviceCcode) {
        this.serviceCcode = serviceCcode;
    }

    public void setServiceCdescript(String serviceCdescript) {
        this.serviceCdescript = serviceCdescript;
    }

    public void setServiceClassname(String serviceClassname) {
        this.serviceClassname = serviceClassname;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceIid(String serviceIid) {
        this.serviceIid = serviceIid;
    }

    public void setServicePrice(ServicePrice servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServiceSubclassname(String serviceSubclassname) {
        this.serviceSubclassname = serviceSubclassname;
    }
}
