/*
 * Fills each view field of an AddGlobalTaskFragment by id from the inflated layout when
 * constructed, and clears them again in unbind. ButterKnife's finder throws if a required view is
 * missing or has the wrong type, and the description string names the field in that error. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.lanvaza.lanvaza.fragment.task;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.DetectScrollView;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.TaskDateView;

public class AddGlobalTaskFragment_ViewBinding<T extends AddGlobalTaskFragment> implements Unbinder {
    /**
     * Held until unbind; its being null afterwards is how a second unbind is detected.
     */
    protected T target;

    /**
     * Runs from ButterKnife.bind in onCreateView, so every field is set before onViewCreated hands
     * the fragment to the presenter.
     */
    public AddGlobalTaskFragment_ViewBinding(T target, View view) {
        this.target = target;
        target.executorLayout = Utils.findRequiredViewAsType(view, R.id.layout_executor, "field 'executorLayout'", ViewGroup.class);
        target.involveLayout = Utils.findRequiredViewAsType(view, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.taskListLayout = Utils.findRequiredViewAsType(view, R.id.layout_tasklist, "field 'taskListLayout'", RelativeLayout.class);
        target.taskStageLayout = Utils.findRequiredViewAsType(view, R.id.layout_taskstage, "field 'taskStageLayout'", RelativeLayout.class);
        // listStageLayout is declared as a plain View, so no type check is made for it.
        target.listStageLayout = Utils.findRequiredView(view, R.id.layout_list_stage, "field 'listStageLayout'");
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", EditText.class);
        target.executor = Utils.findRequiredViewAsType(view, R.id.executor, "field 'executor'", TextView.class);
        target.executorAvatar = Utils.findRequiredViewAsType(view, R.id.executor_avatar, "field 'executorAvatar'", ImageView.class);
        target.tv_taskList = Utils.findRequiredViewAsType(view, R.id.tv_tasklist, "field 'tv_taskList'", TextView.class);
        target.tv_taskStage = Utils.findRequiredViewAsType(view, R.id.tv_taskstage, "field 'tv_taskStage'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", DetectScrollView.class);
        target.membersLayout = Utils.findRequiredViewAsType(view, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view,
                R.id.rv_route, "field 'mRecyclerView'", RecyclerView.class);
        target.taskDateView = Utils.findRequiredViewAsType(view, R.id.task_date_view, "field 'taskDateView'", TaskDateView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // With the fields nulled the views can be collected; any later fragment code that touches
        // them gets a NullPointerException.
        target.executorLayout = null;
        target.involveLayout = null;
        target.taskListLayout = null;
        target.taskStageLayout = null;
        target.listStageLayout = null;
        target.content = null;
        target.executor = null;
        target.executorAvatar = null;
        target.tv_taskList = null;
        target.tv_taskStage = null;
        target.scrollView = null;
        target.membersLayout = null;
        target.mRecyclerView = null;
        target.taskDateView = null;
        this.target = null;
    }
}
