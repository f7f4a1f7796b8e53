/*
 * Holds the values of one record, such as amounts, identifiers and appointment and service
 * details, all as strings behind plain getters and setters with no checking or conversion.
 * Implementing Serializable lets an instance be written and read whole with Java's standard object
 * serialization.
 */
package com.fenvarix.amazinglash.integration;

import java.io.Serializable;
import java.util.Date;

public class MillObj implements Serializable {
	/**
	 * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These seven fields are public, so code can read or write them directly as well as through
	 * the setters. Amounts are stored as text, so any arithmetic needs the caller to parse them
	 * first.
	 */
	public String id, total, loyaltyPts, gcbal, subTotal, tax,tender;
	/**
	 * isConfirmed and date have no accessor in this class. Being package-private, they can only be
	 * reached from code in the same package.
	 */
	int isConfirmed;
	Date date;
	String location;
	String time;
	String type;
	/**
	 * These are package-private, so code outside the package must use the public getters and
	 * setters below.
	 */
	String ap_id, apd_id, staff_id, service_id, services, servicePrice, apptService;
	String apptId, apptDate, empName, addOn;
	public String getGcbal() {
		return gcbal;
	}
	public String getSubTotal() {
		return subTotal;
	}
	public String getTax() {
		return tax;
	}
	public String getApd_id() {
		return apd_id;
	}
	public String getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}
	public void setApd_id(String apd_id) {
		this.apd_id = apd_id;
	}
	public String getApptService() {
		return apptService;
	}
	public void setApptService(String apptService) {
		this.apptService = apptService;
	}
	public String getAddOn() {
		return addOn;
	}
	public void setAddOn(String addOn) {
		this.addOn = addOn;
	}
	public String getTender() {
		return tender;
	}
	public void setTender(String tender) {
		this.tender = tender;
	}
	public String getStaff_id() {
		return staff_id;
	}
	public String getAp_id() {
		return ap_id;
	}
	public String getService_id() {
		return service_id;
	}
	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public void setAp_id(String ap_id) {
		this.ap_id = ap_id;
	}
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getServices() {
		return services;
	}
	public void setServices(String services) {
		this.services = services;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getLoyaltyPts() {
		return loyaltyPts;
	}

	public void setLoyaltyPts(String loyaltyPts) {
		this.loyaltyPts = loyaltyPts;
	}

	public void setGcbal(String gcbal) {
		this.gcbal = gcbal;
	}
	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
