/*
 * A plain pair of strings with a getter and setter each; nothing trims or checks them, so the name
 * read back is exactly what setService_cdescript stored.
 */
package com.fenvarix.amazinglash.bookonline;

/**
 * A bookable service: its id and its name.
 */
public class Services {
    private String service_iid;
    private String service_cdescript;

    public String getService_iid() {
        return service_iid;
    }

    public void setService_iid(String service_iid) {
        this.service_iid = service_iid;
    }

    public String getService_cdescript() {
        return service_cdescript;
    }

    public void setService_cdescript(String service_cdescript) {
        this.service_cdescript = service_cdescript;
    }
}
