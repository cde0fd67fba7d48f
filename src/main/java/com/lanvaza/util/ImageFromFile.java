package com.lanvaza.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

/**
 * <p/>
 * 获取　image 对应的图片
 * <p/>
 * 从缓存目录中获取，没有则返回 null。
 */

public class ImageFromFile {

    private final String filePath = "/lanvaza/.tbprojects/";


    public Bitmap loadBitmap(String imageURL) {
        Bitmap bitmap;

        Log.i("kyo", "imageURL  " + imageURL);

        //从一个路径中分离文件名
        String fileName = imageURL.substring(imageURL.lastIndexOf("/") + 1);

        File sdFile = new File(filePath);

        //获取目录下文件集合
        File files[] = sdFile.listFiles();

        bitmap = null;

        if (files != null) {

            int i = 0;
            //判断缓存目录中是否有对应的文件名
            for (i = 0; i < files.length; i++) {
                // Exact, case-sensitive name match; on no match, i ends equal to files.length.
                if (fileName.equals(files[i].getName())) {
                    break;
                }
            }

            if (i < files.length) {
                // decodeFile also returns null if the file cannot be decoded.
                bitmap = BitmapFactory.decodeFile(filePath + fileName);
            }
        }
        return bitmap;
    }
}
