/*
 * Chooses drawable resources for collections and typed objects. A collection's icon depends on its
 * colour and on whether its visibility is involves, which selects the private variant of each
 * pair. Share icons defer to the type lookup, which falls back to the default file-type drawable.
 */
package com.lanvaza.lanvaza.util;

import androidx.annotation.DrawableRes;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Share;
import com.lanvaza.lanvaza.widget.FileTypeView;

public class IconHelper {

    @DrawableRes
    public static int getCollectionIcon(Collection collection) {
        // Collections whose visibility is involves count as private and get the first drawable of
        // each pair below.
        boolean isPrivate = "involves".equals(collection.getVisible());
        // This default pair covers null and unrecognised colours.
        int result = isPrivate ? R.drawable.ic_icon_helper_304 : R.drawable.ic_object_link_presenter_303;
        String color = collection.getColor();
        if ("red".equals(color)) {
            result = isPrivate ? R.drawable.ic_icon_resolver_30a : R.drawable.ic_icon_resolver_309;
        } else if ("green".equals(color)) {
            result = isPrivate ? R.drawable.ic_scrum_issues_fragment_302 : R.drawable.ic_scrum_issues_fragment_301;
        } else if ("blue".equals(color)) {
            result = isPrivate ? R.drawable.ic_icon_helper_2ff : R.drawable.ic_icon_helper_2fe;
        } else if ("orange".equals(color) || "yellow".equals(color)) {
            result = isPrivate ? R.drawable.ic_icon_resolver_306 : R.drawable.ic_icon_resolver_305;
        } else if ("purple".equals(color)) {
            result = isPrivate ? R.drawable.ic_icon_resolver_308 : R.drawable.ic_icon_helper_307;
        }
        return result;
    }

    @DrawableRes
    public static int getShareIcon(Share share) {
        return getTypeIcon(share.getType());
    }

    @DrawableRes
    public static int getTypeIcon(String type) {
        // The comparisons are null-safe, so a null or unknown type reaches the default file-type
        // icon at the end.
        if ("task".equals(type)) {
            return R.drawable.icon_setting;
        } else if ("event".equals(type)) {
            return R.drawable.ic_task_field_views_5c4;
        } else if ("post".equals(type)) {
            return R.drawable.ic_icon_helper_5c5;
        } else if ("entry".equals(type)) {
            return R.drawable.ic_icon_helper_5c3;
        }
        return FileTypeView.FileType.DEFAULT.getsRes();
    }
}
