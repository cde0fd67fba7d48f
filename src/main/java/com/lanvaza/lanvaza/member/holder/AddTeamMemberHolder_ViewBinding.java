/*
 * Fills the view fields of an AddTeamMemberHolder from its item view and sends add-button clicks
 * to addBtn; unbind clears the fields and detaches the click listener. Every view is required
 * except the virtual label, which is looked up in a way that can leave it null.
 */
package com.lanvaza.lanvaza.member.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class AddTeamMemberHolder_ViewBinding implements Unbinder {
    private AddTeamMemberHolder target;

    private View addBtnView;

    public AddTeamMemberHolder_ViewBinding(final AddTeamMemberHolder target, View source) {
        this.target = target;

        // The add button is found once, used for both the field and the click binding, and kept in
        // addBtnView for unbind.
        View view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'addBtn'");
        target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'",
                Button.class);
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addBtn();
            }
        });
        target.alreadyAddTv = Utils.findRequiredViewAsType(source, R.id.already_add_tv,
                "field 'alreadyAddTv'", TextView.class);
        target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.member_avatar,
                "field 'memberAvatar'", ImageView.class);
        target.memberName = Utils.findRequiredViewAsType(source, R.id.member_name,
                "field 'memberName'", TextView.class);
        // A plain findViewById returns null when the layout has no such id, rather than throwing,
        // which is why bind checks virtualLabel for null.
        target.virtualLabel = source.findViewById(R.id.virtualLabel);
    }

    @Override
    public void unbind() {
        AddTeamMemberHolder target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.addBtn = null;
        target.alreadyAddTv = null;
        target.memberAvatar = null;
        target.memberName = null;
        target.virtualLabel = null;

        // Detaching the listener drops the button's reference to the holder.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
    }
}
