/*
 * Binds the image, delete button and name views of a feedback attachment row into a
 * FeedbackHolder, and clears them again. inject finds each view by resource id through the finder,
 * which reports the quoted field name if the view is absent. reset nulls the same three fields so
 * the holder stops referencing them.
 */
package com.lanvaza.lanvaza.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class FeedbackAttachmentAdapter$FeedbackHolder$$ViewInjector {
    public FeedbackAttachmentAdapter$FeedbackHolder$$ViewInjector() {
    	super();
    }

    public static void inject(ButterKnife.Finder finder, FeedbackAttachmentAdapter.FeedbackHolder feedbackHolder, Object source) {
	((FeedbackAttachmentAdapter.FeedbackHolder) feedbackHolder).img = ((ImageView) finder.findRequiredView(source, R.id.img_feedback, "field 'img'"));
	((FeedbackAttachmentAdapter.FeedbackHolder) feedbackHolder).delete = ((ImageView) finder.findRequiredView(source, R.id.img_delete, "field 'delete'"));
	((FeedbackAttachmentAdapter.FeedbackHolder) feedbackHolder).name = ((TextView) finder.findRequiredView(source, R.id.tv_name, "field 'name'"));
    }

    public static void reset(FeedbackAttachmentAdapter.FeedbackHolder feedbackHolder) {
	feedbackHolder.img = null;
	feedbackHolder.delete = null;
	feedbackHolder.name = null;
    }
}
