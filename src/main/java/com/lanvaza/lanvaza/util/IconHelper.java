package com.lanvaza.lanvaza.util;

import androidx.annotation.DrawableRes;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Share;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class IconHelper {

    @DrawableRes
    public static int getCollectionIcon(Collection collection) {
        // "involves" visibility selects the private variant of each color pair. A null or unknown
        // color falls back to the first pair, and orange and yellow share one pair.
        boolean isPrivate = "involves".equals(collection.getVisible());
        int result = isPrivate ? 2131231492 : 2131231491;
        String color = collection.getColor();
        if ("red".equals(color)) {
            result = isPrivate ? 2131231498 : 2131231497;
        } else if ("green".equals(color)) {
            result = isPrivate ? 2131231490 : 2131231489;
        } else if ("blue".equals(color)) {
            result = isPrivate ? 2131231487 : 2131231486;
        } else if ("orange".equals(color) || "yellow".equals(color)) {
            result = isPrivate ? 2131231494 : 2131231493;
        } else if ("purple".equals(color)) {
            result = isPrivate ? 2131231496 : 2131231495;
        }
        return result;
    }

    @DrawableRes
    public static int getShareIcon(Share share) {
        return getTypeIcon(share.getType());
    }

    /**
     * A null or unknown type falls back to the default file-type icon.
     */
    @DrawableRes
    public static int getTypeIcon(String type) {
        if ("task".equals(type)) {
            return 2131232198;
        } else if ("event".equals(type)) {
            return 2131232196;
        } else if ("post".equals(type)) {
            return 2131232197;
        } else if ("entry".equals(type)) {
            return 2131232195;
        }
        return FileTypeView.FileType.DEFAULT.getsRes();
    }
}
