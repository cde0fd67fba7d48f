/*
 * Looks up the two text views of one alternative-email row by id and stores them on the row
 * holder. unbind clears them again so the holder keeps no view references; it must follow
 * construction and works only once.
 */
package com.lanvaza.lanvaza.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AlternativeEmailAdapter$ViewHolderItem_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private AlternativeEmailAdapter.ViewHolderItem target;

    public AlternativeEmailAdapter$ViewHolderItem_ViewBinding(AlternativeEmailAdapter.ViewHolderItem viewHolderItem, View view) {
        this.target = viewHolderItem;
        viewHolderItem.email_tv = Utils.findRequiredViewAsType(view, R.id.email_tv, "field 'email_tv'", TextView.class);
        viewHolderItem.state = Utils.findRequiredViewAsType(view, R.id.state, "field 'state'", TextView.class);
    }

    @Override
    public void unbind() {
        AlternativeEmailAdapter.ViewHolderItem viewHolderItem = this.target;
        if (viewHolderItem == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;
        viewHolderItem.email_tv = null;
        viewHolderItem.state = null;
    }
}
