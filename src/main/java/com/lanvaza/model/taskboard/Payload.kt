/*
 * Holds two optional strings that Gson fills from the JSON keys avatarUrl and sortKey, and that
 * Android parcels carry in a fixed order.
 */
package com.lanvaza.model.taskboard

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class Payload() : Parcelable {
    @SerializedName("avatarUrl")
    var avatarUrl: String? = null
    @SerializedName("sortKey")
    var sortKey: String? = null

    /**
     * Reads the fields in the same order that writeToParcel writes them. Swapping the order on
     * only one side would exchange the two values.
     */
    constructor(parcel: Parcel) : this() {
        avatarUrl = parcel.readString()
        sortKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUrl)
        parcel.writeString(sortKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Payload> {
        override fun createFromParcel(parcel: Parcel): Payload {
            return Payload(parcel)
        }

        override fun newArray(size: Int): Array<Payload?> {
            return arrayOfNulls(size)
        }
    }

}
