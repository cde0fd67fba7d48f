/*
 * Drives paging for ProjectGroupFragment: when EndlessScrollListener reports that more items are
 * needed, it asks the fragment's view model to load them.
 */
package com.lanvaza.lanvaza.home.project

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.widget.EndlessScrollListener

class ProjectGroupScrollListener(layoutManager: GridLayoutManager, private val fragment: ProjectGroupFragment) : EndlessScrollListener(layoutManager)
{
    override fun onLoadMore(page: Int, totalItems: Int, recyclerView: RecyclerView?)
    {
        fragment.viewModel.loadMore()
    }
}
