package com.fenvarix.lashsimulator;

/**
 * Binding variable ids: the app-wide list, which the wacclientlib BR holds.
 */
public class BR extends com.fenvarix.wacclientlib.BR {
}
