/*
 * Pages the tasks of one stage column: when the endless-scroll listener asks for more, it passes
 * the stage captured at construction and the requested page number to the board presenter's
 * loadMoreTasks.
 */
package com.lanvaza.lanvaza.fragment.task;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;

class TaskBoardFragment$1 extends EndlessScrollListener {
    final TaskBoardFragment fragment;
    final Stage stage;

    TaskBoardFragment$1(TaskBoardFragment fragment, LinearLayoutManager layoutManager, Stage stage) {
        super(layoutManager);
        this.fragment = fragment;
        this.stage = stage;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
        TaskBoardFragment.getPresenter(this.fragment).loadMoreTasks(this.stage, currentPage);
    }
}
