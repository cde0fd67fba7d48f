/*
 * Finds the seven views of a post row (creator name, title, content, date, lock icon, avatar, pin
 * icon) in a source view and stores them into the holder's fields. `unbind` nulls them and drops
 * the target, so a binding can be unbound only once.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class PostAdapter$ViewHolder_ViewBinding<T extends PostAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public PostAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, and the quoted string names the field in the error raised when
        // the view is missing or has the wrong type.
        target.postCreatorName = Utils.findRequiredViewAsType(source, R.id.item_post_creator_name, "field 'postCreatorName'", TextView.class);
        target.postTitle = Utils.findRequiredViewAsType(source, R.id.item_post_title, "field 'postTitle'", TextView.class);
        target.postContent = Utils.findRequiredViewAsType(source, R.id.item_post_content, "field 'postContent'", TextView.class);
        target.postDate = Utils.findRequiredViewAsType(source, R.id.item_post_date, "field 'postDate'", TextView.class);
        target.lock = Utils.findRequiredViewAsType(source, R.id.item_post_lock, "field 'lock'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.item_post_creator_avatar, "field 'avatar'", ImageView.class);
        target.pin = Utils.findRequiredViewAsType(source, R.id.post_pin, "field 'pin'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second `unbind`, since the first one nulls the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.postCreatorName = null;
        target.postTitle = null;
        target.postContent = null;
        target.postDate = null;
        target.lock = null;
        target.avatar = null;
        target.pin = null;

        // Clearing the target is what makes the guard above fire on repeat calls.
        this.target = null;
    }
}
