/*
 * Finds each of the fourteen views InboxMenuFragment uses by id in the source view and stores it
 * in the matching @BindView field; unbind later resets all of them to null.
 */
package com.lanvaza.lanvaza.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public final class InboxMenuFragment_ViewBinding implements Unbinder {
    private InboxMenuFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
     * given class, putting the quoted field name in the message, so a layout mismatch fails here
     * rather than at first use.
     */
    public InboxMenuFragment_ViewBinding(InboxMenuFragment target, View source) {
        // The target is kept so unbind can clear the same fields later.
        this.target = target;
        target.icNormal = Utils.findRequiredViewAsType(source, R.id.ic_normal, "field 'icNormal'", ImageView.class);
        target.normalSelected = Utils.findRequiredViewAsType(source, R.id.normal_selected, "field 'normalSelected'", ImageView.class);
        target.typeNormalLayout = Utils.findRequiredViewAsType(source, R.id.type_normal, "field 'typeNormalLayout'", RelativeLayout.class);
        target.icUnread = Utils.findRequiredViewAsType(source, R.id.ic_unread, "field 'icUnread'", ImageView.class);
        target.unreadSelected = Utils.findRequiredViewAsType(source, R.id.unread_selected, "field 'unreadSelected'", ImageView.class);
        target.typeUnreadLayout = Utils.findRequiredViewAsType(source, R.id.type_unread, "field 'typeUnreadLayout'", RelativeLayout.class);
        target.icSnoozed = Utils.findRequiredViewAsType(source, R.id.ic_snoozed, "field 'icSnoozed'", ImageView.class);
        target.snoozedSelected = Utils.findRequiredViewAsType(source, R.id.snoozed_selected, "field 'snoozedSelected'", ImageView.class);
        target.icAtMe = Utils.findRequiredViewAsType(source, R.id.ic_at_me, "field 'icAtMe'", ImageView.class);
        target.atMeSelected = Utils.findRequiredViewAsType(source, R.id.at_me_selected, "field 'atMeSelected'", ImageView.class);
        target.typeAtMeLayout = Utils.findRequiredViewAsType(source, R.id.type_at_me, "field 'typeAtMeLayout'", RelativeLayout.class);
        target.typeSnoozedLayout = Utils.findRequiredViewAsType(source, R.id.type_snoozed, "field 'typeSnoozedLayout'", RelativeLayout.class);
        target.markAllRead = Utils.findRequiredViewAsType(source, R.id.mark_all_read, "field 'markAllRead'", TextView.class);
        target.removeAllRead = Utils.findRequiredViewAsType(source, R.id.remove_all_read, "field 'removeAllRead'", TextView.class);
    }

    /**
     * One-shot: target is nulled before the fields, so a second call hits the null check and
     * throws IllegalStateException; after the first call the fragment holds no references to these
     * views.
     */
    @Override
    public void unbind() {
        InboxMenuFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.icNormal = null;
        target.normalSelected = null;
        target.typeNormalLayout = null;
        target.icUnread = null;
        target.unreadSelected = null;
        target.typeUnreadLayout = null;
        target.icSnoozed = null;
        target.snoozedSelected = null;
        target.icAtMe = null;
        target.atMeSelected = null;
        target.typeAtMeLayout = null;
        target.typeSnoozedLayout = null;
        target.markAllRead = null;
        target.removeAllRead = null;
    }
}
