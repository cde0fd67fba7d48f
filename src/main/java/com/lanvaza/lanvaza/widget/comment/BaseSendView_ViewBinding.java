/*
 * Fills and clears BaseSendView's @BindView fields by looking up each view by id in the given
 * root; ButterKnife.bind in BaseSendView finds this class by name and creates it. The constructor
 * needs every listed view to exist with the right type. unbind sets all ten fields to null and
 * works only once.
 */
package com.lanvaza.lanvaza.widget.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AttachmentView;

public class BaseSendView_ViewBinding<T extends BaseSendView> implements Unbinder {
    protected T target;

    public BaseSendView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.attachBtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.btn_panel, "field 'attachBtn'", ImageButton.class);
        target.faceBtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.btn_face, "field 'faceBtn'", ImageButton.class);
        target.commentInput = (EditText) Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", EditText.class);
        target.sendBtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendBtn'", ImageButton.class);
        target.shareBtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'shareBtn'", ImageButton.class);
        target.albumBtn = (ImageButton) Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'albumBtn'", ImageButton.class);
        target.inputLayout = Utils.findRequiredView(source, R.id.layout_input, "field 'inputLayout'");
        target.attachmentView = (AttachmentView) Utils.findRequiredViewAsType(source, R.id.attachments, "field 'attachmentView'", AttachmentView.class);
        target.sendProgressLayout = Utils.findRequiredView(source, R.id.send_progressLayout, "field 'sendProgressLayout'");
        target.tvDisable = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'tvDisable'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // Clearing target makes a second unbind throw instead of running quietly.
        this.target = null;
    }
}
