/*
 * A clickable row that shows a count-based label and passes taps to one OnLinkClickListener. The
 * constructor inflates a single layout and keeps its text and container views. updateCount fills
 * the label from a format chosen by link type and hides the container when the count is zero. Taps
 * on the inflated view arrive at onClick, which forwards them to the listener.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringFormatUtils;

public class LinkLayout extends FrameLayout implements View.OnClickListener {

    TextView textView;

    TextView subTextView;

    RelativeLayout container;

    private Context context;

    private OnLinkClickListener listener;

    public LinkLayout(Context context) {
        this(context, null);
    }

    public LinkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated without attaching, so its root keeps its own layout params when
        // added below. The click listener is then set on this child rather than on the FrameLayout
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_link, this, false);
        textView = (TextView) view.findViewById(R.id.text_view_5f5);
        subTextView = (TextView) view.findViewById(R.id.sub_text_view);
        container = (RelativeLayout) view.findViewById(R.id.container_5f1);

        view.setOnClickListener(this);
        addView(view);
    }

    public void updateCount(int count, int linkType) {
        // A zero count hides the container, but the text below is still updated, so it is already
        // correct once the count becomes non-zero again.
        container.setVisibility(count == 0 ? GONE: VISIBLE);
        switch (linkType) {
            case 1:
                // Type 1 uses a plural resource, so the wording follows the count. The other types
                // insert the count into a fixed format string.
                textView.setText(StringFormatUtils.getQuantityString2(context, R.plurals.plural_detail_view_helper_5, count));
                break;
            case 2:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(R.string.label_link_layout_f52), count));
                break;
            case 3:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(R.string.label_link_layout_f53), count));
                break;
            case 4:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(R.string.label_link_layout_f51), count));
                break;
            case 5:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(R.string.label_link_layout_f50), count));
                break;
            case 6:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(R.string.label_link_layout_f54), count));
                break;
            // An unknown link type leaves the previous text in place and changes only the
            // container's visibility.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) listener.onLinkClick();
    }

    public void setLinkListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    public interface OnLinkClickListener {
        void onLinkClick();
    }
}
