/*
 * Shows a task's star rating inline and edits it through a dialog. Labels come from string
 * resources and can be overridden by the TaskRatingView styleable attributes, and the view itself
 * starts hidden. setRating stores the value and switches between the title text and an inline bar.
 * showRatingDialog opens a five-star picker preset to the stored value and reports either a
 * cleared rating as 0 or a changed rating through the given listener.
 */
package com.lanvaza.lanvaza.task.rating;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import app.util.DensityUtil;

public class TaskRatingView extends FrameLayout {

    TextView titleView;

    BaseRatingBar ratingBar;

    private String title;

    private String okText;
    private String cancelText;

    /**
     * Last value passed to setRating. It presets the dialog and decides whether confirming counts
     * as a change.
     */
    private int rating;

    /**
     * Defaults to true; only the clear action checks it.
     */
    private boolean permission = true;

    public interface RatingListener {
        void onRatingChanged(int rating);
    }

    public TaskRatingView(@NonNull Context context) {
        this(context, null);
    }

    public TaskRatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskRatingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        title = context.getString(R.string.label_task_rating_view_1508);
        cancelText = context.getString(R.string.bt_cancel);
        okText = context.getString(R.string.bt_ok);
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.lanvaza.lanvaza.R.styleable.TaskRatingView, 0, 0);
            // Indices 0, 1 and 2 of the styleable array override the title, cancel text and ok
            // text in that order. The array is recycled once read.
            if (typedArray.hasValue(0)) title = typedArray.getString(0);
            if (typedArray.hasValue(1)) cancelText = typedArray.getString(1);
            if (typedArray.hasValue(2)) okText = typedArray.getString(2);
            typedArray.recycle();
        }
        // Stays hidden until the owner makes it visible, because setRating only toggles the child
        // views.
        setVisibility(GONE);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_task_rating, this, false);
        titleView = (TextView) contentView.findViewById(R.id.tv_rating_value);
        ratingBar = (BaseRatingBar) contentView.findViewById(R.id.rating_bar);
        ratingBar.setClearRatingEnabled(true);
        ratingBar.setStarPadding(DensityUtil.dpToPx(getContext(), 4.0F));
        addView(contentView);
    }

    public void showRatingDialog(RatingListener listener) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_rating, this, false);
        ScaleRatingBar bar = (ScaleRatingBar) contentView.findViewById(R.id.rating_bar);
        bar.setNumStars(5);
        bar.setRating(rating);
        bar.setStarPadding(DensityUtil.dpToPx(getContext(), 8.0F));
        new MaterialDialog.Builder(getContext())
                .title(title)
                .customView(contentView, false)
                .negativeText(cancelText)
                .positiveText(okText)
                .onNegative((dialog, which) -> onClearRating(listener, dialog, which))
                .onPositive((dialog, which) -> onConfirmRating(listener, bar, dialog, which))
                .show();
    }

    /**
     * Negative button clears the rating. Without permission it shows a toast and does not call the
     * listener; otherwise the listener receives 0.
     */
    private void onClearRating(RatingListener listener, MaterialDialog dialog, DialogAction which) {
        if (!permission) {
            ToastUtils.showToastRes(R.string.toast_entry_detail_activity_10b9);
            return;
        }
        if (listener != null) {
            listener.onRatingChanged(0);
        }
    }

    private void onConfirmRating(RatingListener listener, ScaleRatingBar bar, MaterialDialog dialog, DialogAction which) {
        // Reports only a changed value. With a stored rating of 3, a bar at 4.0 reports 4 and a
        // bar at 3.0 reports nothing; the float is cast, so any fraction is dropped.
        if (listener != null && rating != bar.getRating()) {
            listener.onRatingChanged((int) bar.getRating());
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
        // Zero means unrated, so the title text shows instead of the bar.
        boolean isUnrated = rating == 0;
        if (isUnrated) {
            titleView.setVisibility(VISIBLE);
            ratingBar.setVisibility(GONE);
        } else {
            titleView.setVisibility(GONE);
            ratingBar.setVisibility(VISIBLE);
            if (ratingBar.getRating() != rating) {
                // The star count is set to the rating itself, so a rating of 3 draws exactly three
                // filled stars. The bar is updated only when its value differs.
                ratingBar.setNumStars(rating);
                ratingBar.setRating(rating);
            }
        }
    }

    public void setPermission(boolean val) {
        this.permission = val;
    }
}
