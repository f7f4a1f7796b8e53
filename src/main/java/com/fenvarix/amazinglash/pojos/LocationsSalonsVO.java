/*
 * Holds one salon entry with a checked marker and group city, as placed in the list of a
 * LocationsGroupsVO.
 */
package com.fenvarix.amazinglash.pojos;

public class LocationsSalonsVO {
	/**
	 * Like city_name, salonslug, the coordinates, salon_state and salon_zip below, this field is
	 * package-private and has no accessor, so only code in this package or reflection can reach
	 * it.
	 */
	String geofence_radius;

	String city_name;
	String location_name;
	String salonslug;
	String salon_latitude;
	String salon_longitude;
	String salon_state;
	String salon_zip;
	String salon_id;
	String salon_name;
	/**
	 * Starts as an empty string, not null.
	 */
	String checked = "";
	String groupCity;

	public LocationsSalonsVO() {
	}

	public String getChecked() {
		return checked;
	}

	public String getGroupCity() {
		return groupCity;
	}

	public String getLocation_name() {
		return location_name;
	}

	public String getSalon_id() {
		return salon_id;
	}

	public String getSalon_name() {
		return salon_name;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public void setGroupCity(String groupCity) {
		this.groupCity = groupCity;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	public void setSalon_id(String salon_id) {
		this.salon_id = salon_id;
	}

	public void setSalon_name(String salon_name) {
		this.salon_name = salon_name;
	}
}
