/*
 * ButterKnife binding for ChatMessageMenuFragment: the constructor looks up both menu TextViews in
 * the inflated layout, and unbind clears them and drops the target.
 */
package com.lanvaza.lanvaza.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ChatMessageMenuFragment_ViewBinding<T extends ChatMessageMenuFragment> implements Unbinder {
    protected T target;

    public ChatMessageMenuFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not
        // a TextView.
        target.markAllRead = (TextView) Utils.findRequiredViewAsType(source, R.id.mark_all_read, "field 'markAllRead'", TextView.class);
        target.removeAllRead = (TextView) Utils.findRequiredViewAsType(source, R.id.remove_all_read, "field 'removeAllRead'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind on the same binding ends here, so the fragment must unbind once per
            // bind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.markAllRead = null;
        target.removeAllRead = null;
        this.target = null;
    }
}
