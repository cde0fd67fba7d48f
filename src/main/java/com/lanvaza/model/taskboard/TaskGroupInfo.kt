/*
 * Pairs one TaskBoard, held as group, with a list of task id strings, as a Gson-mapped model that
 * can also travel in a parcel.
 */
package com.lanvaza.model.taskboard

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class TaskGroupInfo() : Parcelable {
    @SerializedName("group")
    var group: TaskBoard? = null
    @SerializedName("taskIds")
    var taskIds: List<String>? = null

    /**
     * Reads the nested TaskBoard first and then the id list, mirroring writeToParcel. A null list
     * written by writeStringList reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        group = parcel.readParcelable(TaskBoard::class.java.classLoader)
        taskIds = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(group, flags)
        parcel.writeStringList(taskIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskGroupInfo> {
        override fun createFromParcel(parcel: Parcel): TaskGroupInfo {
            return TaskGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<TaskGroupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
