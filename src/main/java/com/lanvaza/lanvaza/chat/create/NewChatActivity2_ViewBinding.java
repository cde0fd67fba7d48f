/*
 * Wires the second new-chat screen. Four activity fields get the toolbar, group-chat layout,
 * search layout and clearable search input. Four other rows (create group chat, select group,
 * select project, back) get debounced click listeners, and each listener calls the activity's
 * single onClick with the tapped view. Those rows have no activity fields and are remembered only
 * here, so unbind can remove their listeners. The activity has to tell the rows apart by the view
 * it receives.
 */
package com.lanvaza.lanvaza.chat.create;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.ClearableEditText;
import com.lanvaza.util.R;

public class NewChatActivity2_ViewBinding implements Unbinder {
    private NewChatActivity2 target;

    private View createGroupChatView;

    private View selectGroupView;

    private View selectProjectView;

    private View backView;

    public NewChatActivity2_ViewBinding(final NewChatActivity2 target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutGroupChat = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_group_chat, "field 'layoutGroupChat'");
        target.layoutSearch = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.search_layout, "field 'layoutSearch'");
        // The search input must be a ClearableEditText. The lookup casts the found view and throws
        // if the inflated view is another class.
        target.cetSearch = Utils.findRequiredViewAsType(source, com.lanvaza.todo.R.id.search_input, "field 'cetSearch'", ClearableEditText.class);
        // The description mentions only the method because this row sets no activity field. A
        // missing id still throws while binding.
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_create_group_chat, "method 'onClick'");
        createGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_select_group, "method 'onClick'");
        selectGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.layout_select_project, "method 'onClick'");
        selectProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewChatActivity2 target = this.target;
        // Clearing target first makes a second call fail fast, before any field or listener is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.layoutGroupChat = null;
        target.layoutSearch = null;
        target.cetSearch = null;

        // Each stored row loses its listener before the reference is dropped, so none of the four
        // listeners keeps the activity reachable after unbind.
        createGroupChatView.setOnClickListener(null);
        createGroupChatView = null;
        selectGroupView.setOnClickListener(null);
        selectGroupView = null;
        selectProjectView.setOnClickListener(null);
        selectProjectView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
