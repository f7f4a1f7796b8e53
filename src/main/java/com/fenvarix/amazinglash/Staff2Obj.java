/*
 * Serializable holder for one staff member's profile, with only string fields and plain getters
 * and setters. Being Serializable lets a whole instance travel in an intent or bundle extra. The
 * fields are package-private, so classes in the same package can set them directly without the
 * setters. Three fields are public and have no accessors here.
 */
package com.fenvarix.amazinglash;

import java.io.Serializable;

public class Staff2Obj  implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after the class is
	 * rebuilt, as long as the field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every value, including ids, order and status, is stored as text. Any comparison or sorting
	 * therefore needs the caller to convert the value first.
	 */
	String staff_id;
	String	staff_order;
	String name;
	String designation;
	String hours;
	/**
	 * Four numbered slots, each paired with a matching _name field, rather than a list. Only
	 * getters and setters for the four fixed pairs exist.
	 */
	String	product1;
	String product1_name;
	String product2;
	String product2_name;
	String product3;
	String product3_name;
	String product4;
	String product4_name;
	String gallery_url;
	String url;
	String email;
	String status;
	String staff_services;
	String phone;
	String description;
	/**
	 * Kept separately from hours. Each has its own getter and setter.
	 */
	String config_hours;
	String password;
	String image;
	/**
	 * These two are public and have no getter or setter, so callers read and write them directly.
	 */
	public String requestApptType;

	public String show_staff_request_appt;
	/**
	 * Package-private but reached through the getter and setter below.
	 */
	String showPortfolioForStaff;

	public String getShowPortfolioForStaff() {
		return showPortfolioForStaff;
	}
	public void setShowPortfolioForStaff(String showPortfolioForStaff) {
		this.showPortfolioForStaff = showPortfolioForStaff;
	}
	public String getConfig_hours() {
		return config_hours;
	}
	public void setConfig_hours(String config_hours) {
		this.config_hours = config_hours;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStaff_services() {
		return staff_services;
	}
	public void setStaff_services(String staff_services) {
		this.staff_services = staff_services;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getGallery_url() {
		return gallery_url;
	}
	public void setGallery_url(String gallery_url) {
		this.gallery_url = gallery_url;
	}
	public String getProduct4_name() {
		return product4_name;
	}
	public void setProduct4_name(String product4_name) {
		this.product4_name = product4_name;
	}
	public String getProduct4() {
		return product4;
	}
	public void setProduct4(String product4) {
		this.product4 = product4;
	}
	public String getProduct3_name() {
		return product3_name;
	}
	public void setProduct3_name(String product3_name) {
		this.product3_name = product3_name;
	}
	public String getProduct3() {
		return product3;
	}
	public void setProduct3(String product3) {
		this.product3 = product3;
	}
	public String getProduct2_name() {
		return product2_name;
	}
	public void setProduct2_name(String product2_name) {
		this.product2_name = product2_name;
	}
	public String getProduct2() {
		return product2;
	}
	public void setProduct2(String product2) {
		this.product2 = product2;
	}
	public String getProduct1_name() {
		return product1_name;
	}
	public void setProduct1_name(String product1_name) {
		this.product1_name = product1_name;
	}
	public String getProduct1() {
		return product1;
	}
	public void setProduct1(String product1) {
		this.product1 = product1;
	}
	public String getHours() {
		return hours;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStaff_order() {
		return staff_order;
	}
	public void setStaff_order(String staff_order) {
		this.staff_order = staff_order;
	}
	public String getStaff_id() {
		return staff_id;
	}
	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

}
