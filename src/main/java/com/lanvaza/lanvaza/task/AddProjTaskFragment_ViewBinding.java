/*
 * Fills the view fields of AddProjTaskFragment by id from the source view. These cover the
 * executor, involved-member, task list and stage rows, the content edit text, the scroll view, the
 * route RecyclerView and the date view. unbind sets all fourteen back to null and drops the
 * target. Any id missing from the layout, or a view of another type, makes construction fail with
 * the field named in the message.
 */
package com.lanvaza.lanvaza.task;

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

public class AddProjTaskFragment_ViewBinding<T extends AddProjTaskFragment> implements Unbinder {
    protected T target;

    public AddProjTaskFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.executorLayout = Utils.findRequiredViewAsType(source, R.id.layout_executor, "field 'executorLayout'", ViewGroup.class);
        target.involveLayout = Utils.findRequiredViewAsType(source, R.id.layout_involved_members, "field 'involveLayout'", RelativeLayout.class);
        target.tasklistLayout = Utils.findRequiredViewAsType(source, R.id.layout_tasklist, "field 'tasklistLayout'", RelativeLayout.class);
        target.taskstageLayout = Utils.findRequiredViewAsType(source, R.id.layout_taskstage, "field 'taskstageLayout'", RelativeLayout.class);
        // unlike the other lookups, listStageLayout is fetched without a type, so it stays a plain
        // View and any view class under that id is accepted.
        target.listStageLayout = Utils.findRequiredView(source, R.id.layout_list_stage, "field 'listStageLayout'");
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.executor = Utils.findRequiredViewAsType(source, R.id.executor, "field 'executor'", TextView.class);
        target.executorAvatar = Utils.findRequiredViewAsType(source, R.id.executor_avatar, "field 'executorAvatar'", ImageView.class);
        target.tv_taskList = Utils.findRequiredViewAsType(source, R.id.tv_tasklist, "field 'tv_taskList'", TextView.class);
        target.tv_taskStage = Utils.findRequiredViewAsType(source, R.id.tv_taskstage, "field 'tv_taskStage'", TextView.class);
        // DetectScrollView, InvolverView and TaskDateView are this app's own widget classes, so
        // the layout must declare those classes or subclasses of them under these ids.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", DetectScrollView.class);
        target.membersLayout = Utils.findRequiredViewAsType(source, R.id.members_layout, "field 'membersLayout'", InvolverView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rv'", RecyclerView.class);
        target.taskDateView = Utils.findRequiredViewAsType(source, R.id.task_date_view, "field 'taskDateView'", TaskDateView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run only once; the target is cleared at the end, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.executorLayout = null;
        target.involveLayout = null;
        target.tasklistLayout = null;
        target.taskstageLayout = null;
        target.listStageLayout = null;
        target.content = null;
        target.executor = null;
        target.executorAvatar = null;
        target.tv_taskList = null;
        target.tv_taskStage = null;
        target.scrollView = null;
        target.membersLayout = null;
        target.rv = null;
        target.taskDateView = null;

        // dropping target last is what makes the guard above catch a second unbind.
        this.target = null;
    }
}
