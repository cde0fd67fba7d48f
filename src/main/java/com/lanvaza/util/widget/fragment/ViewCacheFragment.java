/*
 * Caches views found by id inside the fragment's root view so repeated lookups skip findViewById.
 * The map is filled on demand and cleared after the view is destroyed, so views from an old root
 * are never returned.
 */
package com.lanvaza.util.widget.fragment;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ViewCacheFragment extends HostFragment {

    public ViewCacheFragment() {
        cachedViews = new LinkedHashMap<>();
    }

    public Map<Integer, View> cachedViews;

    public abstract void initViews2();

    @Override
    public void _$_clearFindViewByIdCache() {
        cachedViews.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cachedViews = this.cachedViews;
        View countyView = cachedViews.get(id);
        if (countyView == null) {
            View view = getView();
            // A miss is not stored, so a missing id is searched again on each call and null is
            // returned while there is no root view.
            if (view != null && (countyView = view.findViewById(id)) != null) {
                cachedViews.put(id, countyView);
            }
        }
        return countyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
