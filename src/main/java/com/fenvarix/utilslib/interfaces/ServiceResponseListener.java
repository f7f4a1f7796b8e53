package com.fenvarix.utilslib.interfaces;

/**
 * Receives the body of an asynchronous web-service call, on the main thread.
 */
public interface ServiceResponseListener {
    void onServiceResponse(String response);
}
