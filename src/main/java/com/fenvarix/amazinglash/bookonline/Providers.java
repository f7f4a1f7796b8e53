/*
 * One provider's id, first name, last name and url, stored as plain strings through setters;
 * getters exist for the id and the first name, and every field is null until set.
 */
package com.fenvarix.amazinglash.bookonline;

/**
 * An employee who provides the selected service.
 */
public class Providers {
    private String employee_iid;
    private String firstname;
    private String lastname;
    private String url;

    public String getEmployee_iid() {
        return employee_iid;
    }

    public void setEmployee_iid(String employee_iid) {
        this.employee_iid = employee_iid;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
