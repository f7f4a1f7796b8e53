/*
 * A BasicNameValuePair that also implements Serializable, with no state or behaviour of its own.
 */
package com.fenvarix.amazinglash;

import java.io.Serializable;

import org.apache.http.message.BasicNameValuePair;

public class MyNameValuePair extends BasicNameValuePair implements Serializable {
    public MyNameValuePair(String name, String value) { super(name, value); }

}
