/*
 * Pairs a non-null scope string with an optional list of TaskBoard entries for parcelling. Unlike
 * the sibling models, it has no Gson names, and its companion also holds four string constants.
 */
package com.lanvaza.model.taskboard

import android.os.Parcel
import android.os.Parcelable

class TaskBoardGroup(var scope: String, var taskBoards: List<TaskBoard>?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TaskBoardGroup> {
        override fun createFromParcel(parcel: Parcel): TaskBoardGroup {
            return TaskBoardGroup(parcel)
        }

        override fun newArray(size: Int): Array<TaskBoardGroup?> {
            return arrayOfNulls(size)
        }

        const val ID_TYPE_EXECUTOR = "executor"
        const val ID_TYPE_STAGE = "stage"
        const val ID_TYPE_TASKFLOWSTATUS = "taskflowstatus"
        const val ID_TYPE_PRIORITY = "priority"
    }

    /**
     * If the parcel yields a null scope, it becomes an empty string to satisfy the non-null
     * property. A null list written by writeTypedList reads back as null, and the list is rebuilt
     * through TaskBoard's CREATOR.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.createTypedArrayList(TaskBoard))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scope)
        parcel.writeTypedList(taskBoards)
    }

    override fun describeContents(): Int {
        return 0
    }

}
