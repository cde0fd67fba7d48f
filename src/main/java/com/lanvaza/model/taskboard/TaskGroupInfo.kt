package com.lanvaza.model.taskboard

import a4.c_2
import android.os.Parcel
import android.os.Parcelable

class TaskGroupInfo() : Parcelable {
    @c_2("group")
    var group: TaskBoard? = null
    @c_2("taskIds")
    var taskIds: List<String>? = null

    /**
     * Read order mirrors writeToParcel, group first, then task ids; either one written as null
     * reads back as null.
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
