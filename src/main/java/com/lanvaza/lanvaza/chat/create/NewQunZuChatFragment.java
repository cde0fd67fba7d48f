/*
 * Lists chat rooms for choosing where to start a chat, and hands the chosen project or group id
 * back to the calling activity as its result. A presenter, created along with the fragment, is
 * initialised after the view is inflated and bound. It then drives the view through the
 * NewGroupChatView callbacks: initRecyclerView builds the adapter, showRooms fills it, and
 * onSearch, showNoResult and showPlaceholder reflect the search and empty states. Taps reach
 * onItemClick, which tracks an analytics event, sets RESULT_OK with the id and finishes the
 * activity.
 */
package com.lanvaza.lanvaza.chat.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.HeaderIdChecker;
import com.lanvaza.model.Group;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.BaseMemberAdapter;
import com.lanvaza.lanvaza.project.ProjectPermission2;
import com.lanvaza.lanvaza.util.EventTracker;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import com.lanvaza.util.widget.fragment.BaseFragment;

public class NewQunZuChatFragment extends BaseFragment implements NewGroupChatAdapter.OnItemClickListener, NewGroupChatView,
        BaseMemberAdapter.MemberSelectCallback {

    @BindView(R.id.placeholder_qunzu_chat)
    View placeholderGroupChat;
    @BindView(R.id.placeholder_no_result)
    View placeholderNoResult;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewGroupChatAdapter adapter;
    /**
     * The presenter is created with this fragment as its view. init runs in onCreateView and
     * destroy runs in onDestroy, so this one instance spans the fragment's whole lifetime.
     */
    private NewQunZuChatPresenter presenter = new NewQunZuChatPresenter(this);

    public static NewQunZuChatFragment newInstance() {
        return new NewQunZuChatFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The grayscale switch picks one of two layouts. Both must contain the three ids bound
        // above, because binding requires all of them.
        View view = inflater.inflate(GrayscaleSwitch.isEnabled() ?
                        R.layout.fragment_new_qunzu_chat :
                        R.layout.gray_regression_fragment_new_qunzu_chat,
                container, false);
        ButterKnifeBind(this, view);
        // Initialised only after binding, so presenter callbacks that touch recyclerView or the
        // placeholders find those fields already set.
        presenter.init();
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the superclass, while the fragment is still intact.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void initRecyclerView() {
        adapter = new NewGroupChatAdapter(getActivity(), this, this);
        final StickyRecyclerHeadersDecoration headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dividers are inset by a large start margin and have no end margin. Example with header
        // ids A, A, B: the divider after position 0 is drawn; the one after position 1 is hidden
        // because position 2 starts B; the one after the last position is drawn, because the
        // position check fails and showLastDivider is set.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                // Hide the divider where the next item starts a new header group
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position < adapter.getItemCount() - 1
                        && adapter.getHeaderId(position) != adapter.getHeaderId(position + 1))
                .showLastDivider()
                .build());
        recyclerView.addItemDecoration(headerDecoration);
        // A full data change discards the cached sticky header views, so headers are rebuilt for
        // the new items. Item-range notifications do not reach this override.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerDecoration.invalidateHeaders();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRooms(List<GroupChatRoom> rooms) {
        // Rooms that arrive before initRecyclerView has created the adapter are dropped.
        if (adapter != null) {
            // The adapter receives the complete list together with the subset whose header id is
            // not excluded.
            adapter.setItems(rooms, filterRooms(rooms));
        }
    }

    @Override
    public void showPlaceholder() {
        placeholderGroupChat.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        GroupChatRoom room = (GroupChatRoom) adapter.getItem(position);
        Project project = null;
        Group group = null;
        if (room != null) {
            project = room.getProject();
            group = room.getGroup();
        }
        // This check comes after the room lookup. Without an attached activity, no event is
        // tracked and no result is set.
        if (getActivity() == null) return;
        // A project takes precedence over a group. A room whose project denies chatting does
        // nothing, even if the room also has a group.
        if (project != null) {
            ProjectPermission2 permission = new ProjectPermission2(project);
            if (permission.canChat()) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_chat)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_group_chat)
                        .putProperty(R.string.a_eprop_type, getEventType())
                        .track(R.string.a_event_create_new_chat);

                Bundle data = new Bundle();
                // The project branch puts projectId in the result extras; the group branch below
                // uses groupId.
                data.putString("projectId", project.get_id());
                Intent intent = new Intent();
                intent.putExtras(data);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else if (group != null) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_select_group)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_group)
                    .track(R.string.a_event_begin_to_chat);

            Bundle data = new Bundle();
            data.putString("groupId", group.get_id());
            Intent intent = new Intent();
            intent.putExtras(data);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    private
    @StringRes
    int getEventType() {
        // Whether the adapter is searching decides which analytics type is recorded for a project
        // tap.
        return adapter.isSearching() ? R.string.a_type_search : R.string.a_type_group_chat;
    }

    @Override
    public void showNoResult(boolean isVisible, String input) {
        // The input text is not used here; only the placeholder's visibility changes.
        placeholderNoResult.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearch(String input) {
        if (adapter != null)
            adapter.filter(input);
    }

    public void resetSearch() {
        // The no-result placeholder is hidden even when the adapter does not exist yet; the filter
        // is cleared only when it does.
        placeholderNoResult.setVisibility(View.GONE);
        if (adapter != null)
            adapter.clearFilter();
    }

    private List<GroupChatRoom> filterRooms(List<GroupChatRoom> rooms) {
        final List<GroupChatRoom> filtered = new ArrayList<>();

        // A null list yields an empty, non-null list.
        if (rooms == null) return filtered;
        // fromIterable with no scheduler emits synchronously, so filtered is fully populated
        // before it is returned.
        Observable.fromIterable(rooms)
                .filter(NewQunZuChatFragment::isRoomVisible)
                .subscribe(filtered::add);

        return filtered;
    }

    /**
     * Declared to throw Exception to fit RxJava's Predicate signature. A room is visible unless
     * its header id is excluded.
     */
    private static boolean isRoomVisible(GroupChatRoom room) throws Exception {
        return !HeaderIdChecker.isExcluded(room.getHeader().getId());
    }
}
