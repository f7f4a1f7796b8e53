/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

public class BookOnlinePojo {
}
