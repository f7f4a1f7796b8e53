/*
 * Gson wrapper for the add-ons response: a status code plus the list of AdOnSer entries.
 * AddOnServices parses into it and uses the list only when status is 1.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class AddOnServiceVo {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("addonservices")
    @Expose
    public List<AdOnSer> addonservices = null;

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("addonservices", addonservices).append("status", status).toString();
    }

    public List<AdOnSer> getAddonservices() {
        return addonservices;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAddonservices(List<AdOnSer> addonservices) {
        this.addonservices = addonservices;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
