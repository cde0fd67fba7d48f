/*
 * Fills the fragment's two view fields from its inflated layout by id and clears them again on
 * unbind.
 */
package com.lanvaza.lanvaza.invite;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteContactFragment_ViewBinding<T extends InviteContactFragment> implements Unbinder {
    protected T a;

    public InviteContactFragment_ViewBinding(T target, View source) {
        this.a = target;

        // Both lookups throw if the id is missing or the view has another type, so the layout must
        // contain both views.
        target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.contact_recycler, "field 'contactRecycler'", RecyclerView.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.a;
        // Unbinding twice throws, because the first call nulls the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.contactRecycler = null;
        target.searchInput = null;

        this.a = null;
    }

}
