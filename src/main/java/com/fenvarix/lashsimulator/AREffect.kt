package com.fenvarix.lashsimulator

/**
 * An effect file shipped in the app's assets, addressed the way the AR renderer loads it.
 */
class AREffect(val name: String, val type: String) {
    fun getPath(): String? = "file:///android_asset/$name"
}
