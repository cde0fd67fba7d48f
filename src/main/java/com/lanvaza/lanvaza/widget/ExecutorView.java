/*
 * Clickable row showing one user's avatar and name, inflated from its own layout. A click on this
 * view goes to the single listener if one is set, and setCanPutExecutor turns clicks on or off
 * through the enabled state. When no user or avatar URL is given, a fixed drawable stands in for
 * the avatar.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ImageUtils;

import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.R;

public class ExecutorView extends FrameLayout implements View.OnClickListener {

    public interface ExecutorListener {
        public void onExecutorClick();
    }

    RelativeLayout container;
    ImageView avatarView;
    TextView nameView;

    private ExecutorListener listener;

    public ExecutorView(Context context) {
        this(context, null);
    }

    public ExecutorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExecutorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the root can be kept as v for the lookups and then
        // added explicitly below.
        View v = inflater.inflate(R.layout.item_executor_view, this, false);
        avatarView = (ImageView) v.findViewById(R.id.executor_avatar);
        nameView = (TextView) v.findViewById(R.id.executor_name);
        container = (RelativeLayout) v.findViewById(R.id.executor_container);
        // The listener is set on this outer view, not on the inflated children.
        setOnClickListener(this);
        addView(v);
    }

    /**
     * A null user clears the name and shows the fallback drawable, so a reused view does not keep
     * the previous user.
     */
    public void bindUser(SimpleUser user) {
        if (user != null) {
            nameView.setText(user.getName());
            ImageUtils.loadAvatar(user.getAvatarUrl(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_priority_low);
            nameView.setText("");
        }
    }

    /**
     * The name is set whatever it is, and only the avatar falls back when the URL is null.
     */
    public void bindAvatarAndName(String avatarUrl, String name) {
        nameView.setText(name);
        if (avatarUrl != null) {
            ImageUtils.loadAvatar(avatarUrl, avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_priority_low);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onExecutorClick();
        }
    }

    public void setCanPutExecutor(boolean canPutExecutor) {
        setEnabled(canPutExecutor);
    }

    public void setListener(ExecutorListener listener) {
        this.listener = listener;
    }
}
