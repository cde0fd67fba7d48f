/*
 * A row that shows a precondition's rich text, with an icon marking it as required and a hint that
 * appears once the text reaches its maximum height. setContent is the single entry point: it skips
 * re-rendering unchanged text and schedules the hint check.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.auth.R;

public class PreconditionView extends FrameLayout {
    ImageView icon;
    TBRichTextView contentView;
    TextView hintView;

    private String currentText;

    public PreconditionView(Context context) {
        this(context, null);
    }

    public PreconditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreconditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_precondition, this, false);
        icon = (ImageView) view.findViewById(R.id.location_checked_view);
        contentView = (TBRichTextView) view.findViewById(R.id.content);
        hintView = (TextView) view.findViewById(R.id.hint_view_be7);

        addView(view);
    }

    private void updateVisibility() {
        hintView.setVisibility(contentView.isAtMaxHeight() ? VISIBLE : GONE);
    }

    public void setContent(String newText, boolean isRequired) {
        icon.setVisibility(isRequired ? VISIBLE : GONE);
        // The first call always renders. Later calls render only when the text differs, so
        // repeated identical updates keep the existing rendering.
        if (currentText == null) {
            contentView.setContent(newText);
        } else if (!currentText.equals(newText)) {
            contentView.setContent(newText);
        }
        // The hint check runs one second later so the text has been laid out. It is scheduled even
        // when the text was not re-rendered.
        contentView.postDelayed(this::updateVisibility, 1000);
        this.currentText = newText;
    }
}
