/*
 * Scroll listener for the task results list; each onLoadMore may fetch the next page.
 */
package com.lanvaza.lanvaza.search;

import com.lanvaza.lanvaza.widget.OnRcvScrollListener;

class SearchMoreTaskFragment$1 extends OnRcvScrollListener {
    final SearchMoreTaskFragment this$0;

    SearchMoreTaskFragment$1(SearchMoreTaskFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // prepareNextPage runs before search repeats the fragment's query; a failed canLoadMore
        // check skips both.
        if(SearchMoreTaskFragment.canLoadMore(this.this$0)) {
            SearchMoreTaskFragment.prepareNextPage(this.this$0);
            this.this$0.search(this.this$0.query);
        }

    }
}
