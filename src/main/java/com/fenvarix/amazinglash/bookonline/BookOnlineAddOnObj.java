package com.fenvarix.amazinglash.bookonline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson root of the MINDBODY add-on list: {"data": [Datum]}.
 */
public class BookOnlineAddOnObj {
    @SerializedName("data")
    private List<Datum> data;
}
