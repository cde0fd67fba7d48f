/*
 * Defines what a work or a collection must expose for display; getWorkType tells the two kinds
 * apart, and getWorkIconUrl needs an Android Context from the caller.
 */
package com.lanvaza.model;

import android.content.Context;

import java.io.Serializable;

public interface WorkShowInfo extends Serializable {

    enum WorkType {
        collection,
        work
    }

    WorkType getWorkType();

    String get_id();

    String get_creatorId();

    String getName();

    String getFileType();

    String getWorkIconUrl(Context context);

    String getWorkDirColorRGBA();
}
