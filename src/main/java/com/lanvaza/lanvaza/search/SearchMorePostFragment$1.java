/*
 * Scroll listener for the post results list that loads one more page when onLoadMore fires.
 */
package com.lanvaza.lanvaza.search;

import com.lanvaza.lanvaza.widget.OnRcvScrollListener;

class SearchMorePostFragment$1 extends OnRcvScrollListener {
    final SearchMorePostFragment this$0;

    SearchMorePostFragment$1(SearchMorePostFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // Both calls are skipped when canLoadMore fails; otherwise prepareNextPage precedes search
        // with the fragment's current query.
        if(SearchMorePostFragment.canLoadMore(this.this$0)) {
            SearchMorePostFragment.prepareNextPage(this.this$0);
            this.this$0.search(this.this$0.query);
        }

    }
}
