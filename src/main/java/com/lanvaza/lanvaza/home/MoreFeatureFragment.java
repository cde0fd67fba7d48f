package com.lanvaza.lanvaza.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.Feature;
import com.lanvaza.model.User;
import com.lanvaza.model.Workspace;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.common.event.BadgeChangeEvent;
import com.lanvaza.lanvaza.common.event.CurrentWorkspaceChangeEvent;
import com.lanvaza.lanvaza.common.event.FeatureRemovedEvent;
import com.lanvaza.lanvaza.common.event.FeatureUpdatedEvent;
import com.lanvaza.lanvaza.common.event.SwitchWorkspaceEvent;
import com.lanvaza.lanvaza.common.event.TotalBadgeCountEvent;
import com.lanvaza.lanvaza.common.event.WorkspaceChangedEvent;
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity;
import com.lanvaza.lanvaza.snapper.event.RefreshWorkspaceEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.BadgeView;
import app.util.DensityUtil;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists feature shortcuts, each a quarter of the screen wide, with unread badges, and switches
 * workspace on request.
 */
public class MoreFeatureFragment extends BaseFragment implements FeatureView, WorkspaceAdapter.OnWorkspaceClickListener {
    public static final String TAG = MoreFeatureFragment.class.getSimpleName();
    @BindView(R.id.all_features)
    ViewGroup allFeaturesView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    private LayoutInflater inflater;
    private FeaturePresenter presenter;
    /**
     * Keyed by featureType and filled only by items whose layout has a badge view. A re-render
     * overwrites entries with the same key.
     */
    private Map<String, BadgeView> badgeViews = new HashMap<>();
    /**
     * Stays 0 if onCreateView runs without an activity.
     */
    private int screenWidth;
    Unbinder unbinder;

