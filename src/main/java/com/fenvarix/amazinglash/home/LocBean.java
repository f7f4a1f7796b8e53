package com.fenvarix.amazinglash.home;

import java.io.Serializable;

/**
 * One of the salon's locations, as the map shows it: coordinates as text, name, salon id and the
 * URL of its online booking ("" when the app books it).
 */
public class LocBean implements Serializable {
    public String lat, log, salonename, salonid, obUrl;
}
