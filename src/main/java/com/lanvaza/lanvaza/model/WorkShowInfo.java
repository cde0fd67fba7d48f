/*
 * Lets collections and works be shown through one interface. getWorkType tells the two apart, and
 * the icon URL lookup takes an Android Context.
 */
package com.lanvaza.lanvaza.model;

import android.content.Context;

import java.io.Serializable;

public interface WorkShowInfo extends Serializable {
    enum WorkType {
        collection,
        work
    }

    String get_creatorId();

    String get_id();

    String getName();

    WorkType getWorkType();

    int getWorkDirIconRes();

    String getWorkDirColorRGBA();

    String getWorkIconUrl(Context context);

    String getFileType();
}
