/*
 * Shared string values "0", "1" and "Yes" used when comparing response fields.
 */
package com.fenvarix.amazinglash.constants;

public interface ResponseKeys {

	String _0 = "0";
	String YES = "Yes";
	String _1 = "1";

}
