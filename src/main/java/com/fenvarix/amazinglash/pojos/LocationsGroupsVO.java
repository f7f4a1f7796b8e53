/*
 * Groups salon entries under one city name with a checked marker; it has no Gson annotations and
 * is filled only through its setters.
 */
package com.fenvarix.amazinglash.pojos;

import java.util.ArrayList;

public class LocationsGroupsVO {
	/**
	 * Starts as an empty string, not null, so getChecked returns "" until set; the salon list
	 * instead starts null.
	 */
	private String Checked = "";
	private String groupCity;
	private ArrayList<LocationsSalonsVO> locationsSalonsVOList;

	public LocationsGroupsVO() {
	}

	public String getChecked() {
		return Checked;
	}

	public String getGroupCity() {
		return groupCity;
	}

	public ArrayList<LocationsSalonsVO> getLocationsSalonsVOList() {
		return locationsSalonsVOList;
	}

	public void setChecked(String checked) {
		Checked = checked;
	}

	public void setGroupCity(String groupCity) {
		this.groupCity = groupCity;
	}

	public void setLocationsSalonsVOList(
			ArrayList<LocationsSalonsVO> locationsSalonsVOList) {
		// Stores the caller's list reference, so later changes to that list show here.
		this.locationsSalonsVOList = locationsSalonsVOList;
	}
}
