/*
 * Lists a project's posts in pages, with pull-to-refresh, a long-press menu for favorite, archive
 * and delete, and links to the post detail and add-post screens. PostPresenter does the loading
 * and reports back through the PostView callbacks. onPostsLoaded fills the adapter and decides
 * whether paging goes on. needRefresh starts true and is set again by each ProjectUpdateEvent;
 * onResume reloads from page 1 while it is set. selectedPost is the post from the latest long
 * press and is used by the menu actions and their callbacks. pendingPost is the post opened in
 * detail and is reloaded when that screen returns.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.presenter.PostPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.AddPostActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.PostAdapter;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.lanvaza.core.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.core.permission.PermissionChecker;
import com.lanvaza.lanvaza.lanvaza.core.permission.PostPermissionHelper;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;
import com.lanvaza.lanvaza.view.PostView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PostFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PostView {

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout refreshLayout;

    @InjectView(R.id.post_listview)
    ListView postListView;

    @InjectView(R.id.layout_no_post)
    View noPostLayout;

    @InjectView(R.id.create_post)
    TextView createPost;

    PostAdapter adapter;

    private ProjectDetailActivity activity;

    View footerView;
    /**
     * Set by onScroll whenever the last row, the footer included, is on screen.
     */
    boolean reachedBottom;
    /**
     * True from loadPosts until hideLoading. It stops a second page request and keeps
     * onPostUpdated from editing the list while a load is in progress.
     */
    boolean loadingMore;
    /**
     * Set true by toggleFooter when the footer is removed after a short page. While it is true,
     * the scroll listener requests no more pages.
     */
    boolean footerAdded;
    /**
     * The last page number reported by onPostsLoaded. The next paging request asks for page + 1.
     */
    int page = 1;
    com.afollestad.materialdialogs.MaterialDialog dialog;

    private PostPresenter presenter;

    Post selectedPost;
    Post pendingPost;

    private Project project;
    private PermissionChecker permissionHelper;

    private boolean hasLoaded;

    /**
     * Starts true so the first onResume loads page 1. It is cleared once that load starts.
     */
    boolean needRefresh = true;

    public static PostFragment newInstance(Project project) {
        PostFragment postFragment = new PostFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        postFragment.setArguments(args);
        return postFragment;
    }

    private rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ProjectDetailActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
        }
        // Needs the project argument that newInstance supplies. The role's permissions decide what
        // the menu and the long-press dialog show.
        permissionHelper = new PermissionChecker(new ArrayList(Arrays.asList(project.getRole().getPermissions())));
        presenter = new PostPresenter(this);
        // Uses activity, which onAttach has already set.
        setupActionBar();
        needRefresh = true;
        subscriptions = new rx.subscriptions.CompositeSubscription();
        // Only marks the list as stale on each ProjectUpdateEvent. The actual reload waits for the
        // next onResume.
        subscriptions.a(EventBus.getInstance().toObservable().c(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof ProjectUpdateEvent) {
                    needRefresh = true;
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The b() check guards the b_() call, so subscriptions is only torn down when it exists.
        if (subscriptions != null && !subscriptions.b()) subscriptions.b_();
    }

    public void setupActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.posts);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.inject(this, contentView);
        // Inflated with the list as parent only for layout params. It is attached in
        // onViewCreated.
        footerView = inflater.inflate(R.layout.item_footer_loadmore, postListView, false);
        return contentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (project != null) {
            inflater.inflate(R.menu.menu_group_chat, menu);
            MenuItem addButton = menu.findItem(R.id.menu_add);
            // The add item is shown only when the role's checker allows creating posts.
            addButton.setVisible(permissionHelper.canCreatePost());
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "local");
            MobclickAgent.onEvent(getActivity(), "AddPost", map);
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_posts)
                    .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                    .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                    .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                    .track(R.string.a_event_add_content);
            Bundle arguments = new Bundle();
            arguments.putSerializable("project", getProject());
            // Request code 102 comes back to onActivityResult, which opens the new post's detail.
            ActivityNavigator.startForResult(this, AddPostActivity.class, 102, arguments);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.blue);
        int actionbarHeight = activity.a().c();
        // The refresh spinner's end offset is actionbarHeight plus 20dp in pixels.
        refreshLayout.setProgressViewOffset(false, 0, actionbarHeight + DensityUtil.dpToPx(activity, 20));


        // Combines the current user id with the role checker. The per-post checks are made after
        // setPost in the long-press handler.
        final PostPermissionHelper permissionsHelper = new PostPermissionHelper(presenter.getUserId());
        permissionsHelper.setPermissionChecker(permissionHelper);

        // The footer is added before setAdapter, as older ListView versions require.
        postListView.addFooterView(footerView);
        // Reused when the view is recreated, so the loaded posts stay in the list.
        if (adapter == null) {
            adapter = new PostAdapter(getActivity());
        }
        postListView.setAdapter(adapter);

        postListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the adapter count is the footer row, which is ignored.
                if (position >= adapter.getCount()) {
                    return;
                }
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_posts)
                        .putProperty(R.string.a_eprop_type, R.string.a_type_post)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                        .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                        .track(R.string.a_event_open_detail);
                Post post = adapter.getPost(position);
                // Kept so that code 101 in onActivityResult can reload this post when the detail
                // screen closes.
                pendingPost = post;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_obj_id", pendingPost.get_id());
                ActivityNavigator.startForResult(PostFragment.this, PostDetailActivity.class, 101, bundle);
            }
        });

        postListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= adapter.getCount()) {
                    return false;
                }
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_posts)
                        .putProperty(R.string.a_eprop_method, R.string.a_method_long_click)
                        .track(R.string.a_event_open_dialog_menu);
                selectedPost = adapter.getPost(position);
                permissionsHelper.setPost(selectedPost);
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_long_click_menu, null);
                // Hides whichever of the favorite and unfavorite entries doesn't fit the post's
                // current state.
                if (selectedPost.isFavorite()) {
                    contentView.findViewById(R.id.favorite_layout).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.un_favorite_layout).setVisibility(View.GONE);
                }
                // Archive and delete are shown only if PostPermissionHelper allows them for this
                // post.
                contentView.findViewById(R.id.archive_layout).setVisibility(permissionsHelper.canArchive() ? View.VISIBLE : View.GONE);
                contentView.findViewById(R.id.delete_layout).setVisibility(permissionsHelper.canDelete() ? View.VISIBLE : View.GONE);
                contentView.findViewById(R.id.favorite_layout).setOnClickListener(PostFragment.this);
                contentView.findViewById(R.id.un_favorite_layout).setOnClickListener(PostFragment.this);
                contentView.findViewById(R.id.archive_layout).setOnClickListener(PostFragment.this);
                contentView.findViewById(R.id.delete_layout).setOnClickListener(PostFragment.this);
                dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                        .a(contentView, false)
                        .c();
                dialog.show();
                return true;
            }
        });
        // Restores the empty state after the view is recreated, once a load has already completed.
        if (hasLoaded && adapter.getCount() == 0) {
            noPostLayout.setVisibility(View.VISIBLE);
        }
        postListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pull-to-refresh is enabled only when the list is at the very top: first visible
                // position 0 and the first child's top at 0. An empty list leaves it disabled.
                boolean enable = false;
                if (view != null && view.getChildCount() > 0) {
                    boolean firstItemVisible = view.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = view.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
                if (footerAdded) {
                    return;
                }
                // Paging starts only when scrolling stops at the bottom and no load is running.
                // For example, with page 2 loaded it requests page 3 and shows the footer spinner.
                if (reachedBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!loadingMore) {
                        footerView.setVisibility(View.VISIBLE);

                        loadPosts(page + 1, getProject().get_id(), false);
                    }

                }
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 10 plus 10 visible rows equals a total of 20, so the
                // bottom is reached.
                reachedBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
            }
        });

        createPost.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 only on the first resume or after a ProjectUpdateEvent, not on every
        // resume.
        if (needRefresh) {
            page = 1;
            needRefresh = false;
            loadPosts(page, getProject().get_id(), false);
        }
    }

    public Project getProject() {
        return project;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the detail screen, whatever its code, reloads the opened post. The
        // answer arrives in onPostUpdated.
        if (requestCode == 101) {
            if (pendingPost != null) {
                presenter.loadPost(pendingPost.get_id());
            }
        } else if (requestCode == 102) {
            // A newly created post is opened in detail under code 101, so returning from it
            // reloads that post too.
            if (resultCode == Activity.RESULT_OK) {
                Post post = (Post) data.getSerializableExtra("data_obj");
                pendingPost = post;
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", post.get_id());
                ActivityNavigator.startForResult(this, PostDetailActivity.class, 101, bundle);
            }
        }
    }

    /**
     * Passes the adapter's last post to the presenter along with the page and sets loadingMore
     * until hideLoading clears it.
     */
    private void loadPosts(int page, String projectId, boolean forceUpdate) {
        Post post = adapter.getLastPost();
        loadingMore = true;
        presenter.loadPosts(page, projectId, forceUpdate, post);
    }

    /**
     * Runs after every load, whether it succeeded or failed: it clears loadingMore, stops the
     * refresh spinner and hides the footer.
     */
    private void hideLoading() {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
        footerView.setVisibility(View.GONE);
    }

    /**
     * hide=true removes the footer and sets footerAdded. hide=false adds the footer back only if
     * it was removed earlier. So footerAdded always records whether the footer is currently out of
     * the list.
     */
    private void toggleFooter(boolean hide) {
        if (hide) {
            postListView.removeFooterView(footerView);
        } else if (footerAdded) {
            postListView.addFooterView(footerView);
        }
        footerAdded = hide;
    }

    @Override
    public void onLoadError(String message) {
        hideLoading();
        MainApp.showToast(message);
    }

    @Override
    public void onPostsLoaded(int page, List<Post> posts, int range) {
        hasLoaded = true;
        this.page = page;
        if (posts != null) {
            if (range == 1) {
                adapter.setPosts(posts);
            } else {
                adapter.addPosts(posts);
            }
        }
        hideLoading();
        //当返回数组条数未达到20个时，不再进行加载更多
        toggleFooter(posts != null && posts.size() < 20);
        if (adapter.getCount() == 0) {
            noPostLayout.setVisibility(View.VISIBLE);
        } else {
            noPostLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostsAppended(List<Post> posts) {
        // Appends without touching the paging state, then updates the empty-state view from the
        // new count.
        adapter.addPosts(posts);
        if (adapter.getCount() == 0) {
            noPostLayout.setVisibility(View.VISIBLE);
        } else {
            noPostLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(int textId) {
        MainApp.showToast(textId);
    }

    @Override
    public void onFavoriteChanged(boolean isFavorite) {
        // Applies the new favorite state to the post from the latest long press and redraws it.
        selectedPost.setIsFavorite(isFavorite);
        adapter.updatePost(selectedPost, false);
    }

    @Override
    public void onPostArchived() {

        // The true flag passed after archive or delete marks the post for removal. The empty-state
        // view turns on only when getPosts() is null, not when the list is merely empty.
        adapter.updatePost(selectedPost, true);
        noPostLayout.setVisibility(adapter.getPosts() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostDeleted() {
        adapter.updatePost(selectedPost, true);
        noPostLayout.setVisibility(adapter.getPosts() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPostUpdated(Post post, String id) {
        // A null post means the post at that id is gone, so it is dropped and pendingPost is
        // cleared.
        if (post == null) {
            adapter.removePost(id);
            pendingPost = null;
            noPostLayout.setVisibility(adapter.getPosts() == null ? View.VISIBLE : View.GONE);
        } else {
            // The list is edited in place only when no load is running and it holds posts. An
            // existing post is replaced and a new one is added; otherwise the whole list is
            // reloaded through the presenter.
            if (!loadingMore && adapter.getPosts() != null && adapter.getLastPost() != null) {
                if (adapter.containsPost(post)) {
                    adapter.replacePost(post);
                } else {
                    adapter.addPost(post);
                }
            } else {
                presenter.reloadPosts(project.get_id());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 with forceUpdate set to true.
        page = 1;
        loadPosts(page, getProject().get_id(), true);
    }

    @Override
    public void onClick(View v) {
        // Each menu action applies to selectedPost and closes the dialog. The results come back
        // through onFavoriteChanged, onPostArchived or onPostDeleted. create_post opens the same
        // add screen as the menu item.
        switch (v.getId()) {
            case R.id.delete_layout:
                presenter.deletePost(selectedPost.get_id());
                dialog.dismiss();
                break;
            case R.id.archive_layout:
                presenter.archivePost(selectedPost.get_id());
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
                Bundle arguments = new Bundle();
                arguments.putSerializable("project", getProject());
                ActivityNavigator.startForResult(this, AddPostActivity.class, 102, arguments);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-applies the action bar setup each time the fragment is shown again.
        if (!hidden) {
            setupActionBar();
        }
    }
}
