/*
 * Lists project and group chat rooms under sticky section headers and returns the picked project
 * or group to the calling activity. The presenter is built with this fragment as its view and
 * started in onCreateView. The NewGroupChatView methods below set up the list, feed it rooms and
 * show placeholders. A tap on a row resolves the room, records analytics events and finishes the
 * activity with a result that holds either "projectId" or "groupId". Search filters the adapter in
 * place, and clearSearch resets it.
 */
package com.lanvaza.lanvaza.chat.create;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.lanvaza.model.Group;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Project;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.member.SearchHelper;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewGroupChatFragment extends BaseFragment implements NewGroupChatAdapter.OnRoomClickListener, NewGroupChatView,
        SearchHelper.SearchListener {
    /**
     * Created in initRecyclerView and null until then; updateRooms and filterRooms check for that,
     * while onRoomClick and getCreateChatType rely on initRecyclerView having run.
     */
    private NewGroupChatAdapter adapter;
    /**
     * Built at field init, so it exists before onCreateView starts it; it is torn down in
     * onDestroy, not onDestroyView.
     */
    private NewGroupChatPresenter presenter = new NewGroupChatPresenter(this);
    @BindView(R.id.placeholder_group_chat)
    View placeholderGroupChat;
    @BindView(R.id.placeholder_search_no_result)
    View placeholderNoResult;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    public static NewGroupChatFragment newInstance() {
        return new NewGroupChatFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_group_chat, container, false);
        bind(this, view);
        this.presenter.start();
        return view;
    }

    @Override
    public void onDestroy() {
        this.presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void initRecyclerView() {
        this.adapter = new NewGroupChatAdapter(getActivity(), this, this);
        final StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Grey hairline dividers inset by the large_5 spacing at the start and zero at the end;
        // the provider below picks which are drawn, and showLastDivider lets the final row have
        // one.
        this.recyclerView.addItemDecoration(((com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder) ((com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder) ((com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder) ((com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder) new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext()).colorResId(R.color.tb_color_grey_85)).sizeResId(R.dimen.tb_divider_height)).marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
            // hides the divider on the last row and between rows of different sections
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                // The size check short-circuits first, so getHeaderId(position + 1) is never asked
                // past the end. With rows 0-2 under header A and row 3 under header B, position 2
                // compares A with B and returns true, so that divider is hidden where the new
                // section starts; positions 0, 1 and the last row return false and keep theirs.
                if (position >= NewGroupChatFragment.this.adapter.getItemCount() - 1 || NewGroupChatFragment.this.adapter.getHeaderId(position) == NewGroupChatFragment.this.adapter.getHeaderId(position + 1)) {
                    return false;
                }
                return true;
            }
        })).showLastDivider()).build());
        this.recyclerView.addItemDecoration(stickyHeader);
        // Only full data changes reach onChanged(). notifyItem* range notifications call the
        // onItemRange* callbacks, so they do not trigger stickyHeader.clearHeaderCache().
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                stickyHeader.clearHeaderCache();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void updateRooms(List<GroupChatRoom> rooms) {
        if (this.adapter != null) {
            // The unchanged list goes to the adapter alongside the copy from filterValidRooms that
            // holds only rooms with a non-blank header id.
            this.adapter.setRooms(rooms, filterValidRooms(rooms));
        }
    }

    @Override
    public void showEmptyGroupChat() {
        // 0 is View.VISIBLE; nothing in this class sets the placeholder back to hidden.
        this.placeholderGroupChat.setVisibility(0);
    }

    @Override
    public void onRoomClick(int position) {
        // getRoom may give null; then project and group both stay null and the tap does nothing.
        GroupChatRoom room = this.adapter.getRoom(position);
        Project project = null;
        Group group = null;
        if (room != null) {
            project = room.getProject();
            group = room.getGroup();
        }
        if (getActivity() != null) {
            // A project takes precedence when a room has both. If ProjectPermission denies chat
            // access, the tap is ignored and the screen stays open.
            if (project != null) {
                if (new ProjectPermission(project).canAccessChat()) {
                    // A project pick tracks two events, begin-to-chat and create-new-chat; the
                    // group path below tracks only the second.
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_select_project).putProperty(R.string.a_eprop_method, R.string.a_method_tap).putProperty(R.string.a_eprop_type, R.string.a_type_group).track(R.string.a_event_begin_to_chat);
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_chat).putProperty(R.string.a_eprop_control, R.string.a_control_project_chat).putProperty(R.string.a_eprop_type, getCreateChatType()).track(R.string.a_event_create_new_chat);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", project.get_id());
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // -1 is Activity.RESULT_OK, and the result's only extra is "projectId".
                    getActivity().setResult(-1, intent);
                    getActivity().finish();
                }
            } else if (group != null) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_chat).putProperty(R.string.a_eprop_control, R.string.a_control_project_chat).putProperty(R.string.a_eprop_type, getCreateChatType()).track(R.string.a_event_create_new_chat);
                Bundle bundle2 = new Bundle();
                bundle2.putString("groupId", group.get_id());
                Intent groupIntent = new Intent();
                groupIntent.putExtras(bundle2);
                getActivity().setResult(-1, groupIntent);
                getActivity().finish();
            }
        }
    }

    private int getCreateChatType() {
        // Reports whether the pick came from a filtered search list or from the plain list.
        return this.adapter.isSearching() ? R.string.a_type_search : R.string.a_type_project_chat;
    }

    @Override
    public void setNoResult(boolean noResult, String keyword) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.placeholderNoResult.setVisibility(noResult ? 0 : 8);
    }

    @Override
    public void filterRooms(String query) {
        if (this.adapter != null) {
            this.adapter.filter(query);
        }
    }

    /**
     * Hides the no-result placeholder and asks the adapter to drop its filter.
     */
    public void clearSearch() {
        this.placeholderNoResult.setVisibility(8);
        if (this.adapter != null) {
            this.adapter.clearFilter();
        }
    }

    private List<GroupChatRoom> filterValidRooms(List<GroupChatRoom> rooms) {
        List<GroupChatRoom> data = new ArrayList<>();
        if (rooms != null) {
            // fromIterable with no scheduler emits on the calling thread during subscribe, so data
            // is complete before it is returned. A room stays only if its header id is not blank,
            // so header ids "p1" and "" leave just the "p1" room.
            io.reactivex.Observable.fromIterable(rooms)
                    .filter((io.reactivex.functions.Predicate<GroupChatRoom>) room -> !StringUtils.isBlank(room.getHeader().getId()))
                    .doOnNext(room -> {
                        data.add(room);
                    })
                    .subscribe(RxSchedulers.emptyObserver());
        }
        return data;
    }
}
