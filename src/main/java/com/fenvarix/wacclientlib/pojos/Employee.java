/*
 * Holds one employee's first name, last name and photo, which Gson fills from the JSON keys of the
 * same names. It has getters but no setters, and it is Serializable.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service provider as the salon's web services send it.
 */
public class Employee implements Serializable {
    @SerializedName("firstname")
    private String firstname;
    @SerializedName("lastname")
    private String lastname;
    @SerializedName("photo")
    private String photo;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhoto() {
        return photo;
    }
}
