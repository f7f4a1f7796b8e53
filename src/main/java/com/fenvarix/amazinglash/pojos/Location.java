/*
 * Holds one salon location decoded by Gson from JSON: location and salon names, id, coordinates
 * and zip code, all kept as strings. It is Serializable, which Java serialization of a State needs
 * because a State holds a list of these; toString lists all six fields.
 */
package com.fenvarix.amazinglash.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class Location implements Serializable {

	@SerializedName("location_name")
	@Expose
	private String locationName;
	@SerializedName("salon_name")
	@Expose
	private String salonName;
	@SerializedName("salon_id")
	@Expose
	private String salonId;
	/**
	 * Latitude and longitude stay as the JSON strings; callers must parse them, and a missing key
	 * leaves them null.
	 */
	@SerializedName("salon_latitude")
	@Expose
	private String salonLatitude;
	@SerializedName("salon_longitude")
	@Expose
	private String salonLongitude;
	/**
	 * Kept as a string, so leading zeros survive.
	 */
	@SerializedName("salon_zip")
	@Expose
	private String salonZip;

	@Override
	public String toString() {
		// Prints each field as name=value after the class name and hash, nulls as <null>.
		return new ToStringBuilder(this)
				.append("locationName", locationName)
				.append("salonName", salonName)
				.append("salonId", salonId)
				.append("salonLatitude", salonLatitude)
				.append("salonLongitude", salonLongitude)
				.append("salonZip", salonZip).toString();
	}

	public String getLocationName() {
		return locationName;
	}

	public String getSalonId() {
		return salonId;
	}

	public String getSalonLatitude() {
		return salonLatitude;
	}

	public String getSalonLongitude() {
		return salonLongitude;
	}

	public String getSalonName() {
		return salonName;
	}

	public String getSalonZip() {
		return salonZip;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	public void setSalonLatitude(String salonLatitude) {
		this.salonLatitude = salonLatitude;
	}

	public void setSalonLongitude(String salonLongitude) {
		this.salonLongitude = salonLongitude;
	}

	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	public void setSalonZip(String salonZip) {
		this.salonZip = salonZip;
	}
}
