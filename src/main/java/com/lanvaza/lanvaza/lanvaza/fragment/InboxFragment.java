/*
 * Hosts the inbox as two child pages, normal messages (page 0) and snoozed messages (page 1),
 * which are swapped in the container view. A title view set as the action bar's custom view opens
 * a popup that switches between the pages. The popup's icons reflect badge flags that come from
 * InboxPresenter and from event bus posts. setupToolbar creates the title view during
 * onCreateView, and the page methods write to it, so the toolbar must be set up before a page is
 * shown.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Build;
import android.os.Bundle;
import androidx.core.view.GravityCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatPopupWindow;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.InboxPresenter;
import com.lanvaza.lanvaza.view.InboxView;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.common.event.BadgeLoadEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.LaterBadgeEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.NormalBadgeEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.cache.BadgeCache;

public class InboxFragment extends BaseFragment implements View.OnClickListener, InboxView {

    private static final String TAG = InboxFragment.class.getSimpleName();
    @InjectView(R.id.container)
    View container;

    /**
     * Custom action bar title, created by setupToolbar and updated by the page methods.
     */
    TextView titleView;
    /**
     * Page menu, built on first use and reused after that.
     */
    PopupWindow typePopup;

    public InboxPresenter presenter;

    public NormalMessageFragment normalFragment;
    public LaterMessageFragment laterFragment;

    /**
     * Prevents registering with EventBus twice, since onResume can run many times.
     */
    private boolean registered;

    /**
     * 0 means normal messages and 1 means snoozed; any other value shows neither page.
     */
    private int currentPage = 0;
    /**
     * Badge flags read each time the popup is shown, to pick icons with or without a badge.
     */
    private boolean hasNormalBadge = false;
    private boolean hasLaterBadge = false;

    public static InboxFragment newInstance() {
        InboxFragment inboxFragment = new InboxFragment();
        return inboxFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InboxPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);
        ButterKnife.inject(this, view);
        // Runs before onViewCreated, so titleView exists by the time showCurrentPage sets its
        // text.
        setupToolbar();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected container, then removes the custom title so the host's action bar
        // stops showing it once the view is gone.
        ButterKnife.reset(this);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowCustomEnabled(false);
                supportActionBar.setCustomView((View) null);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a new instance currentPage is 0, so the normal page is shown first; a saved page of 1
        // then replaces it with the snoozed page.
        showCurrentPage();
        presenter.fetchBadge();
        if (savedInstanceState != null) {
            int pageNumber = savedInstanceState.getInt("current_page");
            if (pageNumber == 0) {
                showNormalPage();
            } else if (1 == pageNumber) {
                showSnoozedPage();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Any value other than 0 or 1 is saved as 0.
        if (currentPage != 0 && 1 != currentPage) {
            currentPage = 0;
        }
        outState.putInt("current_page", currentPage);
        super.onSaveInstanceState(outState);
    }

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarTextAppearanceNormal);
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                View inboxToolbarView = LayoutInflater.from(activity).inflate(R.layout.item_inbox_toolbar, null);
                titleView = (TextView) inboxToolbarView;
                // The title text matches the current page, for example action_snooze while page 1
                // is showing.
                if (currentPage == 0) {
                    titleView.setText(R.string.action_inbox);
                } else if (currentPage == 1) {
                    titleView.setText(R.string.action_snooze);
                }
                titleView.setOnClickListener(this);
                // The regular title is emptied and the custom view is shown in its place.
                supportActionBar.setTitle("");
                supportActionBar.setDisplayShowCustomEnabled(true);
                supportActionBar.setCustomView(inboxToolbarView);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setupToolbar();
        }
    }

    /**
     * Shows the page stored in currentPage; values other than 0 and 1 do nothing.
     */
    public void showCurrentPage() {
        switch (this.currentPage) {
            case 0:
                showNormalPage();
                break;
            case 1:
                showSnoozedPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshMessages() {
        if (normalFragment != null && currentPage == 0) {
            normalFragment.refreshMessages();
        } else if (laterFragment != null && currentPage == 1) {
            laterFragment.refreshMessages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on the first resume; the fragment stays registered while paused and is
        // released only in onDestroy.
        if (!registered) {
            registered = true;
            EventBus.register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            registered = false;
            EventBus.unregister(this);
        }
    }

    @Override
    public void onBadgeUpdated(User.Badge badge) {
        BadgeCache.getInstance().update(badge);
        this.hasNormalBadge = badge.isHasNormal();
        this.hasLaterBadge = badge.isHasLater();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_normal:
                showNormalPage();
                dismissTypeMenu();
                break;
            case R.id.type_snoozed:
                showSnoozedPage();
                dismissTypeMenu();
                break;
            // The inbox_type view opens the page menu; the two page rows switch the page and close
            // the menu.
            case R.id.inbox_type:
                showTypeMenu();
                break;
            default:
                break;
        }
    }

    @com.squareup.otto.Subscribe
    public void onBadgeLoad(BadgeLoadEvent event) {
        // Fetches the badge again only when the posted event asks for a reload.
        if (event.shouldReload()) {
            presenter.fetchBadge();
        }
    }

    @com.squareup.otto.Subscribe
    public void onEvent(NormalBadgeEvent event) {
        // A flag posted on the bus overwrites the value from the last badge fetch.
        this.hasNormalBadge = event.hasBadge();
    }

    @com.squareup.otto.Subscribe
    public void onEvent(LaterBadgeEvent event) {
        this.hasLaterBadge = event.hasBadge();
    }

    /**
     * Logs the choice and creates the normal page on first use. The replace is committed only when
     * that page is not already added, so choosing the current page again commits nothing.
     */
    private void showNormalPage() {
        currentPage = 0;
        titleView.setText(R.string.action_inbox);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                .track(R.string.a_event_select_messages_segment);

        if (normalFragment == null) {
            normalFragment = NormalMessageFragment.newInstance();
        }

        if (!normalFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, normalFragment, null)
                    .commit();
        }
    }

    private void showSnoozedPage() {
        currentPage = 1;
        titleView.setText(R.string.action_snooze);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                .track(R.string.a_event_select_snoozed_segment);

        // Same lazy creation and add check as the normal page; replacing the container takes the
        // other page out of it.
        if (laterFragment == null) {
            laterFragment = LaterMessageFragment.newInstance();
        }
        if (!laterFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, laterFragment, null)
                    .commit();
        }
    }

    /**
     * Builds the popup once; every call then refreshes its badge icons and selection marker before
     * showing it under the toolbar.
     */
    private void showTypeMenu() {
        if (typePopup == null) {
            typePopup = new AppCompatPopupWindow(getContext(), null, R.attr.actionOverflowMenuStyle);
            typePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.inbox_type_menu_popup, null);
            typePopup.setContentView(contentView);

            // Elevation is set only on API 21 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                typePopup.setElevation(DensityUtil.dpToPx(getContext(), 12.0F));
            }
            // This 190 dp width replaces the WRAP_CONTENT width set above.
            typePopup.setWidth(DensityUtil.dpToPx(getContext(), 190.0F));
            // With outside touches and focus enabled, tapping elsewhere closes the popup.
            typePopup.setOutsideTouchable(true);
            typePopup.setFocusable(true);

            View normal = contentView.findViewById(R.id.type_normal);
            View snoozed = contentView.findViewById(R.id.type_snoozed);
            normal.setOnClickListener(this);
            snoozed.setOnClickListener(this);
        }

        View contentView = typePopup.getContentView();
        ImageView normalIcon = (ImageView) contentView.findViewById(R.id.ic_normal);
        ImageView snoozedIcon = (ImageView) contentView.findViewById(R.id.ic_snoozed);

        if (hasNormalBadge) {
            normalIcon.setImageResource(R.drawable.ic_inbox_with_bage);
        } else {
            normalIcon.setImageResource(R.drawable.ic_inbox);
        }

        if (hasLaterBadge) {
            snoozedIcon.setImageResource(R.drawable.ic_clock_with_bage);
        } else {
            snoozedIcon.setImageResource(R.drawable.ic_clock);
        }

        View normalSelected = contentView.findViewById(R.id.normal_selected);
        View snoozedSelected = contentView.findViewById(R.id.snoozed_selected);

        // One marker is shown for page 0 or page 1; any other page shows neither.
        if (currentPage == 0) {
            normalSelected.setVisibility(View.VISIBLE);
            snoozedSelected.setVisibility(View.GONE);
        } else if (currentPage == 1) {
            normalSelected.setVisibility(View.GONE);
            snoozedSelected.setVisibility(View.VISIBLE);
        } else {
            normalSelected.setVisibility(View.GONE);
            snoozedSelected.setVisibility(View.GONE);
        }

        // Without a toolbar the popup is not shown. The preferred anchor is the inbox_type view,
        // offset by -12 dp and -11 dp; otherwise the toolbar itself is used, offset by 4 dp and
        // -52 dp.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            View inboxTypeView = toolbar.findViewById(R.id.inbox_type);
            if (inboxTypeView != null) {
                PopupWindowCompat.showAsDropDown(typePopup, inboxTypeView, DensityUtil.dpToPx(getContext(), -12.0F), DensityUtil.dpToPx(getContext(), -11.0F), GravityCompat.START | Gravity.TOP);
            } else {
                PopupWindowCompat.showAsDropDown(typePopup, toolbar, DensityUtil.dpToPx(getContext(), 4.0F), -DensityUtil.dpToPx(getContext(), 52.0F), GravityCompat.START);
            }
        }
    }

    private void dismissTypeMenu() {
        // Reached only from the popup's own rows, so typePopup has already been built.
        this.typePopup.dismiss();
    }
}
