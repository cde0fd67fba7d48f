/*
 * Fills the ten view fields of AddTaskAdapter.BasicFieldViewHolder from its item view, and unbind
 * nulls them all again. The constructor looks the fields up one at a time in the order written.
 * The first missing id or wrong view class throws, and its message names the field from the
 * description string, so the fields after it stay unset. unbind may run at most once per binding.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.RepeatLayout2;
import com.lanvaza.lanvaza.widget.TaskDateView;

public class AddTaskAdapter$BasicFieldViewHolder_ViewBinding implements Unbinder {
    private AddTaskAdapter.BasicFieldViewHolder target;

    /**
     * Every id here comes from com.lanvaza.lanvaza.R, so each one must exist in the
     * item_basic_field layout that the adapter inflates for this holder.
     */
    public AddTaskAdapter$BasicFieldViewHolder_ViewBinding(AddTaskAdapter.BasicFieldViewHolder basicFieldViewHolder, View view) {
        this.target = basicFieldViewHolder;
        basicFieldViewHolder.executorIv = Utils.findRequiredViewAsType(view, R.id.executor, "field 'executorIv'", ImageView.class);
        basicFieldViewHolder.executorNameTv = Utils.findRequiredViewAsType(view, R.id.executor_value, "field 'executorNameTv'", TextView.class);
        // executorRequiredImg is fetched with findRequiredView and no class check, because the
        // holder declares it as a plain View.
        basicFieldViewHolder.executorRequiredImg = Utils.findRequiredView(view, R.id.iv_executor_required, "field 'executorRequiredImg'");
        basicFieldViewHolder.executorLayout = Utils.findRequiredViewAsType(view, R.id.executorLayout, "field 'executorLayout'", RelativeLayout.class);
        basicFieldViewHolder.addMembersTv = Utils.findRequiredViewAsType(view, R.id.add_members_tv, "field 'addMembersTv'", TextView.class);
        basicFieldViewHolder.membersLayout = Utils.findRequiredViewAsType(view, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
        basicFieldViewHolder.addMembersLayout = Utils.findRequiredViewAsType(view, R.id.add_members_layout, "field 'addMembersLayout'", RelativeLayout.class);
        basicFieldViewHolder.taskDateView = Utils.findRequiredViewAsType(view, R.id.taskDateView, "field 'taskDateView'", TaskDateView.class);
        basicFieldViewHolder.taskRepeatView = Utils.findRequiredViewAsType(view, R.id.taskRepeatView, "field 'taskRepeatView'", RepeatLayout2.class);
        basicFieldViewHolder.remindLayout = Utils.findRequiredViewAsType(view, R.id.remindLayout, "field 'remindLayout'", TaskRemindLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // target is nulled first and then each field, so the holder keeps no references to the
        // detached views; when target is already null, the call falls through to the throw.
        AddTaskAdapter.BasicFieldViewHolder basicFieldViewHolder = this.target;
        if (basicFieldViewHolder != null) {
            this.target = null;
            basicFieldViewHolder.executorIv = null;
            basicFieldViewHolder.executorNameTv = null;
            basicFieldViewHolder.executorRequiredImg = null;
            basicFieldViewHolder.executorLayout = null;
            basicFieldViewHolder.addMembersTv = null;
            basicFieldViewHolder.membersLayout = null;
            basicFieldViewHolder.addMembersLayout = null;
            basicFieldViewHolder.taskDateView = null;
            basicFieldViewHolder.taskRepeatView = null;
            basicFieldViewHolder.remindLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
