/*
 * Screen that shows the to-do list. The base container activity takes its toolbar title from a
 * string resource and its content from a list fragment created for the last workspace id kept by
 * the organization logic. The static launch method starts the screen from any context.
 */
package com.lanvaza.lanvaza.todo;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseContainerActivity;
import com.lanvaza.todo.ui.list.TodoListFragment;

public class TodoListActivity extends BaseContainerActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TodoListActivity.class));
    }

    @Override
    @NonNull
    protected String getToolbarTitle() {
        return getString(R.string.todo_toolbar_title);
    }

    @Override
    @NonNull
    protected Fragment createFragment() {
        return TodoListFragment.newInstance(OrganizationLogic.getLastWorkspaceId());
    }
}
