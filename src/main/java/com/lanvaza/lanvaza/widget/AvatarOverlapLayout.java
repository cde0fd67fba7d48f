/*
 * Horizontal row of 40dp avatars, rebuilt from a list of URLs on every call. A single URL gets a
 * plain image loaded through the avatar helper. Two or more URLs get circular images with a 2dp
 * white border and a -10dp right margin, so each avatar is partly covered by the next one.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;

import app.common.ImageUtils;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.List;

public class AvatarOverlapLayout extends LinearLayout {

    private Context context;

    public AvatarOverlapLayout(Context context) {
        this(context, null);
    }

    public AvatarOverlapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarOverlapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public void setAvatars(List<String> avatarUrls) {
        this.removeAllViews();
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        // An empty list takes the else branch and adds no views after clearing.
        int size = avatarUrls.size();
        // a single avatar is shown without overlapping borders
        if (size == 1) {
            ImageView avatar = new ImageView(context);
            this.addView(avatar, layoutParams);
            ImageUtils.loadAvatar(avatarUrls.get(0), avatar);
        } else {

            for (int i = 0; i < size; i++) {
                RoundedImageView avatar = new RoundedImageView(context);
                // A radius far larger than half the 40dp size turns the image into a full circle.
                avatar.setCornerRadius(360);
                avatar.setBorderWidth((float) DensityUtil.dip2px(context, 2));
                // The same params object is shared by every child, so every avatar gets this
                // margin. Each new avatar starts 30dp after the previous one.
                layoutParams.setMargins(0, 0, -DensityUtil.dip2px(context, 10), 0);
                avatar.setBorderColor(0xFFFFFFFF);
                this.addView(avatar, layoutParams);
                ImageLoader2.with(avatar).load(avatarUrls.get(i)).into(avatar);
            }
        }
    }
}
