/*
 * Callback interface reporting a click on a view at a list position.
 */
package com.fenvarix.amazinglash.BookOnlineNew;

import android.view.View;

public interface Clickserviceinterface {


    void onclickklist(View view, int position);
}
