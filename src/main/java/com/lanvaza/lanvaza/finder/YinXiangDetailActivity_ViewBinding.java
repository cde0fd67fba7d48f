/*
 * Fills a YinXiangDetailActivity's toolbar, content, title and time fields from the given root
 * view, drawing the ids from three different R classes. The constructor performs the lookups, and
 * a missing or mistyped view throws. unbind() nulls the four fields and the held activity, so the
 * activity must not use them afterward, and a second unbind() throws.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class YinXiangDetailActivity_ViewBinding implements Unbinder {
    private YinXiangDetailActivity target;

    public YinXiangDetailActivity_ViewBinding(YinXiangDetailActivity yinXiangDetailActivity, View view) {
        this.target = yinXiangDetailActivity;
        // The toolbar id comes from com.lanvaza.util.R, which is the imported R. The other
        // three lookups name their R class in full.
        yinXiangDetailActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // content is resolved through com.lanvaza.R and must be a TextView.
        yinXiangDetailActivity.mContent = Utils.findRequiredViewAsType(view, com.lanvaza.R.id.content, "field 'mContent'", TextView.class);
        // title and time both come from com.lanvaza.lanvaza.R, so changing either id means editing
        // that R class's resources.
        yinXiangDetailActivity.mTitle = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.title, "field 'mTitle'", TextView.class);
        yinXiangDetailActivity.mTime = Utils.findRequiredViewAsType(view, com.lanvaza.lanvaza.R.id.time, "field 'mTime'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        YinXiangDetailActivity yinXiangDetailActivity = this.target;
        if (yinXiangDetailActivity != null) {
            // Nulling target before the fields marks this binding as used up.
            this.target = null;
            yinXiangDetailActivity.toolbar = null;
            yinXiangDetailActivity.mContent = null;
            yinXiangDetailActivity.mTitle = null;
            yinXiangDetailActivity.mTime = null;
            return;
        }
        // Only a repeated unbind() reaches this exception.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
