/*
 * Shows a project's posts in a paged, pull-to-refresh list, sending load and post actions to
 * PostListPresenter and taking results back through the PostListView callbacks. The first page
 * loads in onResume whenever needRefresh is set, which happens on creation and on every PostEvent,
 * and scrolling to the bottom then stopping requests the next page. A long press opens a menu to
 * favorite, unfavorite or move a post to the recycle bin, with options gated by
 * PostPermissionChecker. The chosen post waits in selectedPost for the presenter's later
 * callbacks, and returning from the detail or add screens refreshes one post or the whole list.
 */
package com.lanvaza.lanvaza.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.permission.post.PostAction;
import com.lanvaza.permission.post.PostPermissionChecker;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.PostEvent;
import com.lanvaza.lanvaza.navigator.Navigator;
import app.common.ActivityNavigator;
import app.common.DialogUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.ThemeUtils;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class PostListFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, PostAdapter.ItemListener, PostListView {

    private static final String TAG = PostListFragment.class.getSimpleName();

    /**
     * The project travels as a Serializable argument and onCreate reads it back; loading uses
     * getProject().get_id(), so the fragment needs a project supplied here.
     */
    public static PostListFragment newInstance(Project target) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", target);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.layout_no_post) View noPostLayout;
    @BindView(R.id.post_listview) RecyclerView postListView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.create_post) TextView createPost;
    @BindView(R.id.create_post_layout) View createButton;

    /**
     * Page numbers start at 1; the scroll listener increments this before requesting, and
     * onPostsLoaded overwrites it with the page reported back.
     */
    private int page = 1;
    private PostAdapter adapter;
    /**
     * hasMoreBelow: the last adapter item was visible after a downward scroll; loaded: a load
     * result has arrived; noMoreData: the last page had under 20 posts; loading: a request is in
     * flight.
     */
    private boolean hasMoreBelow, loaded, noMoreData, loading;
    private boolean needRefresh = true;
    /**
     * selectedPost is the long-pressed post used by the menu actions and their callbacks;
     * pendingPost is the post opened in detail or just created.
     */
    private Post selectedPost;
    private Project project;
    private Post pendingPost;

    private RecyclerView.OnScrollListener scrollListener;
    private MaterialDialog dialog;
    private PostListPresenter presenter;
    private PostPermissionChecker permissionChecker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            project = (Project) getArguments().getSerializable("project");
        presenter = new PostListPresenter(this);
        this.needRefresh = true;

        // A PostEvent only marks the list stale; the reload waits for the next onResume.
        EventBus.observe(this, PostEvent.class)
                .subscribe(this::onPostEvent);
    }

    private void onPostEvent(PostEvent postEvent) throws Exception {
        this.needRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Request code 102 is handled in onActivityResult, which reloads the list and opens the
        // new post.
        if (item.getItemId() == R.id.menu_add) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_posts)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .track(R.string.a_event_add_content);
            Bundle bundle = new Bundle();
            bundle.putSerializable("project", getProject());
            ActivityNavigator.startForResult(this, AddPostActivity.class,
                    102, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getColorScheme(getContext()));

        permissionChecker = new PostPermissionChecker(presenter.getPermissionContext());
        permissionChecker.setProject(project);

        // The adapter is kept when the view is recreated, so loaded posts survive and are shown
        // again without a request.
        if (adapter == null)
            adapter = new PostAdapter();
        postListView.setLayoutManager(new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter.setItemListener(this);
        postListView.setAdapter(adapter);
        // The empty layout is adjusted only after a load has completed; a zero count means no
        // posts, since the footer is omitted when the list is empty.
        if (loaded)
            if (adapter.getItemCount() == 0)
                noPostLayout.setVisibility(View.VISIBLE);
            else
                noPostLayout.setVisibility(View.GONE);

        if (getContext() != null) {
            postListView.addItemDecoration(
                    new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                            .colorResId(R.color.tb_color_grey_85)
                            .sizeResId(R.dimen.tb_divider_height)
                            .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                            .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) this::isLastItem)
                            .build());
        }

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward or zero scrolls leave hasMoreBelow at its previous value.
                if (dy <= 0) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Visible children plus first visible index equals the item count only when the
                // last item is on screen, e.g. 20 posts and a footer give 21 items, and 7 children
                // from index 14 reach 21.
                hasMoreBelow = layoutManager.getChildCount() + layoutManager
                        .findFirstVisibleItemPosition() == layoutManager.getItemCount();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pull-to-refresh is enabled only while the list cannot scroll further up, i.e. at
                // the top.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                if (noMoreData)
                    return;
                // The next page is requested only once scrolling stops at the bottom with no
                // request in flight; the footer is shown first as the loading indicator.
                if (hasMoreBelow && newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    adapter.setFooterHidden(false);
                    loadPosts(++page, getProject().get_id());
                }
            }
        };
        postListView.addOnScrollListener(scrollListener);
        createPost.setOnClickListener(PostListFragment.this);
        createButton.setOnClickListener(PostListFragment.this);
        createButton.setVisibility(View.VISIBLE);
    }

    private boolean isLastItem(int pos, RecyclerView parent) {
        return pos == (adapter.getItemCount() - 1);
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops the old RecyclerView from calling back after the view is
        // destroyed.
        postListView.removeOnScrollListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onPostClick(Post post) {
        // Stored so that result code 101 from the detail screen can refresh this post.
        pendingPost = post;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", post.get_id());
        ActivityNavigator.startForResult(this, PostDetailActivity.class,
                101, bundle);
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_posts)
                .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .track(R.string.a_event_open_detail);
    }

    @Override
    public void onPostLongClick(int position) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_posts)
                .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                .track(R.string.a_event_open_dialog_menu);
        // The position comes from the adapter holder and indexes the adapter's list directly.
        selectedPost = adapter.getPosts().get(position);
        permissionChecker.setPost(selectedPost);
        View layout = LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_long_click_menu, null);
        // Only the option matching the current favorite state is made visible.
        if (selectedPost.isFavorite()) {
            layout.findViewById(R.id.un_favorite_layout).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.favorite_layout).setVisibility(View.VISIBLE);
        }
        // The recycle bin option appears only when the checker grants MOVE_TO_RECYCLE_BIN for this
        // post and project.
        layout.findViewById(R.id.archive_layout).setVisibility(
                permissionChecker.hasPermission(PostAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE
        );
        // All menu rows route to onClick, which tells them apart by view id.
        layout.findViewById(R.id.favorite_layout).setOnClickListener(this);
        layout.findViewById(R.id.un_favorite_layout).setOnClickListener(this);
        layout.findViewById(R.id.archive_layout).setOnClickListener(this);
        if (getActivity() != null) {
            dialog = new MaterialDialog.Builder(getActivity())
                    .customView(layout, false)
                    .build();
        }
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to page 1 and clears the flag before loading, so each stale mark causes one
        // reload.
        if (needRefresh) {
            page = 1;
            this.needRefresh = false;
            loadPosts(page, getProject().get_id());
        }
    }

    public Project getProject() {
        return project;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 101 is the detail screen: only the opened post is reloaded, and the result arrives
            // in onPostUpdated.
            if (requestCode == 101) {
                if (pendingPost == null)
                    return;
                presenter.refreshPost(pendingPost.get_id());
            } else if (requestCode == 102) {
                onRefresh();
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_post_page)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .track(R.string.a_event_added_content);
                pendingPost = (Post) data.getSerializableExtra("data_obj");
                Navigator.openPost(getContext(), pendingPost.get_id());
            }
        }
    }

    /**
     * loading is set before the request and cleared in finishRefresh, so scrolling cannot start a
     * second request meanwhile.
     */
    private void loadPosts(int page, String projectId) {
        loading = true;
        presenter.loadPosts(page, projectId, true);
    }

    private void finishRefresh() {
        loading = false;
        refreshLayout.setRefreshing(false);
        // The footer is hidden after every load; it is shown again only when the scroll listener
        // starts the next page.
        adapter.setFooterHidden(true);
    }

    /**
     * A short page hides the footer; a full page after an earlier short one shows it again,
     * otherwise visibility is left as it is.
     */
    private void updateFooter(boolean noMoreData) {
        if (noMoreData) {
            adapter.setFooterHidden(true);
        } else if (this.noMoreData) {
            adapter.setFooterHidden(false);
        }
        this.noMoreData = noMoreData;
    }

    @Override
    public void onPostUpdated(Post post) {
        adapter.replacePost(post);
    }

    @Override
    public void onPostsLoaded(int page, List<Post> posts, int type) {
        loaded = true;
        this.page = page;
        if (posts != null) {
            if (type == 1) {
                adapter.addPosts(posts);
            } else {
                adapter.setPosts(posts);
            }
        }
        finishRefresh();
        // Fewer than 20 posts marks the end, e.g. 7 returned stops further scroll loads, while 20
        // keeps paging on; null posts never mark the end.
        updateFooter(posts != null && posts.size() < 20);
        if (adapter.getItemCount() == 0)
            noPostLayout.setVisibility(View.VISIBLE);
        else
            noPostLayout.setVisibility(View.GONE);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        // The favorite flag is updated on the held post, and the post is then swapped in by id
        // without changing its position.
        selectedPost.setIsFavorite(isFavorite);
        adapter.removeOrReplacePost(selectedPost, false);
    }

    @Override
    public void onPostRemoved() {
        adapter.removeOrReplacePost(selectedPost, true);
        // getFirstPost is null only when the list is empty, which shows the empty layout after the
        // last post is removed.
        noPostLayout.setVisibility(adapter.getFirstPost() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and a new post both restart from page 1 so the list is replaced, not
        // appended.
        page = 1;
        loadPosts(page, getProject().get_id());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.archive_layout:
                // Moving to the recycle bin waits for confirmation in confirmDelete, while the
                // menu closes at once.
                DialogUtils.showConfirmDialog(getActivity(),
                        getString(R.string.move_to_recycle_bin_dialog_content),
                        this::confirmDelete);
                dialog.dismiss();
                break;
            case R.id.favorite_layout:
                presenter.favoritePost(selectedPost.get_id());
                dialog.dismiss();
                break;
            case R.id.un_favorite_layout:
                presenter.unfavoritePost(selectedPost.get_id());
                dialog.dismiss();
                break;
            case R.id.create_post:
            case R.id.create_post_layout:
                // Creating needs the CREATE permission; before onViewCreated the checker is null
                // and the toast is shown.
                if (permissionChecker != null && permissionChecker.hasPermission(PostAction.CREATE)) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_space_tabbar_page)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_project_detail_add_button)
                            .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                            .track(R.string.a_event_add_content);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("project", getProject());
                    ActivityNavigator.startForResult(this, AddPostActivity.class,
                            102, bundle);
                } else {
                    ToastUtils.show(R.string.no_operate_permission);
                }
        }
    }

    /**
     * Only a confirmed choice calls the presenter; removal from the list happens later in
     * onPostRemoved.
     */
    private void confirmDelete(boolean confirm) {
        if (confirm)
            presenter.moveToRecycleBin(selectedPost.get_id());
    }
}
