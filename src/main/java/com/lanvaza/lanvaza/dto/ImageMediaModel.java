/*
 * Serializable record of one image path, whether it is selected and its capture orientation.
 */
package com.lanvaza.lanvaza.dto;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.Serializable;

public class ImageMediaModel implements Serializable{

    public String url = null;//路径
    public boolean status = false;//是否选中
    public int orientation = 0;//拍摄角度

    public ImageMediaModel(String url,boolean status,int orientation){
        this.url = url;
        this.status = status;
        this.orientation = orientation;
    }

    /**
     * Reads only the DATA column of the cursor's current row, so the new image starts unselected
     * with orientation 0.
     */
    public static ImageMediaModel fromCursor(Cursor cursor) {
        String url = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
        return new ImageMediaModel(url, false, 0);
    }
}
