/*
 * Fills the header holder's five view fields from its item view by id and clears them on unbind.
 */
package com.lanvaza.lanvaza.invite;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMemberTitleHolder_ViewBinding<T extends InviteMemberTitleHolder> implements Unbinder {
    protected T a;

    public InviteMemberTitleHolder_ViewBinding(T target, View source) {
        this.a = target;

        // Four entries are looked up as plain views; only qrCodeIv is checked to be an ImageView.
        // A missing id throws here.
        target.recommendLayout = Utils.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout'");
        target.qrCodeLayout = Utils.findRequiredView(source, R.id.qr_code_layout, "field 'qrCodeLayout'");
        target.shareWechatLayout = Utils.findRequiredView(source, R.id.share_wechat_layout, "field 'shareWechatLayout'");
        target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
        target.orgGroupLayout = Utils.findRequiredView(source, R.id.org_group_layout, "field 'orgGroupLayout'");
    }

    @Override
    public void unbind() {
        T target = this.a;
        // Throws on a second unbind, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recommendLayout = null;
        target.qrCodeLayout = null;
        target.shareWechatLayout = null;
        target.qrCodeIv = null;
        target.orgGroupLayout = null;

        this.a = null;
    }

}
