/*
 * Holds one lash choice as three short codes: style, density and length. It turns them into a file
 * name and into display labels, and passes them between activities as a Parcelable. The parcel
 * constructor reads the fields in the same order that writeToParcel writes them, so the two must
 * change together.
 */
package com.fenvarix.lashsimulator

import android.os.Parcel
import android.os.Parcelable

class LashTypePojo() : Parcelable {
    var style: String = "gorgeous"
    var density: String = "d2"
    var length: String = "l2"
    fun getFileName(): String {
        // Puts length before density, so the defaults give "gorgeous_l2_d2".
        return "${style}_${length}_${density}"
    }

    constructor(parcel: Parcel) : this() {
        // The toString call turns a null string read from the parcel into the text "null". The
        // label getters below then map that value to an empty string.
        style = parcel.readString().toString()
        density = parcel.readString().toString()
        length = parcel.readString().toString()
    }

    /**
     * Any code not listed here, in this getter and the two below, returns an empty string instead
     * of throwing.
     */
    fun getStyleString(): String = when (style) {
        "gorgeous" -> "Gorgeous"
        "cute" -> "Cute"
        "sexy" -> "Sexy"
        "natural" -> "Natural"
        else -> ""
    }

    fun getDensityString(): String = when (density) {
        "d1" -> "Classic"
        "d2" -> "Hybrid"
        "d3" -> "Volume"
        else -> ""
    }

    fun getLengthString(): String = when (length) {
        "l1" -> "Short"
        "l2" -> "Medium"
        "l3" -> "Long"
        else -> ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(density)
        parcel.writeString(length)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LashTypePojo> {
        override fun createFromParcel(parcel: Parcel): LashTypePojo {
            return LashTypePojo(parcel)
        }

        override fun newArray(size: Int): Array<LashTypePojo?> {
            return arrayOfNulls(size)
        }
    }
}
