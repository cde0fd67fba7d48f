/*
 * Fills the ten view fields of BaseSendView from its layout by id and nulls each of them again on
 * unbind. Each lookup throws when its id is missing or the view's type does not match, so the
 * layout must contain all ten.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AttachmentView;

public class BaseSendView_ViewBinding implements Unbinder {
    private BaseSendView target;

    public BaseSendView_ViewBinding(BaseSendView target, View source) {
        this.target = target;

        // The field attachBtn comes from the btn_panel id, not from an id of the same name.
        target.attachBtn = Utils.findRequiredViewAsType(source, R.id.btn_panel, "field 'attachBtn'", ImageButton.class);
        target.faceBtn = Utils.findRequiredViewAsType(source, R.id.btn_face, "field 'faceBtn'", ImageButton.class);
        target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", EditText.class);
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBtn'", ImageButton.class);
        target.shareBtn = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareBtn'", ImageButton.class);
        target.albumBtn = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'albumBtn'", ImageButton.class);
        // inputLayout and sendProgressLayout are looked up as plain View, so any view type is
        // accepted for those two ids.
        target.inputLayout = Utils.findRequiredView(source, R.id.layout_input, "field 'inputLayout'");
        target.attachmentView = Utils.findRequiredViewAsType(source, R.id.attachments, "field 'attachmentView'", AttachmentView.class);
        target.sendProgressLayout = Utils.findRequiredView(source, R.id.send_progressLayout, "field 'sendProgressLayout'");
        target.tvDisable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'tvDisable'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseSendView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A cleared target makes repeated unbind calls throw.
        this.target = null;

        // Dropping the references lets the views be released while BaseSendView itself stays
        // alive.
        target.attachBtn = null;
        target.faceBtn = null;
        target.commentInput = null;
        target.sendBtn = null;
        target.shareBtn = null;
        target.albumBtn = null;
        target.inputLayout = null;
        target.attachmentView = null;
        target.sendProgressLayout = null;
        target.tvDisable = null;
    }
}
