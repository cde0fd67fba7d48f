/*
 * Binds the nine views of the QR code screen from a source view: the toolbar, two share icons, two
 * QR images, two description labels and two cards. It clears them all on unbind. Every lookup is
 * required and cast to the field's type, so a missing id or mismatched widget fails at binding
 * instead of at first use. Unbinding a second time throws, because target is set to null at the
 * end.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMemberQRCodeActivity_ViewBinding<T extends InviteMemberQRCodeActivity> implements Unbinder {
    protected T target;

    public InviteMemberQRCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.share_wechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'share_wechat'", ImageView.class);
        target.share_tb = Utils.findRequiredViewAsType(source, R.id.iv_share_tb, "field 'share_tb'", ImageView.class);
        target.iv_wechat_qr = Utils.findRequiredViewAsType(source, R.id.wechat_qr_iv, "field 'iv_wechat_qr'", ImageView.class);
        target.iv_tb_qr = Utils.findRequiredViewAsType(source, R.id.tb_qr_iv, "field 'iv_tb_qr'", ImageView.class);
        target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.wechat_qr_tv, "field 'tv_wechat'", TextView.class);
        target.tv_tb = Utils.findRequiredViewAsType(source, R.id.tb_qr_tv, "field 'tv_tb'", TextView.class);
        // The cards are bound as CardView because the activity snapshots them into bitmaps for
        // sharing and toggles the WeChat card's visibility.
        target.wechat_card = Utils.findRequiredViewAsType(source, R.id.wechat_qr_layout, "field 'wechat_card'", CardView.class);
        target.tb_card = Utils.findRequiredViewAsType(source, R.id.tb_qr_layout, "field 'tb_card'", CardView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.share_wechat = null;
        target.share_tb = null;
        target.iv_wechat_qr = null;
        target.iv_tb_qr = null;
        target.tv_wechat = null;
        target.tv_tb = null;
        target.wechat_card = null;
        target.tb_card = null;

        // Clearing target last is what makes any later unbind call hit the exception above.
        this.target = null;
    }
}
