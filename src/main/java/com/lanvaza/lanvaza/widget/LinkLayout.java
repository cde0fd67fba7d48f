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
        View view = LayoutInflater.from(context).inflate(2131494162, this, false);
        textView = (TextView) view.findViewById(2131297781);
        subTextView = (TextView) view.findViewById(2131297782);
        container = (RelativeLayout) view.findViewById(2131297777);

        view.setOnClickListener(this);
        addView(view);
    }

    public void updateCount(int count, int linkType) {
        container.setVisibility(count == 0 ? GONE: VISIBLE);
        switch (linkType) {
            case 1:
                textView.setText(StringFormatUtils.getQuantityString2(context, 2131689477, count));
                break;
            case 2:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(2131824466), count));
                break;
            case 3:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(2131824467), count));
                break;
            case 4:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(2131824465), count));
                break;
            case 5:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(2131824464), count));
                break;
            case 6:
                textView.setText(StringFormatUtils.formatSpanned(context.getString(2131824468), count));
                break;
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
