/*
 * An empty activity that adds no behavior to Activity.
 */
package com.fenvarix.amazinglash.integration;

import android.app.Activity;

public class MyStylists extends Activity {
}
