/*
 * Binds the comment bar's eight view fields to views in its inflated layout, and clears them
 * again. ButterKnife's Finder does the lookups.
 */
package com.lanvaza.lanvaza.widget.comment_send_view;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AttachmentView;

public class BaseCommentSendView$$ViewInjector {
  /**
   * Each lookup is by resource id and is required, so it fails if the id is missing from source.
   * The string names the field in that failure's message. Most results are cast to the field's
   * declared widget type.
   */
  public static void inject(Finder finder, final BaseCommentSendView target, Object source) {
    target.attachBtn = (ImageButton) finder.findRequiredView(source, R.id.btn_add_img, "field 'attachBtn'");
    target.faceBtn = (ImageButton) finder.findRequiredView(source, R.id.btn_face, "field 'faceBtn'");
    target.commentInput = (EditText) finder.findRequiredView(source, R.id.comment_input, "field 'commentInput'");
    target.voiceBar = (TextView) finder.findRequiredView(source, R.id.voiceBar, "field 'voiceBar'");
    target.sendBtn = (ImageButton) finder.findRequiredView(source, R.id.btn_send, "field 'sendBtn'");
    target.attachmentView = (AttachmentView) finder.findRequiredView(source, R.id.attachments, "field 'attachmentView'");
    target.sendProgressLayout = finder.findRequiredView(source, R.id.send_progressLayout, "field 'sendProgressLayout'");
    target.tvDisable = (TextView) finder.findRequiredView(source, R.id.tv_disable, "field 'tvDisable'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views.
   */
  public static void reset(BaseCommentSendView target) {
    target.attachBtn = null;
    target.faceBtn = null;
    target.commentInput = null;
    target.voiceBar = null;
    target.sendBtn = null;
    target.attachmentView = null;
    target.sendProgressLayout = null;
    target.tvDisable = null;
  }
}
