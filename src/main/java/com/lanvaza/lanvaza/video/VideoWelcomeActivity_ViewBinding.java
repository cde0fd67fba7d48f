/*
 * Binder for VideoWelcomeActivity. The constructor assigns the toolbar, register button and login
 * text from the source view by id, and each typed lookup fails if its view is missing or of
 * another class. unbind nulls the three fields and then the target.
 */
package com.lanvaza.lanvaza.video;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class VideoWelcomeActivity_ViewBinding<T extends VideoWelcomeActivity> implements Unbinder {
    protected T target;

    public VideoWelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", Button.class);
        target.loginTxt = Utils.findRequiredViewAsType(source, R.id.login_txt, "field 'loginTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.registerBtn = null;
        target.loginTxt = null;

        this.target = null;
    }
}
