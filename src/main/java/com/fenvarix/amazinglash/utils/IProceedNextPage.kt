/*
 * Callback that checkAppUpdateAPICALL invokes whenever the app may continue past the update check.
 */
package com.fenvarix.amazinglash.utils

interface IProceedNextPage {
    fun proceedNext():Unit
}
