/*
 * Same paging hook for a stage column: each onLoadMore forwards the fixed stage and the page index
 * to loadMoreTasks on the presenter reached through the fragment, ignoring the item count and the
 * view.
 */
package com.lanvaza.lanvaza.fragment.task;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.widget.EndlessScrollListener;

class TaskBoardFragment$2 extends EndlessScrollListener {
    final TaskBoardFragment fragment;
    final Stage stage;

    TaskBoardFragment$2(TaskBoardFragment fragment, LinearLayoutManager layoutManager, Stage stage) {
        super(layoutManager);
        this.fragment = fragment;
        this.stage = stage;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
        TaskBoardFragment.getPresenter(this.fragment).loadMoreTasks(this.stage, currentPage);
    }
}
