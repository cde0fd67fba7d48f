/*
 * Scroll listener for the event results list that asks the fragment for one more page on
 * onLoadMore.
 */
package com.lanvaza.lanvaza.search;

import com.lanvaza.lanvaza.widget.OnRcvScrollListener;

class SearchMoreEventFragment$1 extends OnRcvScrollListener {
    final SearchMoreEventFragment this$0;

    SearchMoreEventFragment$1(SearchMoreEventFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // Nothing happens unless canLoadMore passes; then prepareNextPage runs first and search
        // repeats the current query.
        if(SearchMoreEventFragment.canLoadMore(this.this$0)) {
            SearchMoreEventFragment.prepareNextPage(this.this$0);
            this.this$0.search(this.this$0.query);
        }

    }
}
