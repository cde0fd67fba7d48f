/*
 * Header for detail screens. It holds a title field, a "belongs to" label, a task-done checkbox
 * and an archived label. Permission flags set by the owner decide whether title edits and moves
 * are allowed; a blocked action shows a no-permission toast. User actions are passed to a single
 * Listener. The setters for archived, title and task state post their work to the view's queue, so
 * the change shows up on a later UI pass, not during the call.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;

/**
 * Header view for detail screens
 */

public class DetailHeader extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

    @BindView(R.id.archivedTv) TextView archivedTv;
    @BindView(R.id.belong_tv) TextView belongTv;
    @BindView(R.id.task_is_done) CheckBox taskIsDone;
    @BindView(R.id.content) EditText title;

    private boolean isAncestor;
    private boolean canPutTitle;
    private boolean canMove;

    private String titleText;

    Listener listener;

    public DetailHeader(Context context) {
        this(context, null);
    }

    public DetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated without attaching it, then bound, then added. This means the bound
     * fields are filled before any of the listener setup below uses them.
     */
    public DetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_detail_header, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        belongTv.setOnClickListener(this);
        taskIsDone.setOnClickListener(this);

        title.setOnFocusChangeListener(this);
        // When editing is not allowed, returning true on the press consumes it, so the field does
        // not take focus or show a keyboard. The following release then shows the toast. When
        // editing is allowed, every event falls through to the EditText as usual.
        title.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return !canPutTitle;
                case MotionEvent.ACTION_UP:
                    if (!canPutTitle) {
                        showNoPermission();
                    }
                    break;
                default:
                    break;
            }
            return false;
        });

        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for programmatic text, so the setText in showTitle reports the
                // new title through onTitleChanged as well.
                if (listener != null) {
                    listener.onTitleChanged(s.toString());
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCanPutTitle(boolean canPutTitle) {
        this.canPutTitle = canPutTitle;
    }

    /**
     * A disabled checkbox gets no clicks, so onTaskStateChanged cannot fire while the state cannot
     * be changed.
     */
    public void setCanPutTaskState(boolean canPutTaskState) {
        taskIsDone.setEnabled(canPutTaskState);
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setIsAncestor(boolean isAncestor) {
        this.isAncestor = isAncestor;
    }

    private void showNoPermission() {
        ToastUtils.showToast(R.string.no_permission_to_set);
    }

    /**
     * This returns the live text of the field, including edits the user has not saved yet.
     */
    public String getContent() {
        return title.getText().toString();
    }

    public void setArchived(boolean archived) {
        archivedTv.post(() -> showArchived(archived));
    }

    private void showArchived(boolean archived) {
        archivedTv.setVisibility(archived ? VISIBLE : GONE);
    }

    public void setBelongInfo(String info) {
        belongTv.setText(info);
    }

    public void setTitle(String title) {
        titleText = title;
        this.title.post(() -> showTitle(title));
    }

    private void showTitle(String title) {
        this.title.setVisibility(VISIBLE);
        this.title.setText(title);
    }

    /**
     * setChecked does not go through onClick, so setting the state here never calls
     * onTaskStateChanged.
     */
    public void setTaskIsDone(boolean isDone) {
        taskIsDone.post(() -> showTaskState(isDone));
    }

    private void showTaskState(boolean isDone) {
        this.taskIsDone.setVisibility(VISIBLE);
        this.taskIsDone.setChecked(isDone);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cursor is shown only once the field gains focus; losing focus leaves it as it
            // is.
            title.setCursorVisible(true);
            if (listener != null) {
                listener.onTitleFocused();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // On the label, an ancestor item goes the move path, which is checked against canMove. Any
        // other item just reports the click. For example, with isAncestor true and canMove false,
        // only the toast appears.
        switch (v.getId()) {
            case R.id.belong_tv:
                if (isAncestor) {
                    if (canMove) {
                        if (listener != null) listener.onMoveRequested();
                    } else {
                        showNoPermission();
                    }
                } else {
                    if (listener != null) listener.onBelongClicked();
                }
                break;
            case R.id.task_is_done:
                if (listener != null) {
                    // By the time onClick runs, the checkbox has already toggled, so isChecked is
                    // the new state the user picked.
                    listener.onTaskStateChanged(taskIsDone.isChecked());
                }
                break;
        }
    }

    /**
     * Receives the header's user actions. Every call site checks it for null, so having no
     * listener is allowed.
     */
    public interface Listener {
        void onBelongClicked();

        void onTitleChanged(String content);

        void onTitleFocused();

        void onMoveRequested();

        void onTaskStateChanged(boolean isDone);
    }
}
