/*
 * Abstract host fragment for a home tab that caches view lookups by id and clears the cache once
 * the view is destroyed.
 */
package com.lanvaza.util.widget.fragment;

import android.view.View;

import java.util.HashMap;

public abstract class HomeHostFragment extends HostFragment {
    private HashMap _$_findViewCache;

    /** Called when the user taps this fragment's home tab again while it is shown. */
    public abstract void onHomeTabReselected();

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        // A miss, including an id cached as null because findViewById found nothing, falls through
        // to a fresh lookup.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            // With no view yet or after it is gone there is nothing to search, and nothing is
            // cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so a recreated view is
        // looked up again.
        this._$_clearFindViewByIdCache();
    }
}
