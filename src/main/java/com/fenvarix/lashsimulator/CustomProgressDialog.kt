/*
 * A ProgressDialog that the back key and outside touches cannot dismiss. Each constructor passes
 * through to the platform dialog and then calls initialize.
 */
package com.fenvarix.lashsimulator

import android.app.ProgressDialog
import android.content.Context

class CustomProgressDialog : ProgressDialog {
    constructor(context: Context) : super(context) {
        initialize()
    }

    private fun initialize() {
        setCancelable(false)
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        initialize()
    }
}
