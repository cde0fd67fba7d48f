/*
 * Scroll listener for the all-results list; when onLoadMore fires it can fetch one more page.
 */
package com.lanvaza.lanvaza.search;

import com.lanvaza.lanvaza.widget.OnRcvScrollListener;

class SearchMoreAllFragment$1 extends OnRcvScrollListener {
    final SearchMoreAllFragment this$0;

    SearchMoreAllFragment$1(SearchMoreAllFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // prepareNextPage runs before search, so search sees its changes; a failed canLoadMore
        // check skips both.
        if(SearchMoreAllFragment.canLoadMore(this.this$0)) {
            SearchMoreAllFragment.prepareNextPage(this.this$0);
            this.this$0.search(this.this$0.query);
        }

    }
}
