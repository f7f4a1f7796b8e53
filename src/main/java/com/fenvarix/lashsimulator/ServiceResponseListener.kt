/*
 * Callback that receives a service's response text, which may be null.
 */
package com.fenvarix.lashsimulator

interface ServiceResponseListener {
    fun onServiceResponse(response: String?)
}
