/*
 * Drives an inbox filter menu with four segment rows and two bulk actions, sharing the chosen
 * segment with its activity through an activity-scoped InboxViewModel. onCreateView inflates the
 * layout and binds the @BindView fields. onActivityCreated then fetches the view model, picks
 * badge or plain icons from the account badge, makes the fragment the click listener, and observes
 * the segment to move the check mark. onClick logs an analytics event and either stores a new
 * segment or posts a mark-all-read or remove-all-read event, then calls onBackPressed on the
 * activity.
 */
package com.lanvaza.lanvaza.notifications;

import android.annotation.SuppressLint;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.RxLifecycle;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountAgent;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.common.event.MarkAllReadEvent;
import com.lanvaza.lanvaza.common.event.RemoveAllReadEvent;
import app.common.Analytics;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InboxMenuFragment extends BaseFragment implements View.OnClickListener {
    public static final Companion companion = new Companion(null);
    @BindView(R.id.at_me_selected)
    public ImageView atMeSelected;
    /**
     * Assigned in onActivityCreated; onClick throws if a click arrives while it is still null.
     */
    private InboxViewModel inboxViewModel;
    @BindView(R.id.ic_at_me)
    public ImageView icAtMe;
    @BindView(R.id.ic_normal)
    public ImageView icNormal;
    @BindView(R.id.ic_snoozed)
    public ImageView icSnoozed;
    @BindView(R.id.ic_unread)
    public ImageView icUnread;
    @BindView(R.id.mark_all_read)
    public TextView markAllRead;
    @BindView(R.id.normal_selected)
    public ImageView normalSelected;
    @BindView(R.id.remove_all_read)
    public TextView removeAllRead;
    @BindView(R.id.snoozed_selected)
    public ImageView snoozedSelected;
    @BindView(R.id.type_at_me)
    public RelativeLayout typeAtMeLayout;
    @BindView(R.id.type_normal)
    public RelativeLayout typeNormalLayout;
    @BindView(R.id.type_snoozed)
    public RelativeLayout typeSnoozedLayout;
    @BindView(R.id.type_unread)
    public RelativeLayout typeUnreadLayout;
    @BindView(R.id.unread_selected)
    public ImageView unreadSelected;
    private HashMap viewCache;

    /**
     * Holds no members; the constructor taking a DefaultConstructorMarker only forwards to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns the bound view or throws UninitializedPropertyAccessException naming the field,
     * instead of returning null; showSegment goes through these four getters, so a missing binding
     * fails with a clear name.
     */
    public final ImageView getNormalSelected() {
        ImageView imageView = this.normalSelected;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("normalSelected");
        }
        return imageView;
    }

    public final ImageView getUnreadSelected() {
        ImageView imageView = this.unreadSelected;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unreadSelected");
        }
        return imageView;
    }

    public final ImageView getSnoozedSelected() {
        ImageView imageView = this.snoozedSelected;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("snoozedSelected");
        }
        return imageView;
    }

    public final ImageView getAtMeSelected() {
        ImageView imageView = this.atMeSelected;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("atMeSelected");
        }
        return imageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the view returned from
        // onCreateView to the container; attaching it here as well would give the view a second
        // parent.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_inbox_menu, container, false);
        // Binding happens before returning, so the @BindView fields are already set when
        // onActivityCreated reads them.
        bindViews(this, view);
        return view;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to requireActivity() rather than to the fragment, so this is the same
        // InboxViewModel instance the activity and its other fragments get, and a segment set here
        // is seen by them.
        ViewModel g = ViewModelProviders.of(requireActivity()).get(InboxViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(g, "ViewModelProviders.of(re…boxViewModel::class.java)");
        this.inboxViewModel = (InboxViewModel) g;
        // Badge icons are set once here; nothing else in this class calls updateBadgeIcons, so
        // later badge changes show only when onActivityCreated runs again.
        updateBadgeIcons();
        // Listeners are attached after inboxViewModel is assigned, since onClick reads it.
        bindClickListeners();
        InboxViewModel inboxViewModel2 = this.inboxViewModel;
        if (inboxViewModel2 != null) {
            // The segment LiveData becomes a stream tied to this fragment as LifecycleOwner;
            // distinctUntilChanged skips a value equal to the previous one, so setting the same
            // segment twice does not redo the visibility changes.
            RxLifecycle.fromLiveData(inboxViewModel2.getSegment(), (LifecycleOwner) this).distinctUntilChanged().subscribe((Consumer) new Consumer<Integer>() {
                @Override
                public void accept(Integer t) {
                    showSegment(t);
                }

                // 1: normal, 2: snoozed, 3: unread, 4: mentioned
                private void showSegment(Integer segment) {
                    // Shows exactly one check mark: visibility 0 is View.VISIBLE and 8 is
                    // View.GONE. For example, segment 2 leaves only snoozedSelected visible. A
                    // null or any value outside 1 to 4 matches no branch and leaves all four marks
                    // as they were.
                    if (segment != null && segment.intValue() == 1) {
                        InboxMenuFragment.this.getNormalSelected().setVisibility(0);
                        InboxMenuFragment.this.getUnreadSelected().setVisibility(8);
                        InboxMenuFragment.this.getSnoozedSelected().setVisibility(8);
                        InboxMenuFragment.this.getAtMeSelected().setVisibility(8);
                    } else if (segment != null && segment.intValue() == 2) {
                        InboxMenuFragment.this.getNormalSelected().setVisibility(8);
                        InboxMenuFragment.this.getUnreadSelected().setVisibility(8);
                        InboxMenuFragment.this.getSnoozedSelected().setVisibility(0);
                        InboxMenuFragment.this.getAtMeSelected().setVisibility(8);
                    } else if (segment != null && segment.intValue() == 3) {
                        InboxMenuFragment.this.getNormalSelected().setVisibility(8);
                        InboxMenuFragment.this.getUnreadSelected().setVisibility(0);
                        InboxMenuFragment.this.getSnoozedSelected().setVisibility(8);
                        InboxMenuFragment.this.getAtMeSelected().setVisibility(8);
                    } else if (segment != null && segment.intValue() == 4) {
                        InboxMenuFragment.this.getNormalSelected().setVisibility(8);
                        InboxMenuFragment.this.getUnreadSelected().setVisibility(8);
                        InboxMenuFragment.this.getSnoozedSelected().setVisibility(8);
                        InboxMenuFragment.this.getAtMeSelected().setVisibility(0);
                    }
                }
            });
            return;
        }
        // Reached only if inboxViewModel is null here; the helper throws, so the throw null after
        // it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("inboxViewModel");
        throw null;
    }

    /**
     * Chooses each icon from the account's badge: isHasNormal decides both the unread and normal
     * icons, isHasLater the snoozed icon and isHasAted the mentioned icon. A null badge gives the
     * plain icon for all four. For example, a badge with hasNormal true and hasLater false yields
     * ic_unread_with_badge, icon_inbox_normal_with_badge and ic_clock.
     */
    private final void updateBadgeIcons() {
        AccountAgent agent = AccountAgent.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(agent, "AccountAgent.getDefault()");
        User.Badge badge = agent.getBadge();
        // Both the unread and normal icons follow isHasNormal; no separate unread flag is read
        // here.
        if (badge == null || !badge.isHasNormal()) {
            ImageView imageView = this.icUnread;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_unread);
                ImageView imageView2 = this.icNormal;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_notification);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("icNormal");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("icUnread");
                throw null;
            }
        } else {
            ImageView imageView3 = this.icUnread;
            if (imageView3 != null) {
                imageView3.setImageResource(R.drawable.ic_unread_with_badge);
                ImageView imageView4 = this.icNormal;
                if (imageView4 != null) {
                    imageView4.setImageResource(R.drawable.icon_inbox_normal_with_badge);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("icNormal");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("icUnread");
                throw null;
            }
        }
        if (badge == null || !badge.isHasLater()) {
            ImageView imageView5 = this.icSnoozed;
            if (imageView5 != null) {
                imageView5.setImageResource(R.drawable.ic_clock);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("icSnoozed");
                throw null;
            }
        } else {
            ImageView imageView6 = this.icSnoozed;
            if (imageView6 != null) {
                imageView6.setImageResource(R.drawable.icon_inbox_snoozed_with_badge);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("icSnoozed");
                throw null;
            }
        }
        if (badge == null || !badge.isHasAted()) {
            ImageView imageView7 = this.icAtMe;
            if (imageView7 != null) {
                imageView7.setImageResource(R.drawable.ic_mentioned);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("icAtMe");
                throw null;
            }
        } else {
            ImageView imageView8 = this.icAtMe;
            if (imageView8 != null) {
                imageView8.setImageResource(R.drawable.ic_mentioned_with_badge);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("icAtMe");
                throw null;
            }
        }
    }

    /**
     * Routes all six clickable views to this fragment's onClick. The checks run in order, so the
     * first unbound view throws and the views after it get no listener.
     */
    private final void bindClickListeners() {
        RelativeLayout relativeLayout = this.typeNormalLayout;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(this);
            RelativeLayout relativeLayout2 = this.typeUnreadLayout;
            if (relativeLayout2 != null) {
                relativeLayout2.setOnClickListener(this);
                RelativeLayout relativeLayout3 = this.typeSnoozedLayout;
                if (relativeLayout3 != null) {
                    relativeLayout3.setOnClickListener(this);
                    RelativeLayout relativeLayout4 = this.typeAtMeLayout;
                    if (relativeLayout4 != null) {
                        relativeLayout4.setOnClickListener(this);
                        TextView textView = this.markAllRead;
                        if (textView != null) {
                            textView.setOnClickListener(this);
                            TextView textView2 = this.removeAllRead;
                            if (textView2 != null) {
                                textView2.setOnClickListener(this);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("removeAllRead");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("markAllRead");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("typeAtMeLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("typeSnoozedLayout");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("typeUnreadLayout");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("typeNormalLayout");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        String segment;
        Intrinsics.checkParameterIsNotNull(view, "view");
        InboxViewModel inboxViewModel2 = this.inboxViewModel;
        if (inboxViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inboxViewModel");
            throw null;
        }
        // Derives the scope sent with the bulk events: segment 2 (snoozed) gives "later", while 1,
        // 3, 4 or a null value all give "normal". It is computed for every click, but only the
        // mark-all-read and remove-all-read cases use it.
        Integer value = (Integer) inboxViewModel2.getSegment().getValue();
        if (value != null && value.intValue() == 2) {
            segment = "later";
        } else {
            segment = "normal";
        }
        // Ids not listed fall to default and lead only to the onBackPressed call below.
        switch (view.getId()) {
            case R.id.mark_all_read:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox).track(R.string.a_event_mark_all_as_read);
                // Only posts to EventBus; the subscribers of MarkAllReadEvent do the work, using
                // the segment scope.
                EventBus.post(new MarkAllReadEvent(segment));
                break;
            case R.id.remove_all_read:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox).track(R.string.a_event_delete_all_read_msg);
                EventBus.post(new RemoveAllReadEvent(segment));
                break;
            case R.id.type_at_me:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox).track(R.string.a_event_select_unread_segment);
                InboxViewModel inboxViewModel3 = this.inboxViewModel;
                if (inboxViewModel3 != null) {
                    // Setting the segment updates the LiveData observed in onActivityCreated,
                    // which moves the check mark to atMeSelected; 4 is the mentioned segment.
                    inboxViewModel3.setSegment(4);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inboxViewModel");
                    throw null;
                }
            case R.id.type_normal:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox).track(R.string.a_event_select_messages_segment);
                InboxViewModel inboxViewModel4 = this.inboxViewModel;
                if (inboxViewModel4 != null) {
                    inboxViewModel4.setSegment(1);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inboxViewModel");
                    throw null;
                }
            case R.id.type_snoozed:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox).track(R.string.a_event_select_snoozed_segment);
                InboxViewModel inboxViewModel5 = this.inboxViewModel;
                if (inboxViewModel5 != null) {
                    // 2 is also the value that makes later clicks send "later" with the bulk
                    // events.
                    inboxViewModel5.setSegment(2);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inboxViewModel");
                    throw null;
                }
            case R.id.type_unread:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox).track(R.string.a_event_select_unread_segment);
                InboxViewModel inboxViewModel6 = this.inboxViewModel;
                if (inboxViewModel6 != null) {
                    inboxViewModel6.setSegment(3);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("inboxViewModel");
                    throw null;
                }
            default:
                break;
        }
        // Runs after every click, including both bulk actions and ids the switch ignores, handing
        // control to the host activity's back handling.
        requireActivity().onBackPressed();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the parent's onDestroyView has run.
        super.onDestroyView();
        clearViewCache();
    }
}
