/*
 * Connects a NewTeamMemberHolder to its row layout. The constructor finds the add button, the
 * added label, the avatar and the name view, assigns them to the holder's fields, and routes
 * debounced add-button clicks to the holder's addBtn method. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.lanvaza.lanvaza.lanvaza.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NewTeamMemberHolder_ViewBinding<T extends NewTeamMemberHolder> implements Unbinder {
    protected T target;
    private View addBtnView;

    public NewTeamMemberHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // The add button is fetched once as a View and then used three ways: it is cast into the
        // field, remembered for unbind, and given the click listener.
        View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addBtn'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", Button.class);
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addBtn();
            }
        });
        target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv, "field 'alreadyAddTv'", TextView.class);
        target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatar'", ImageView.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addBtn = null;
        target.alreadyAddTv = null;
        target.memberAvatar = null;
        target.memberName = null;

        // The listener is cleared first, while addBtnView is still set, so the button stops
        // holding the holder.
        addBtnView.setOnClickListener(null);
        addBtnView = null;

        this.target = null;
    }
}
