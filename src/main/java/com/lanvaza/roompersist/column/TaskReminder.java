/*
 * Holds a type, a date and a list of member ids. The Date and List<String> fields need Room type
 * converters such as Converters' epoch-millisecond and string-list pairs.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

import java.util.Date;
import java.util.List;

public class TaskReminder {

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "remind_date")
    public Date remindDate;

    @ColumnInfo(name = "remind_member_ids")
    public List<String> remindMemberIds;
}
