/*
 * Connects TaskCategoryChooseFragment to its layout. The four check images are looked up and
 * stored as fields. The four category rows are also stored, each with a click handler that calls
 * the fragment's onClick with the tapped view. The row views are kept here as well so unbind can
 * remove their handlers; unbind clears the fragment's eight fields and these four references, and
 * throws if it is called a second time.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class TaskCategoryChooseFragment_ViewBinding implements Unbinder {
    private TaskCategoryChooseFragment target;

    /**
     * Kept apart from the fragment's fields so the click handlers can still be detached after
     * those fields are nulled.
     */
    private View undoneLayoutView;
    private View doneLayoutView;
    private View involvedLayoutView;
    private View createdLayoutView;

    public TaskCategoryChooseFragment_ViewBinding(final TaskCategoryChooseFragment target, View source) {
        this.target = target;

        target.undoneTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.undone_task_choose_image, "field 'undoneTaskChooseImage'", ImageView.class);
        target.hasdoneTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.hasdone_task_choose_image, "field 'hasdoneTaskChooseImage'", ImageView.class);
        target.involvedTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.involved_task_choose_image, "field 'involvedTaskChooseImage'", ImageView.class);
        target.createdTaskChooseImage = Utils.findRequiredViewAsType(source, R.id.created_task_choose_image, "field 'createdTaskChooseImage'", ImageView.class);

        View view;
        // findRequiredView fails if the id is absent, and castView fails if the view is not a
        // RelativeLayout. The message names both the field and the onClick method that need the
        // view.
        view = Utils.findRequiredView(source, R.id.undone_task_layout, "field 'undoneTaskLayout' and method 'onClick'");
        target.undoneTaskLayout = Utils.castView(view, R.id.undone_task_layout, "field 'undoneTaskLayout'", RelativeLayout.class);
        undoneLayoutView = view;
        // The debouncing listener drops a tap that comes right after another, so a quick double
        // tap neither reports the category twice nor pops the back stack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.done_task_layout, "field 'doneTaskLayout' and method 'onClick'");
        target.doneTaskLayout = Utils.castView(view, R.id.done_task_layout, "field 'doneTaskLayout'", RelativeLayout.class);
        doneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.involved_task_layout, "field 'involvedTaskLayout' and method 'onClick'");
        target.involvedTaskLayout = Utils.castView(view, R.id.involved_task_layout, "field 'involvedTaskLayout'", RelativeLayout.class);
        involvedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.created_task_layout, "field 'createdTaskLayout' and method 'onClick'");
        target.createdTaskLayout = Utils.castView(view, R.id.created_task_layout, "field 'createdTaskLayout'", RelativeLayout.class);
        createdLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskCategoryChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.undoneTaskChooseImage = null;
        target.hasdoneTaskChooseImage = null;
        target.involvedTaskChooseImage = null;
        target.createdTaskChooseImage = null;
        target.undoneTaskLayout = null;
        target.doneTaskLayout = null;
        target.involvedTaskLayout = null;
        target.createdTaskLayout = null;

        // Removing the handlers means a later tap can no longer reach the fragment, whose view
        // fields are now null.
        undoneLayoutView.setOnClickListener(null);
        undoneLayoutView = null;
        doneLayoutView.setOnClickListener(null);
        doneLayoutView = null;
        involvedLayoutView.setOnClickListener(null);
        involvedLayoutView = null;
        createdLayoutView.setOnClickListener(null);
        createdLayoutView = null;
    }
}
