/*
 * Holds one integer mapped to the group_chat Room column, 0 when unset.
 */
package com.lanvaza.roompersist.column;

import androidx.room.ColumnInfo;

public class Navigation {

    @ColumnInfo(name = "group_chat")
    public int groupChat;

}
