/*
 * Screen that lists project and group chat rooms so the user can pick one, then returns the pick
 * to the calling activity as a result. The presenter is built in the constructor. onCreateView
 * starts it only after the views are found, because starting calls back into initView, which needs
 * recyclerView. The presenter then loads rooms and calls showRooms or showEmpty. Filter text
 * arrives through showHint, and the adapter reports the filter outcome back through
 * onFilterResult. A row click finishes the activity with RESULT_OK and a projectId or groupId
 * extra.
 */
package app.project.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Group;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.member.FilterableMemberAdapter;
import com.lanvaza.lanvaza.project.ProjectGroupChatChecker;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import app.common.Analytics;
import app.core.MemberRepository;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListFragment extends BaseCommonFragment implements ChatRoomView, GroupChatRoomAdapter.ItemClickListener, FilterableMemberAdapter.FilterResultListener {
  View emptyView;
  View progressBar;
  RecyclerView recyclerView;
  private ChatRoomPresenter presenter;
  private GroupChatRoomAdapter adapter;

  public ChatRoomListFragment() {
    presenter = new ChatRoomPresenter(this);
  }

  public static ChatRoomListFragment newInstance() {
    return new ChatRoomListFragment();
  }

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The grayscale flag picks one of two layouts, and each must hold the empty view, progress bar
    // and recycler view ids looked up below, or the later setVisibility calls fail on null.
    View view = inflater.inflate(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.member_list_fragment : R.layout.member_mine_list_fragment, container, false);
    emptyView = view.findViewById(R.id.empty_view);
    progressBar = view.findViewById(R.id.progress_bar_view);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    // Must follow the lookups, since onStart calls initView, which configures recyclerView.
    presenter.onStart();
    return view;
  }

  @Override public void onDestroy() {
    // Disposes the room load so a late result does not call back into this fragment.
    presenter.onDetach();
    super.onDestroy();
  }

  /**
   * Called by the presenter during onStart; until then adapter is null, which is why showHint,
   * showRooms and clearList check it.
   */
  @Override public void initView() {
    adapter = new GroupChatRoomAdapter(getActivity(), this, this);
    final StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The visibility provider hides the divider under a row whenever the lambda returns true,
    // which is the last row of each section.
    recyclerView.addItemDecoration(
        new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext()).colorResId(com.lanvaza.account.R.color.tb_color_grey_85).
            sizeResId(com.lanvaza.account.R.dimen.tb_divider_height).marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero).
            visibilityProvider((position, parent) -> isLastInSection(position, parent)).showLastDivider().build());
    recyclerView.addItemDecoration(decor);

    // Only full onChanged notifications clear the decoration's cached headers; range notifications
    // do not.
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() {
        decor.clearHeaderCache();
      }
    });
    recyclerView.setAdapter(adapter);
  }

  /**
   * True when the next row has a different header id. For example, header ids A, A, B give true at
   * position 1 and false at position 2, the last row. While filtering every header id is -1, so no
   * row ends a section.
   */
  private boolean isLastInSection(int position, RecyclerView parent) {
    return position < adapter.getItemCount() - 1 &&
        adapter.getHeaderId(position) != adapter.getHeaderId(position + 1);
  }

  public void showProgress(boolean show, String message) {
    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override public void showHint(String s) {
    if (adapter != null) {
      adapter.applyFilter(s);

    }
  }

  @Override public void showRooms(List<GroupChatRoom> groupChatRooms) {
    if (adapter != null) {
      // The adapter gets the full list together with a second list that leaves out rooms under the
      // additional-teams header.
      adapter.setItems(groupChatRooms, filterRooms(groupChatRooms));
    }
  }

  @Override public void showEmpty() {
    // Only shows the empty view; in this class it is hidden again only through onFilterResult.
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override public void onItemClick(int position) {
    GroupChatRoom room = adapter.getItem(position);
    Project project = room != null ? room.getProject() : null;
    Group group = room != null ? room.getGroup() : null;
    if (getActivity() != null) {
      // Projects take precedence over groups. A project whose checker disallows group chat is
      // ignored, so the click leaves the screen open.
      if (project != null) {
        ProjectGroupChatChecker checker = new ProjectGroupChatChecker(project);
        if (checker.canShowGroupChat()) {
          // The event key is the empty-message resource, which depends on whether the adapter is
          // filtering.
          Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_mention).putResource(R.string.a_eprop_mode, R.string.a_ekey_mode_private).
                  putResource(R.string.a_eprop_key, getEmptyMessageRes()).track(R.string.a_event_mode_switch);
          Bundle bundle = new Bundle();
          bundle.putString("projectId", project.get_id());
          Intent intent = new Intent();
          intent.putExtras(bundle);
          // The caller reads projectId from the result extras, or groupId for group rooms below.
          getActivity().setResult(Activity.RESULT_OK, intent);
          getActivity().finish();
        }
      } else if (group != null) {
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_projects).putResource(R.string.a_eprop_method, R.string.a_ekey_method_project_switch_v3).
                putResource(R.string.a_eprop_key, R.string.a_ekey_mode_debate).track(R.string.a_event_mode_open);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", group.get_id());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }
    }


  }

  /**
   * The empty view follows the filtered list: shown when no room matches, hidden otherwise.
   */
  @Override public void onFilterResult(boolean empty, String filterText) {
    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
  }

  public void clearList() {
    // Hides progress and clears the filter text without reloading rooms.
    progressBar.setVisibility(View.GONE);
    if (adapter != null) {
      adapter.clearFilter();
    }

  }

  /**
   * Expects every room to have a header, since getHeader is dereferenced. Rooms under the
   * additional-teams header are not selectable.
   */
  private static boolean isSelectable(GroupChatRoom room) {
    return !MemberRepository.isAdditionalTeamsHeader(room.getHeader().getId());
  }

  private List<GroupChatRoom> filterRooms(List<GroupChatRoom> source) {
    final List<GroupChatRoom> results = new ArrayList<>();
    if (source == null) return results;
    // With no scheduler the Observable runs synchronously on the calling thread, so results is
    // complete when returned.
    Observable.fromIterable(source)
        .filter(ChatRoomListFragment::isSelectable)
        .subscribe(results::add);
    return results;
  }

  /**
   * One resource id while a filter is active, another otherwise.
   */
  private int getEmptyMessageRes() {
    return adapter.isFiltering() ? R.string.a_ekey_mode_debate_search_empty : R.string.a_ekey_mode_debate_empty;
  }

}
