/*
 * A compact row that shows a task's story point and passes taps on to a listener. It starts hidden
 * and only appears after setStoryPoint gives it a value, or an empty one with showEmpty set.
 * canPutStoryPoint starts false, so until setCanPutStoryPoint(true) is called a tap only shows a
 * toast. notifyListener sends the same callback as a tap but skips that check.
 */
package com.lanvaza.lanvaza.task.storypoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.ToastUtils;

public class StoryPointView extends FrameLayout implements View.OnClickListener{

    ImageView icon;
    TextView pointText;

    private boolean canPutStoryPoint;
    private StoryPointSelectListener listener;
    private String storyPoint;

    public StoryPointView(Context context) {
        this(context, null);
    }

    public StoryPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stays hidden until setStoryPoint decides otherwise.
        setVisibility(View.GONE);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(context).inflate(R.layout.component_story_point, this, false);
        icon = view.findViewById(R.id.icon);
        pointText = view.findViewById(R.id.point_text);
        view.setOnClickListener(this);
        addView(view);
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onStoryPointChosen(storyPoint);
        }
    }

    public void setStoryPoint(@Nullable String storyPoint, boolean showEmpty) {
        this.storyPoint = storyPoint;
        // Null with showEmpty false hides the row. Null with showEmpty true shows it with empty
        // text. Any non-null value shows it with that text.
        setVisibility(storyPoint == null && !showEmpty ? View.GONE : View.VISIBLE);
        if (storyPoint != null) {
            pointText.setText(storyPoint);
        } else {
            pointText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        if (!canPutStoryPoint) {
            ToastUtils.showToastRes(R.string.existed_subtask_has_story_point_at_least);
        } else if (listener != null) {
            listener.onStoryPointChosen(storyPoint);
        }
    }

    public void setCanPutStoryPoint(boolean can) {
        canPutStoryPoint = can;
    }

    public void setIsRequired(boolean isRequired) {
        // The icon marks the point as required.
        icon.setVisibility(isRequired ? VISIBLE : GONE);
    }

    public void setListener(StoryPointSelectListener listener) {
        this.listener = listener;
    }

    public interface StoryPointSelectListener {
        void onStoryPointChosen(@Nullable String point);
    }
}
