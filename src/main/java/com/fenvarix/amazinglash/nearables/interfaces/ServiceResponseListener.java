package com.fenvarix.amazinglash.nearables.interfaces;

/**
 * Receives the body of ServerMethod.makeServiceCallNotification, on the main thread.
 */
public interface ServiceResponseListener {
    void onServiceResponse(String response);
}
