/*
 * Shows a menu of inbox segments (messages, unread, snoozed) plus bulk mark-all-read and
 * remove-all-read actions. The "current_page_extra" argument decides which segment shows a
 * selected mark and which inbox type the bulk actions carry. The account's badge state picks
 * badged or plain icons. Each tap records an analytics event, posts a matching event on the app's
 * EventBus, and then closes the menu through the activity's back press.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.core.AccountManager;
import com.lanvaza.lanvaza.core.EventBus;
import com.lanvaza.lanvaza.lanvaza.common.event.MarkAllReadEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.RemoveAllReadEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SelectMessagesEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SelectSnoozedEvent;
import com.lanvaza.lanvaza.lanvaza.common.event.SelectUnreadEvent;
import com.lanvaza.lanvaza.util.EventTracker;

public class InboxMenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ic_normal) ImageView icNormal;
    @BindView(R.id.normal_selected) ImageView normalSelected;
    @BindView(R.id.type_normal) RelativeLayout typeNormalLayout;
    @BindView(R.id.ic_unread) ImageView icUnread;
    @BindView(R.id.unread_selected) ImageView unreadSelected;
    @BindView(R.id.type_unread) RelativeLayout typeUnreadLayout;
    @BindView(R.id.ic_snoozed) ImageView icSnoozed;
    @BindView(R.id.snoozed_selected) ImageView snoozedSelected;
    @BindView(R.id.type_snoozed) RelativeLayout typeSnoozedLayout;
    @BindView(R.id.mark_all_read) TextView markAllRead;
    @BindView(R.id.remove_all_read) TextView removeAllRead;

    /**
     * The marks in updateViews map 1 to messages, 2 to snoozed and 3 to unread. Other values
     * select no segment.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null. A missing key reads as 0, which marks no segment and
        // makes the bulk actions send "later".
        currentPage = getArguments().getInt("current_page_extra");
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so every bound field is set here.
        updateViews();
        setClickListeners();
    }

    private void updateViews() {
        // A null badge counts as no badges, so all three segments get plain icons.
        User.Badge badge = AccountManager.getInstance().getBadge();
        // The "normal" badge flag drives both the messages and unread icons. The "later" flag
        // drives only the snoozed icon.
        if (badge != null && badge.isHasNormal()) {
            icUnread.setImageResource(R.drawable.ic_unread_with_badge);
            icNormal.setImageResource(R.drawable.icon_inbox_normal_with_badge);
        } else {
            icUnread.setImageResource(R.drawable.ic_unread);
            icNormal.setImageResource(R.drawable.ic_notification);
        }
        if (badge != null && badge.isHasLater()) {
            icSnoozed.setImageResource(R.drawable.icon_inbox_snoozed_with_badge);
        } else {
            icSnoozed.setImageResource(R.drawable.ic_clock);
        }

        // Pages 1 to 3 each show exactly one selected mark. Any other value leaves the marks as
        // the layout defines them.
        if (currentPage == 1) {
            normalSelected.setVisibility(View.VISIBLE);
            unreadSelected.setVisibility(View.GONE);
            snoozedSelected.setVisibility(View.GONE);
        } else if (currentPage == 2) {
            normalSelected.setVisibility(View.GONE);
            unreadSelected.setVisibility(View.GONE);
            snoozedSelected.setVisibility(View.VISIBLE);
        } else if (currentPage == 3) {
            normalSelected.setVisibility(View.GONE);
            unreadSelected.setVisibility(View.VISIBLE);
            snoozedSelected.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        typeNormalLayout.setOnClickListener(this);
        typeUnreadLayout.setOnClickListener(this);
        typeSnoozedLayout.setOnClickListener(this);
        markAllRead.setOnClickListener(this);
        removeAllRead.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // inbox type the bulk read actions apply to
        String type = currentPage == 1 || currentPage == 3 ? "normal" : "later";
        // Pages 1 and 3 map to "normal". Page 2 sends "later".
        switch (v.getId()) {
            // Segment taps only post a selection event. They do not change currentPage or the
            // marks, because the menu closes right afterwards.
            case R.id.type_normal:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_select_messages_segment);
                EventBus.getInstance().post(new SelectMessagesEvent());
                break;
            case R.id.type_unread:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_select_unread_segment);
                EventBus.getInstance().post(new SelectUnreadEvent());
                break;
            case R.id.type_snoozed:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_select_snoozed_segment);
                EventBus.getInstance().post(new SelectSnoozedEvent());
                break;
            case R.id.mark_all_read:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_mark_all_as_read);
                // The bulk events carry the type computed above. For example, page 3 (unread)
                // sends "normal".
                EventBus.getInstance().post(new MarkAllReadEvent(type));
                break;
            case R.id.remove_all_read:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_delete_all_read_msg);
                EventBus.getInstance().post(new RemoveAllReadEvent(type));
                break;
        }
        // After any of the five handled taps, the menu closes through the activity's back press.
        // getActivity() is used without a null check.
        getActivity().onBackPressed();
    }
}
