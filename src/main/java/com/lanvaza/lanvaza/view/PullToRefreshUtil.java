package com.lanvaza.lanvaza.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentActivity;

import java.util.WeakHashMap;

/**
 * An attacher that keeps one instance per Activity and supplies its own environment delegate and
 * header transformer.
 */
public class PullToRefreshUtil extends PullToRefreshAttacher {

    /**
     * WeakHashMap used to cache PullToRefreshAttacher instances against their Activity.
     * This is to prevent having to create a new one for each call to #get(Activity)
     */
    private static final WeakHashMap<Activity, PullToRefreshUtil> ATTACHERS = new WeakHashMap<Activity, PullToRefreshUtil>();

    /**
     * Get a PullToRefreshAttacher for this Activity. If there is already a PullToRefreshAttacher attached
     * to this Activity, the existing one is returned.
     *
     * @param activity - Activity which hosts the View to be pulled on.
     * @return PullToRefreshAttacher which can be used to setup pulling
     */
    public static PullToRefreshUtil get(Activity activity) {
        return get(activity, new Options());
    }

    /**
     * Get a PullToRefreshAttacher for this Activity. If there is already a PullToRefreshAttacher attached
     * to this Activity, the existing one is returned.
     *
     * @param activity - Activity which hosts the View to be pulled on.
     * @param options  - Options to supply to the PullToRefreshAttacher
     * @return PullToRefreshAttacher which can be used to setup pulling
     */
    public static PullToRefreshUtil get(Activity activity, Options options) {
        // When an entry exists, the options argument is ignored and the cached instance keeps the
        // options it was built with.
        PullToRefreshUtil attacher = ATTACHERS.get(activity);

        if (attacher == null) {
            // If attacher is null, we need to create one
            attacher = new PullToRefreshUtil(activity, options);

            // Keys are weak, so an entry can vanish once its Activity is no longer strongly
            // referenced elsewhere.
            ATTACHERS.put(activity, attacher);
        }

        return attacher;
    }

    /**
     * Protected, so instances come through get() and go through the cache.
     */
    protected PullToRefreshUtil(Activity activity, Options options) {
        super(activity, options);
    }

    @Override
    protected EnvironmentDelegate createDefaultEnvironmentDelegate() {
        return new AbsEnvironmentDelegate();
    }

    @Override
    protected HeaderTransformer createDefaultHeaderTransformer() {
        return new AbsDefaultHeaderTransformer();
    }

    public static class AbsEnvironmentDelegate extends EnvironmentDelegate {
        @Override
        public Context getContextForInflater(Activity activity) {
            // The first test is true for every non-null Activity, so the action bar's themed
            // context is used whenever the argument is non-null. The later branches and the super
            // call are reached only for null.
            return activity instanceof Activity ?
                    activity.getActionBar().getThemedContext()
                    : activity instanceof ListActivity
                    ? activity.getActionBar().getThemedContext()
                    : activity instanceof FragmentActivity
                    ? activity.getActionBar().getThemedContext()
                    : super.getContextForInflater(activity);
        }
    }

    /**
     * Both overrides return the parent's values unchanged.
     */
    public static class AbsDefaultHeaderTransformer extends DefaultHeaderTransformer {
        @Override
        protected Drawable getActionBarBackground(Context context) {
            return super.getActionBarBackground(context);
        }

        @Override
        protected int getActionBarSize(Context context) {
            return super.getActionBarSize(context);
        }
    }
}
