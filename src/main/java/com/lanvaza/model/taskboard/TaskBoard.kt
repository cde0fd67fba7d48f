/*
 * Describes one board entry as four optional strings plus a nested Payload, mapped to JSON through
 * Gson names and parcelled field by field. The parcel carries the four strings first and the
 * Payload last, so the constructor and writeToParcel must both keep that sequence.
 */
package com.lanvaza.model.taskboard

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class TaskBoard() : Parcelable {
    @SerializedName("i18nKey")
    var i18nKey: String? = null
    @SerializedName("key")
    var key: String? = null
    @SerializedName("value")
    var value: String? = null
    @SerializedName("tql")
    var tql: String? = null
    @SerializedName("payload")
    var payload: Payload? = null

    constructor(parcel: Parcel) : this() {
        i18nKey = parcel.readString()
        key = parcel.readString()
        value = parcel.readString()
        tql = parcel.readString()
        // Uses Payload's class loader so the nested object can be resolved. A null payload written
        // by writeParcelable comes back as null.
        payload = parcel.readParcelable(Payload::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(i18nKey)
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(tql)
        parcel.writeParcelable(payload, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskBoard> {
        override fun createFromParcel(parcel: Parcel): TaskBoard {
            return TaskBoard(parcel)
        }

        override fun newArray(size: Int): Array<TaskBoard?> {
            return arrayOfNulls(size)
        }
    }
}
