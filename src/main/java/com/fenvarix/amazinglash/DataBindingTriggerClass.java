/*
 * Declares an empty public class, with no fields, methods or constructors.
 */
package com.fenvarix.amazinglash;

public class DataBindingTriggerClass {
}
