/*
 * Wraps the add-on services response: a list of Addonservice entries under addonservices plus a
 * numeric status, both filled by Gson from JSON.
 */
package com.fenvarix.amazinglash.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class GetAddonServicesVo {

	@SerializedName("addonservices")
	@Expose
	private List<Addonservice> addonservices = null;
	@SerializedName("status")
	@Expose
	private Integer status;

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("addonservices", addonservices)
				.append("status", status).toString();
	}

	public List<Addonservice> getAddonservices() {
		return addonservices;
	}

	public Integer getStatus() {
		return status;
	}

	public void setAddonservices(
			List<Addonservice> addonservices) {
		this.addonservices = addonservices;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