    /**
     * The workspaces are copied into an ArrayList so the bundle can store them as Serializable. A
     * null list is not stored and reads back as null.
     */
    public static MoreFeatureFragment newInstance(Workspace currentWorkspace, List<Workspace> workspaces) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_workspace_extra", currentWorkspace);
        if (workspaces != null) {
            bundle.putSerializable("all_workspace_extra", new ArrayList<>(workspaces));
        }
        MoreFeatureFragment moreFeatureFragment = new MoreFeatureFragment();
        moreFeatureFragment.setArguments(bundle);
        return moreFeatureFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_tab_bar, container, false);
        unbinder = ButterKnife.bind(this, view);
        // One inflater from the activity, reused for every feature item.
        this.inflater = LayoutInflater.from(getActivity());
        if (getActivity() != null) {
            screenWidth = DensityUtil.getScreenWidth(getActivity());
        }

        // Without arguments, no presenter is created and no events are subscribed.
        if (getArguments() != null) {
            Workspace currentWorkspace = (Workspace) getArguments().getSerializable("current_workspace_extra");
            List<Workspace> workspaces = (List<Workspace>) getArguments().getSerializable("all_workspace_extra");
            presenter = new FeaturePresenter(this, currentWorkspace, workspaces);
            presenter.start();
            subscribeEvents();
        }

        return view;
    }

    @Override
    public void showFeatures(List<Feature> fixedFeatureList, List<Feature> controlledFeatureList) {
        renderFeatures(fixedFeatureList, controlledFeatureList, allFeaturesView);

    }

    private void renderFeatures(List<Feature> fixedFeatureList, List<Feature> controlledFeatureList, ViewGroup container) {
        if (getContext() == null) {
            return;
        }
        int count = 0;//全部消息数
        // Keeps a feature only if the controlled list does not contain it and it is not the chat
        // feature.
        fixedFeatureList = CollectionUtils.filter(fixedFeatureList, feature -> isShownFeature(controlledFeatureList, feature));
        // More than 8 items is over two rows of four, so the scroll view is capped at 240dp and
        // the rest scrolls.
        if (fixedFeatureList.size() > 8) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(getContext(), 240.0f);
            scrollView.setLayoutParams(layoutParams);
        }
        // Clearing first makes a re-render replace the items instead of appending to them.
        container.removeAllViews();

        for (int i = 0; i < fixedFeatureList.size(); i++) {
            final Feature feature = fixedFeatureList.get(i);
            int badgeCount = 0;
            View featureView = inflater.inflate(R.layout.item_unused_features, container, false);
            BadgeView badge = featureView.findViewById(R.id.badge);
            ViewGroup.LayoutParams layoutParams = featureView.getLayoutParams();
            // Example: a 1080 px wide screen gives 270 px items.
            layoutParams.width = screenWidth / 4;
            featureView.setLayoutParams(layoutParams);
            ImageView imageView = featureView.findViewById(R.id.image);
            TextView textView = featureView.findViewById(R.id.title);
            textView.setText(HomeFeatureManager.getFeatureName(getActivity(), feature));
            HomeFeatureManager.setFeatureImage(feature, imageView);
            // Only items with a badge view are registered and add to the total count.
            if (badge != null) {
                badgeViews.put(feature.featureType, badge);
                User.Badge badgeModel = AccountManager2.getInstance().getBadge();
                if (badgeModel != null) {
                    if ("TYPE_INBOX_FEATURE".equals(feature.featureType)) {
                        badgeCount = badgeModel.getNormalCount();
                        count += badgeModel.getNormalCount();
                    } else if ("TYPE_CHAT_FEATURE".equals(feature.featureType)) {
                        badgeCount = badgeModel.getPrivateCount();
                        count += badgeModel.getPrivateCount();
                    }
                }
                updateBadge(badgeCount, badge);
            }
            featureView.setOnClickListener(v -> onFeatureClick(feature, v));
            container.addView(featureView);
        }
        // The total is posted even when it is 0, so listeners also see a cleared count.
        TotalBadgeCountEvent badge = new TotalBadgeCountEvent(count);
        EventBus.post(badge);
    }

    /**
     * Membership uses Feature.equals, so the controlled list must hold features equal to the fixed
     * ones.
     */
    private static Boolean isShownFeature(List list, Feature feature) {
        return !list.contains(feature) && !"TYPE_CHAT_FEATURE".equals(feature.featureType);
    }


    private void onFeatureClick(Feature feature, View view) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_category, HomeFeatureManager.getFeatureKey(feature))
                .putProperty(R.string.a_eprop_control, R.string.a_control_more)
                .track(R.string.a_event_enter_app);
        presenter.openFeature(feature, getActivity());
    }

    @Override
    public void showHint(String errorMsg) {

    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onUserLoaded(User user) {

    }

    @Override
    public void onCrossNotify(CrossNotify notify) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void onMessage(String message) {
    }

    /**
     * 0 hides the badge. 1 to 99 show the number, and single digits also set text length 1. Above
     * 99 shows "99+". A negative count leaves the badge as it was.
     */
    private void updateBadge(int count, BadgeView badge) {
        if (count == 0) {
            badge.hide();
        } else if (count > 99) {
            badge.setStrokWidth(0F);
            badge.show();
            badge.setText("99+");
        } else if (count > 0) {
            if (count < 10) {
                badge.setTextLength(1);
            }
            badge.setStrokWidth(0F);
            badge.show();
            badge.setText(String.valueOf(count));
        }
    }

    /**
     * Subscriptions are tied to this fragment through observe(this, ...). Only the feature and
     * workspace update handlers are given AndroidSchedulers.mainThread().
     */
    private void subscribeEvents() {
        EventBus
                .observe(this, CurrentWorkspaceChangeEvent.class)
                .subscribe(this::onCurrentWorkspaceChanged);

        EventBus.observe(this, BadgeChangeEvent.class)
                .subscribe(this::onBadgeRefresh);

        EventBus.observe(this, FeatureUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeatureUpdated);

        EventBus.observe(this, FeatureRemovedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeatureRemoved);

        EventBus.observe(this, WorkspaceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWorkspaceUpdated);

        EventBus.observe(this, RefreshWorkspaceEvent.class)
                .subscribe(this::onRefreshWorkspace);
    }

    private void onCurrentWorkspaceChanged(CurrentWorkspaceChangeEvent event) throws Exception {
        presenter.switchWorkspace(event.workspace);
    }

    /**
     * Recounts only features that registered a badge view, updates each badge and reposts the
     * total.
     */
    private void onBadgeRefresh(BadgeChangeEvent event) throws Exception {
        User.Badge badgeModel = AccountManager2.getInstance().getBadge();
        int count = 0;
        for (String key : badgeViews.keySet()) {
            int badgeCount = 0;
            if (badgeModel != null) {
                if (key.equals("TYPE_CHAT_FEATURE")) {
                    badgeCount = badgeModel.getPrivateCount();
                    count += badgeModel.getPrivateCount();
                } else if (key.equals("TYPE_INBOX_FEATURE")) {
                    badgeCount = badgeModel.getNormalCount();
                    count += badgeModel.getNormalCount();
                }
            }
            updateBadge(badgeCount, badgeViews.get(key));
        }
        TotalBadgeCountEvent badge = new TotalBadgeCountEvent(count);
        EventBus.post(badge);
    }

    private void onFeatureUpdated(FeatureUpdatedEvent event) throws Exception {
        presenter.updateFeature(event.getFeature());
    }

    private void onFeatureRemoved(FeatureRemovedEvent event) throws Exception {
        presenter.removeFeature(event.getFeature());
    }

    private void onWorkspaceUpdated(WorkspaceChangedEvent event) throws Exception {
        presenter.updateWorkspace(event.getWorkspaceId(), event.getWorkspace());
    }

    private void onRefreshWorkspace(RefreshWorkspaceEvent event) throws Exception {
        presenter.refreshWorkspace(event.getOrganizationId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The presenter and the event subscriptions are left as they
        // are.
        this.unbinder.unbind();
    }

    @Override
    public void onWorkspaceClick(final Workspace workspace, int portalTabPosition) {
        // new Handler() uses the calling thread's looper, so the switch runs there 300 ms after
        // the click.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> switchWorkspace(workspace), 300);

    }

    private void switchWorkspace(Workspace workspace) {
        // This id marks the create-organization entry, which opens creation instead of switching.
        if (workspace.id.equals("flag_create_new_organization")) {
            CreateOrgActivity.gotoCreateOrgActivity(requireContext());
        } else {
            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_organization)
                    .putProperty(R.string.a_eprop_page, R.string.a_page_potal)
                    .putProperty(R.string.a_eprop_organization_id, workspace.id)
                    .track(R.string.a_event_enter_organization);
            // Order: close the more-feature panel, post SwitchWorkspaceEvent, then let the
            // presenter switch.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).closeMoreFeature();
            }
            EventBus.post(new SwitchWorkspaceEvent(workspace));
            presenter.switchWorkspace(workspace);
        }
    }
}
