package com.lanvaza.lanvaza.lanvaza.fragment;

import com.lanvaza.lanvaza.widget.EndlessScrollListener;

class SearchMoreTaskFragment$1 extends EndlessScrollListener {
    final SearchMoreTaskFragment fragment;

    SearchMoreTaskFragment$1(SearchMoreTaskFragment fragment) {
        this.fragment = fragment;
    }

    // loads the next page once the end of the list is reached
    @Override
    public void onLoadMore() {
        // Loads only after a full page. The page advances before search so the request asks for
        // the next one.
        if (fragment.hasMore && !fragment.loading) {
            fragment.page++;
            fragment.search(fragment.query);
        }
    }
}
