/*
 * Holds the map keys, web service endpoints and check-in type names used by the beacon and
 * check-in code. Every endpoint is built by appending a path to one base URL, so changing that
 * base moves all of them together.
 */
package com.fenvarix.wacclientlib.constants;

public class BeaconConstants {
    public static final String MAJOR = "major";
    public static final String MINOR = "minor";
    public static final String BEACONS_DATA = "BeaconsData";

    /**
     * Webservice urls
     */
    public interface WSUrls {
        String SERVER_URL = "https://salon.example/";
        /**
         * Paths ending in a slash expect the caller to append an identifier; the three check-in
         * paths have no trailing slash.
         */
        String GET_BEACON_INFO = SERVER_URL + "wsbeacons/get_beacon_info/";
        String CHECK_IN_BEACONS = SERVER_URL + "mobile_checkin/checkInBeacon_for_multilocation";
        String CHECK_IN_GEO_FENCE = SERVER_URL + "mobile_checkin/checkInGeoFence_for_multilocation";
        String CHECK_IN_MANUAL = SERVER_URL + "mobile_checkin/checkInManual_for_multilocation";
        String CHECK_FOR_UNCHECKED_APPOINTMENTS = SERVER_URL + "mobile_checkin/checkForUncheckedAppointments/";
        String GET_SALON_INFORMATION_MODULES = SERVER_URL + "wssaloninfomodules/get_salon_information_modules/";
    }

    public interface CheckInTypes {
        String BEACON = "beacon";
        String GEO = "geo";
        String MANUAL = "manual";
    }
}
