/*
 * Loads avatar images through the shared image loader and shows each one as a square of the
 * requested size. loadHeadImage calls centerSquareScaleBitmap inside the load callback to cut out
 * a centered square. It then scales that square to size by size and recycles the intermediate
 * bitmap. A load that yields no bitmap shows the default avatar instead.
 */
package com.lanvaza.lanvaza.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.lanvaza.lanvaza.R;

public class BitmapUtil {

    public static void loadHeadImage(String imageUrl, ImageView imageView, int size) throws Exception{
        if (imageView == null)
            throw new Exception(" imageView cannot be null");
        ImageLoaderAgent.getImageLoader().displayImage(imageUrl, imageView, ImageLoaderAgent.avatarOptions, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageView loadedView = (ImageView) view;
                if(loadedImage != null) {
                    int desirelength = Math.min(loadedImage.getWidth(), loadedImage.getHeight());
                    // Passing one less than the shorter side means both sides exceed edgeLength,
                    // so the crop branch runs for images at least 2 pixels on each side; a 300x200
                    // image gives edgeLength 199.
                    Bitmap centerBitmap = centerSquareScaleBitmap(loadedImage, desirelength - 1);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(centerBitmap, size, size, true);
                    centerBitmap.recycle();
                    loadedView.setImageBitmap(scaledBitmap);
                }else{
                    loadedView.setImageResource(R.drawable.default_avatar);
                }
            }
        });
    }

    /**
     * 按比例裁剪图片
     * @param edgeLength 一边的长度
     * */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {

        // Returns null for a missing bitmap or a non-positive edge, and also when either scaling
        // step throws.
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // If either side is already at or below edgeLength, the original bitmap is returned
        // unchanged and uncropped.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            // 压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            // The shorter side becomes edgeLength and the longer side keeps the aspect ratio,
            // rounded down: 300x200 with edge 199 gives longerEdge 59700/200 = 298, so the scaled
            // bitmap is 298x199.
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try{
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }
            catch(Exception e){
                return null;
            }

            // 从图中截取正中间的正方形部分
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            // Only the longer axis gets a nonzero offset; for 298x199 with edge 199 the square
            // starts at x 49, y 0.
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The scaled intermediate is freed once the square has been copied out of it.
                scaledBitmap.recycle();
            }
            catch(Exception e){
                return null;
            }
        }

        return result;
    }
}
