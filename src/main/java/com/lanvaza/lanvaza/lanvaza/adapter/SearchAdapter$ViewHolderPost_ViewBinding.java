/*
 * Wires a ViewHolderPost to its row: the project label, title, content text and divider are found
 * by resource ID in the source view and assigned to the holder. unbind clears them and the holder
 * reference.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderPost_ViewBinding<T extends SearchAdapter.ViewHolderPost> implements Unbinder {
    protected T target;

    @UiThread
    public SearchAdapter$ViewHolderPost_ViewBinding(T target, View source) {
        this.target = target;

        // A lookup fails with an error naming the field if the view is absent or of the wrong
        // type, so the adapter can use these fields without null checks.
        target.postProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'postProjectName'", TextView.class);
        target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
        target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.postProjectName = null;
        target.postTitle = null;
        target.postContent = null;
        target.divider = null;

        this.target = null;
    }
}
