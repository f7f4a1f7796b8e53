/*
 * Gson data model for one bookable service as the server returns it, with each field bound to a
 * JSON key through @SerializedName. Keys missing from the JSON leave their fields null. toString
 * prints every field by name through ToStringBuilder, for logging. The price arrives as a nested
 * ServicePrice object, and add-on data arrives both as a raw list and as a single names string.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Service {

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
    /**
     * Fully qualified so it names the ServicePrice class in the pojos package. The JSON value
     * under this key must be an object for Gson to fill it.
     */
    @SerializedName("service_price")
    @Expose
    private com.fenvarix.amazinglash.pojos.ServicePrice servicePrice;
    /**
     * Kept as the string the server sends; nothing in this class parses it into numbers.
     */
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
    /**
     * Typed as List<Object>, so Gson fills it with generic values: JSON objects become maps,
     * numbers become Double and strings stay String. It stays null when the key is absent.
     */
    @SerializedName("addon")
    @Expose
    private List<Object> addon = null;
    @SerializedName("addon_names")
    @Expose
    private String addonNames;

    /**
     * Uses ToStringBuilder's default style, which gives text like
     * Service@<hash>[serviceIid=12,...,addonNames=<null>], with null fields shown as <null>. The
     * nested price and the addon list print through their own toString.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("serviceIid", serviceIid)
                .append("serviceCdescript", serviceCdescript)
                .append("narration", narration)
                .append("serviceCcode", serviceCcode)
                .append("servicePrice", servicePrice)
                .append("mFromToPrice", mFromToPrice)
                .append("serviceDesc", serviceDesc)
                .append("serviceClassname", serviceClassname)
                .append("serviceSubclassname", serviceSubclassname)
                .append("addon", addon)
                .append("addonNames", addonNames)
                .toString();
    }

    public String getServiceIid() {
        return serviceIid;
    }

    public String getServiceCdescript() {
        return serviceCdescript;
    }

    public String getNarration() {
        return narration;
    }

    public String getServiceCcode() {
        return serviceCcode;
    }

    public com.fenvarix.amazinglash.pojos.ServicePrice getServicePrice() {
        return servicePrice;
    }

    public String getMFromToPrice() {
        return mFromToPrice;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceClassname() {
        return serviceClassname;
    }

    public String getServiceSubclassname() {
        return serviceSubclassname;
    }

    public List<Object> getAddon() {
        return addon;
    }

    public String getAddonNames() {
        return addonNames;
    }

    public void setServiceIid(String serviceIid) {
        this.serviceIid = serviceIid;
    }

    public void setServiceCdescript(String serviceCdescript) {
        this.serviceCdescript = serviceCdescript;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setServiceCcode(String serviceCcode) {
        this.serviceCcode = serviceCcode;
    }

    public void setServicePrice(com.fenvarix.amazinglash.pojos.ServicePrice servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setMFromToPrice(String mFromToPrice) {
        this.mFromToPrice = mFromToPrice;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceClassname(String serviceClassname) {
        this.serviceClassname = serviceClassname;
    }

    public void setServiceSubclassname(String serviceSubclassname) {
        this.serviceSubclassname = serviceSubclassname;
    }

    public void setAddon(List<Object> addon) {
        this.addon = addon;
    }

    public void setAddonNames(String addonNames) {
        this.addonNames = addonNames;
    }

}
