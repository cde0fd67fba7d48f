/*
 * Shows the inbox filter menu: three page rows with a selected marker and badge-dependent icons,
 * plus mark-all-read and remove-all-read actions. onCreateView reads the page from the arguments
 * set by newInstance. onActivityCreated then paints the icons from the account's badge and
 * attaches one shared click handler. Each click is logged through EventTracker and posted as an
 * event on AppEventBus, and then the host activity's Back is triggered.
 */
package com.lanvaza.lanvaza.inbox;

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
import com.lanvaza.lanvaza.common.AccountStore;
import com.lanvaza.lanvaza.common.AppEventBus;
import com.lanvaza.lanvaza.lanvaza.bus.event.MarkAllReadEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.RemoveAllReadEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.SelectMessagesEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.SelectSnoozedEvent;
import com.lanvaza.lanvaza.lanvaza.bus.event.SelectUnreadEvent;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.util.EventTracker;

public class InboxMenuFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ic_normal)
    ImageView icNormal;
    @BindView(R.id.normal_selected)
    ImageView normalSelected;
    @BindView(R.id.type_normal)
    RelativeLayout typeNormalLayout;
    @BindView(R.id.ic_unread)
    ImageView icUnread;
    @BindView(R.id.unread_selected)
    ImageView unreadSelected;
    @BindView(R.id.type_unread)
    RelativeLayout typeUnreadLayout;
    @BindView(R.id.ic_snoozed)
    ImageView icSnoozed;
    @BindView(R.id.snoozed_selected)
    ImageView snoozedSelected;
    @BindView(R.id.type_snoozed)
    RelativeLayout typeSnoozedLayout;
    @BindView(R.id.mark_all_read)
    TextView markAllRead;
    @BindView(R.id.remove_all_read)
    TextView removeAllRead;

    // 1 = messages, 2 = snoozed, 3 = unread
    private int currentPage;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to null the view fields; a
     * second unbind throws.
     */
    Unbinder unbinder;

    /**
     * The page must be supplied this way, because onCreateView reads it back from the arguments
     * under the same key and fails if the fragment has no arguments.
     */
    public static InboxMenuFragment newInstance(int page) {
      Bundle bundle = new Bundle();
      bundle.putInt("current_page_extra", page);
      InboxMenuFragment fragment = new InboxMenuFragment();
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A page missing from the bundle reads as 0, which matches no branch in updateStatus, so
        // no marker is changed.
        currentPage = getArguments().getInt("current_page_extra");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        updateStatus();
        setClickListeners();
    }

    private void updateStatus() {
        // The badge is read only here, in onActivityCreated, so the icons show the badge as it was
        // when the menu opened.
        User.Badge badge = AccountStore.getInstance().getBadge();
        // A null badge is treated like a badge with nothing pending, so the plain icons are shown.
        // hasNormal drives both the messages and unread icons; hasLater drives only the snoozed
        // icon.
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

        // Exactly one marker becomes visible for pages 1 to 3; for any other value the markers
        // keep their layout visibility.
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

    /**
     * All five views share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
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
    public void onClick(View view) {
        // Only the two bulk events carry this status: on page 2 it is "later", and on any other
        // page, for example 3, it is "normal".
        String status = currentPage == 2 ? "later" : "normal";
        switch (view.getId()) {
            case R.id.type_normal:
                // Each branch first tracks the action with the inbox page as a property, then
                // posts the matching bus event.
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_select_messages_segment);
                AppEventBus.getInstance().post(new SelectMessagesEvent());
                break;
            case R.id.type_unread:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_select_unread_segment);
                AppEventBus.getInstance().post(new SelectUnreadEvent());
                break;
            case R.id.type_snoozed:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_select_snoozed_segment);
                AppEventBus.getInstance().post(new SelectSnoozedEvent());
                break;
            case R.id.mark_all_read:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_mark_all_as_read);
                AppEventBus.getInstance().post(new MarkAllReadEvent(status));
                break;
            case R.id.remove_all_read:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_inbox)
                        .track(R.string.a_event_delete_all_read_msg);
                AppEventBus.getInstance().post(new RemoveAllReadEvent(status));
                break;
        }
        // Runs after every click, including one with an unmatched id, so each choice is followed
        // by the host activity's Back handling; getActivity() must not be null here.
        getActivity().onBackPressed();
    }
}
