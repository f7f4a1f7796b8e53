package com.fenvarix.amazinglash.integration;

/**
 * The login screen that Globals.LOGIN_SCREEN_TYPE other than 1 picks; it logs in as BookLogin does.
 */
public class CustomLogin extends BookLogin {
}
