/*
 * Scroll listener for the file results list; on onLoadMore it may fetch one more page.
 */
package com.lanvaza.lanvaza.search;

import com.lanvaza.lanvaza.widget.OnRcvScrollListener;

class SearchMoreFileFragment$1 extends OnRcvScrollListener {
    final SearchMoreFileFragment this$0;

    SearchMoreFileFragment$1(SearchMoreFileFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // prepareNextPage must run before search so the search sees its changes; a failed
        // canLoadMore check skips both.
        if(SearchMoreFileFragment.canLoadMore(this.this$0)) {
            SearchMoreFileFragment.prepareNextPage(this.this$0);
            this.this$0.search(this.this$0.query);
        }

    }
}
