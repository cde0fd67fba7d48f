/*
 * Gathers a tql string, task ids, a scope and a list of TaskBoard groups into one Gson-mapped
 * request object that can also be passed in a parcel.
 */
package com.lanvaza.model.taskboard

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class VerifyTaskGroupRequest() : Parcelable {
    @SerializedName("tql")
    var tql: String? = null
    @SerializedName("taskIds")
    var taskIds: List<String>? = null
    @SerializedName("scope")
    var scope: String? = null
    @SerializedName("groups")
    var groups: List<TaskBoard>? = null

    /**
     * The read order here is tql, taskIds, scope, groups, and it must match writeToParcel exactly.
     * The groups are rebuilt with TaskBoard.CREATOR, and lists that were written as null stay
     * null.
     */
    constructor(parcel: Parcel) : this() {
        tql = parcel.readString()
        taskIds = parcel.createStringArrayList()
        scope = parcel.readString()
        groups = parcel.createTypedArrayList(TaskBoard.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tql)
        parcel.writeStringList(taskIds)
        parcel.writeString(scope)
        parcel.writeTypedList(groups)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyTaskGroupRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyTaskGroupRequest {
            return VerifyTaskGroupRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyTaskGroupRequest?> {
            return arrayOfNulls(size)
        }
    }
}
