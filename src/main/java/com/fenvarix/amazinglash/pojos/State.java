/*
 * Holds one state name with its list of Location entries, decoded by Gson; its key stateName is
 * camelCase, unlike the snake_case keys in Location.
 */
package com.fenvarix.amazinglash.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class State implements Serializable {

	@SerializedName("stateName")
	@Expose
	private String stateName;
	@SerializedName("locations")
	@Expose
	private List<Location> locations = null;

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("stateName", stateName)
				.append("locations", locations).toString();
	}

	public List<Location> getLocations() {
		return locations;
	}

	public String getStateName() {
		return stateName;
	}

	public void setLocations(List<Location> locations) {
		this.locations = locations;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
