package com.fenvarix.amazinglash.integration;

/**
 * Interim: the other log-in screen, the same as the interim BookLogin, while the account issue's
 * CustomLogin (src/main/java) waits for ConfirmAppts and MillList to join the build. Delete this file
 * when that one leaves the exclusion list.
 */
public class CustomLogin extends BookLogin {
}
