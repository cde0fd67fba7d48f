/*
 * Scroll listener for the entry results list; each onLoadMore may load one further page.
 */
package com.lanvaza.lanvaza.search;

import com.lanvaza.lanvaza.widget.OnRcvScrollListener;

class SearchMoreEntryFragment$1 extends OnRcvScrollListener {
    final SearchMoreEntryFragment this$0;

    SearchMoreEntryFragment$1(SearchMoreEntryFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // A failed canLoadMore check skips both calls; otherwise prepareNextPage runs before
        // search repeats the fragment's query.
        if(SearchMoreEntryFragment.canLoadMore(this.this$0)) {
            SearchMoreEntryFragment.prepareNextPage(this.this$0);
            this.this$0.search(this.this$0.query);
        }

    }
}
