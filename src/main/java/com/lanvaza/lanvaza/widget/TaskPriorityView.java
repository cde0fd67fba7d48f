/*
 * Shows a task's priority as one row with a flag icon, a name and a required marker, and lets
 * permitted users change it from a single-choice dialog. setPriority stores the config and the
 * selected value, hides the row for a null value, and looks up the matching render info for the
 * icon and name. A click first checks canPutPriority. showPriorityDialog then sorts the config's
 * list by priority, highest first, preselects the current entry, and on a tap applies the choice
 * through setPriority and reports it to the PriorityListener. setPriority must run before any
 * click, since the dialog reads priorityConfig.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.task.PriorityColorMapper;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ToastUtils;

import comparing.ComparatorChain;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TaskPriorityView extends FrameLayout implements View.OnClickListener {

    private Context context;

    private TaskPriorityConfig priorityConfig;

    private Integer selectedPriority;

    public interface PriorityListener {
        void onPrioritySelected(TaskPriorityRenderInfo priorityRenderInfo);
    }

    private PriorityListener listener;

    ImageView requiredIcon;
    TextView nameText;
    ImageView priorityIcon;

    private boolean canPutPriority;

    public TaskPriorityView(Context context) {
        this(context, null);
    }

    public TaskPriorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskPriorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Starts hidden, and setPriority shows the row once it gets a non-null value.
        setVisibility(GONE);
        setLayoutParams(new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 这里其实是将 FrameLayout 当成一个容器用的
        View child = LayoutInflater.from(context).inflate(R.layout.item_task_operate_right, this, false);
        requiredIcon = child.findViewById(R.id.iv_item_operate_right_required);
        nameText = child.findViewById(R.id.tv_item_operate_right_content);
        priorityIcon = child.findViewById(R.id.iv_item_operate_right_icon);
        // The click listener sits on this container, so tapping anywhere on the row opens the
        // dialog.
        setOnClickListener(this);
        addView(child);
    }

    /**
     * Matches with Objects.equals, so a null selection only finds a null-priority entry. The -1
     * returned when nothing matches is handed to the dialog as the preselected index.
     */
    private int indexOfPriority(List<TaskPriorityRenderInfo> priorityRenderInfos) {
        for (int i = 0; i < priorityRenderInfos.size(); i++) {
            TaskPriorityRenderInfo renderInfo = priorityRenderInfos.get(i);
            if (Objects.equals(renderInfo.getPriority(), selectedPriority)) {
                return i;
            }
        }
        return -1;
    }

    private static Boolean matchesPriority(Integer priority, TaskPriorityRenderInfo renderInfo) {
        return Objects.equals(renderInfo.getPriority(), priority);
    }

    /**
     * Returns null for a null list or when no entry has an equal priority.
     */
    @Nullable
    public TaskPriorityRenderInfo findPriorityInfo(@Nullable Integer priority, @Nullable List<TaskPriorityRenderInfo> renderInfoTasks) {
        if (renderInfoTasks != null) {
            return IterableKt.findFirst(renderInfoTasks, renderInfo -> matchesPriority(priority, renderInfo));
        }
        return null;
    }

    public void showPriorityDialog() {
        final List<TaskPriorityRenderInfo> priorityRenderInfos = priorityConfig.getPriorityRenderInfoTasks();

        // Without a listener nothing opens, since a choice could not be reported. The config is
        // still read first, so it must already be set.
        if (listener == null) {
            return;
        }

        // Sorting first keeps dialog row n pointing at priorityRenderInfos[n] for both the names
        // and the selection index. For example, priorities 1, 3, 2 become 3, 2, 1.
        Collections.sort(priorityRenderInfos, ComparatorChain.emptyFor(TaskPriorityRenderInfo.class)
                .addDescending(TaskPriorityRenderInfo::getPriority)
                .asComparator());
        List<String> prioritiesName = IterableKt.map(priorityRenderInfos, TaskPriorityRenderInfo::getName);
        int selectionIndex = indexOfPriority(priorityRenderInfos);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // The rows are the priority names with the current one checked; a tap picks at once.
        builder.items(prioritiesName).alwaysCallSingleChoiceCallback().itemsCallbackSingleChoice(selectionIndex,
                (@NonNull MaterialDialog dialog, View itemView, int which, CharSequence text) -> {
                    // The dialog closes on every tap, even one out of range.
                    dialog.dismiss();

                    // 防止数组越界
                    if (which < 0 || which > (priorityRenderInfos.size() - 1)) {
                        return true;
                    }

                    TaskPriorityRenderInfo priorityRenderInfo = priorityRenderInfos.get(which);
                    // The row is updated before the listener runs, so it already shows the new
                    // priority.
                    setPriority(priorityRenderInfo.getPriority(), priorityConfig);
                    if (listener != null) {
                        listener.onPrioritySelected(priorityRenderInfo);
                    }
                    return true;
                }).show();
    }

    public void setPriority(Integer priority, @NonNull TaskPriorityConfig priorityConfig) {
        this.priorityConfig = priorityConfig;
        this.selectedPriority = priority;

        // 没有设置则不显示
        if (priority == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        TaskPriorityRenderInfo renderInfo = findPriorityInfo(priority, priorityConfig.getPriorityRenderInfoTasks());
        // PriorityColorMapper receives renderInfo even when it is null. The name text is only
        // replaced when an entry matched; otherwise the old name stays.
        priorityIcon.setImageResource(PriorityColorMapper.getPriorityFlagIcon(renderInfo));
        if (renderInfo != null) {
            nameText.setText(renderInfo.getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (canPutPriority) {
            showPriorityDialog();
        } else {
            ToastUtils.showToastRes(R.string.no_permission);
        }
    }

    public void setCanPutPriority(boolean canPut) {
        canPutPriority = canPut;
    }

    private boolean forcedVisible;

    /**
     * While forcedVisible is set, every request becomes VISIBLE, including GONE from the
     * constructor or from setPriority.
     */
    @Override
    public void setVisibility(int visibility) {
        if (forcedVisible) {
            super.setVisibility(VISIBLE);
        } else {
            super.setVisibility(visibility);
        }
    }

    public void setIsRequired(boolean isRequired) {
        requiredIcon.setVisibility(isRequired ? VISIBLE : GONE);
    }

    public void setListener(PriorityListener listener) {
        this.listener = listener;
    }
}
