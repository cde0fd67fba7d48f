package com.lanvaza.model.taskboard

import a4.c_2
import android.os.Parcel
import android.os.Parcelable

class TaskBoard() : Parcelable {
    @c_2("i18nKey")
    var i18nKey: String? = null
    @c_2("key")
    var key: String? = null
    @c_2("value")
    var value: String? = null
    @c_2("tql")
    var tql: String? = null
    @c_2("payload")
    var payload: Payload? = null

    /**
     * Read order must match writeToParcel: four strings, then the nested payload.
     */
    constructor(parcel: Parcel) : this() {
        i18nKey = parcel.readString()
        key = parcel.readString()
        value = parcel.readString()
        tql = parcel.readString()
        // Payload's class loader lets the nested object be found when unparcelled; a null payload
        // is written as a marker and reads back as null.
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
