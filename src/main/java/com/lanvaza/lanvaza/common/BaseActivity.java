/*
 * Base for app screens. On creation it localizes the context and sets the status bar theme. Once
 * past the privacy check, it sends signed-out users to logoutAndExit, clears bundled notifications
 * when launched with a notification category, and subscribes to task urge events. Each stop
 * dismisses the urge popup. Subclasses call the app-bar and bottom-navigation helpers while
 * building their views, and pair startTimeEvent with endTimeEvent to time a page through the
 * single event field.
 */
package com.lanvaza.lanvaza.common;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.task.TaskUrgeAgent;
import com.lanvaza.lanvaza.widget.AHBottomNavigation;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.activity.BaseCommonActivity;
import com.lanvaza.util.widget.fragment.HostFragment;

import app.core.UserSettings;

import app.common.Analytics;

import java.util.Set;

import app.image.AppConfig;

import app.notification3.NotificationDispatcher;

import app.util.ThemeUtils;
import app.util.DensityUtil;
import app.util.LocaleUtils;

public abstract class BaseActivity extends BaseCommonActivity {

    private Analytics.EventBuilder timeEvent;

    @Override
    public Toolbar getOwnedToolBar() {
        // Returns null when the id is missing or the view is not an appcompat Toolbar, so callers
        // must handle null.
        View toolBar = findViewById(com.google.android.gms.R.id.toolbar);
        if (toolBar instanceof Toolbar) {
            return (Toolbar) toolBar;
        }

        return null;
    }

    /**
     * Removes the shadow when the fragment reports an extra toolbar part; otherwise it sets the
     * default elevation dimension back.
     */
    protected final void resolveAppBarElevation(@NonNull AppBarLayout appBarLayout, @NonNull HostFragment fragment) {
        if (fragment.hasExtraToolBarPart()) {
            cancelAppBarElevation(appBarLayout);
        } else {
            restoreAppBarElevationToDefault(appBarLayout.getContext(), appBarLayout);
        }
    }

    protected final void configureBottomTabLayout(AHBottomNavigation bottomNav) {
        bottomNav.setForceTitlesDisplay(true);
        bottomNav.setTitleTextSize(
                getResources().getDimension(R.dimen.tb_text_size_small_3),
                getResources().getDimension(R.dimen.tb_text_size_small_3));
        bottomNav.setBehaviorTranslationEnabled(false);
        bottomNav.setAccentColor(ThemeUtils.getAccentColor(this));
        bottomNav.setInactiveColor(ContextCompat.getColor(this, R.color.tb_color_grey_22));
        bottomNav.setTitleInactiveColor(ContextCompat.getColor(this, R.color.tb_color_grey_22));
        // This is 8 dp in pixels for this screen's density, e.g. 16 px at density 2.0, and it is
        // used for both margin arguments.
        int bottomNavigationMarginLeft = DensityUtil.dipToPx(this, 8.0F);
        bottomNav.setNotificationMarginLeft(bottomNavigationMarginLeft, bottomNavigationMarginLeft);
        bottomNav.setNotificationBackgroundColorResource(com.lanvaza.account.R.color.tb_color_red);
    }

    public void startTimeEvent(int resId) {
        // Builds an event only when none exists or the current one is disabled, so repeat calls
        // keep timing from the live event.
        if (timeEvent == null || timeEvent.isDisabled()) {
            timeEvent = Analytics.newEvent().putResource(R.string.a_eprop_page, resId).ignore(R.string.a_event_time);
        }
    }

    public void endTimeEvent() {
        // The field is kept after end(), so the next startTimeEvent reuses it unless isDisabled()
        // reports true.
        if (timeEvent != null) {
            timeEvent.end();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarTheme(getStatusBarThemeType());
        super.onCreate(savedInstanceState);

        // On the mainline build without an accepted privacy policy, creation stops here, with no
        // login check, notification clearing or urge subscription.
        if (!UserSettings.isPrivacyPolicyAccepted() && AppConfig.isMainline()) {
            return;
        }

        // Skipped for finishing screens and for subclasses whose forceLogin returns false. There
        // is no return after logoutAndExit, so the steps below still run.
        if (!AccountManager2.getInstance().isLogin() && forceLogin() && !isFinishing()) {
            AccountManager2.getInstance().logoutAndExit();
        }

        // Runs only on first creation, so a recreated screen does not clear again. getCategories
        // is null when the intent has no categories.
        if (savedInstanceState == null) {
            Set<String> categorySet = getIntent().getCategories();
            if (categorySet != null
                    && (categorySet.contains("category_post") || categorySet.contains("category_event_reminder")
                    || categorySet.contains("category_entry") || categorySet.contains("category_notification"))) {
                NotificationDispatcher.getInstance().clearBundled();
            }
        }

        TaskUrgeAgent.INSTANCE.subscribeUrgeEvents(this);
    }

    protected boolean forceLogin() {
        return true;
    }

    @Override
    protected void onStop() {
        TaskUrgeAgent.INSTANCE.dismissPopup();
        super.onStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-wrapped context goes to super, so resources this activity loads resolve in
        // the user's current locale.
        super.attachBaseContext(LocaleUtils.createLocalizedContext(newBase, LocaleUtils.getCurrentLocale(newBase)));
    }

    private static void cancelAppBarElevation(@NonNull AppBarLayout appBarLayout) {
        final StateListAnimator stateListAnimator = new StateListAnimator();
        // The empty state array matches every state, so this one animator holds elevation at 0
        // whatever state the bar enters.
        stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    private static void restoreAppBarElevationToDefault(@NonNull Context context, @NonNull AppBarLayout appBarLayout) {
        final float defaultElevation = context.getResources().getDimension(R.dimen.bb_toolbar_container_elevation);
        final StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(appBarLayout, "elevation", defaultElevation));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }
}
