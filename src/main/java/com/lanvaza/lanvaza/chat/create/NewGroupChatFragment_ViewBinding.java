/*
 * ButterKnife binding for NewGroupChatFragment: it fills the two placeholder views and the
 * RecyclerView from the inflated layout, and unbind nulls all three and drops the target.
 */
package com.lanvaza.lanvaza.chat.create;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NewGroupChatFragment_ViewBinding<T extends NewGroupChatFragment> implements Unbinder {
    protected T target;

    public NewGroupChatFragment_ViewBinding(T target, View source) {
        this.target = target;
        // The placeholders are bound as plain Views, so only their presence is checked, while the
        // list view must also be a RecyclerView.
        target.placeholderGroupChat = Utils.findRequiredView(source, R.id.placeholder_group_chat, "field 'placeholderGroupChat'");
        target.placeholderNoResult = Utils.findRequiredView(source, R.id.placeholder_search_no_result, "field 'placeholderNoResult'");
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Reached if unbind runs twice on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.placeholderGroupChat = null;
        target.placeholderNoResult = null;
        target.recyclerView = null;
        this.target = null;
    }
}
