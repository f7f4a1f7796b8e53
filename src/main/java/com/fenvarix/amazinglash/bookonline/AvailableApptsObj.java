package com.fenvarix.amazinglash.bookonline;

/**
 * One opening found by an availability scan. PickYourService only declares a list of them.
 */
public class AvailableApptsObj {
}
