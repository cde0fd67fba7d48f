/*
 * Shows a project's posts in a refreshable, paged list and handles user actions on them. The
 * fragment requests pages from PostPresenter and receives them through the PostListView callbacks.
 * showPosts replaces the adapter contents or appends a page, and a scroll listener requests the
 * next page when the list stops at its end. A long press opens a menu whose favorite, unfavorite
 * and delete actions go through the presenter and come back via setFavorite and onArchived, which
 * both act on selectedPost. Detail and create screens are started with request codes 101 and 102,
 * and a RefreshEvent or a result from the create screen triggers a reload.
 */
package app.post;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.permission.post.PostAction;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.post.AddPostActivity;
import com.lanvaza.lanvaza.post.PostDetailActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.DialogUtils;
import app.deeplink.DeepLinkHandler;
import app.permission.post.PostPermissionManager;
import app.util.ThemeUtils;
import app.rxbus.RxBus;

import java.util.List;

public class ProjectPostFragment extends BaseCommonFragment implements PostListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PostAdapter.PostActionListener {
    private PostPresenter presenter;
    /**
     * Created only if null in onViewCreated, so loaded posts survive the view being destroyed and
     * rebuilt.
     */
    private PostAdapter adapter;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    TextView addTextView;
    View addFab;

    /**
     * Set by the first showPosts; before that, onViewCreated leaves the empty view as the layout
     * defines it.
     */
    private boolean loaded;
    /**
     * Set by the constructor, onCreate and each RefreshEvent; onResume consumes it and reloads
     * page 1.
     */
    private boolean needRefresh;
    /**
     * Computed only while scrolling down and read when scrolling stops.
     */
    private boolean atBottom;
    /**
     * Set by loadPosts and cleared by finishLoading, so a second page is not requested while one
     * is pending.
     */
    private boolean loading;
    /**
     * True after a page of fewer than 20 posts; paging then stops.
     */
    private boolean noMore;
    private int page;

    private Project project;
    private PostPermissionManager permissionChecker;
    /**
     * Set by onShowMenu; the menu actions, setFavorite and onArchived all depend on a menu having
     * been opened first.
     */
    private Post selectedPost;
    private MaterialDialog actionDialog;
    /**
     * The post last opened in detail or just created; a 101 result reloads it by id.
     */
    @Nullable
    private Post pendingPost;
    /**
     * Kept so onDestroyView can detach it from the RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The project travels as a serializable argument and is read back in onCreate.
     */
    public static ProjectPostFragment newInstance(Project project) {
        ProjectPostFragment projectPostFragment = new ProjectPostFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        projectPostFragment.setArguments(bundle);
        return projectPostFragment;
    }

    public ProjectPostFragment() {
        page = 1;
        needRefresh = true;
    }

    /**
     * Archives only on confirmation; the list is updated later in onArchived.
     */
    private void onDeleteConfirmed(boolean confirm) {
        if (confirm) {
            presenter.archive(selectedPost.get_id());
        }
    }

    public Project getProject() {
        return project;
    }

    @Override
    public void onPostOpened(@NonNull Post post) {
        // Stored before navigating so the 101 result knows which post to reload.
        pendingPost = post;
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", post.get_id());
        ActivityNavigator.startFragmentForResultWithExtras(this, PostDetailActivity.class, 101, bundle);

        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_others)
                .putResource(R.string.a_eprop_ctype, R.string.a_ctype_post)
                .putResource(R.string.a_eprop_method, R.string.a_method_click)
                .putResource(R.string.a_eprop_object, R.string.a_object_feed)
                .track(R.string.a_event_open_work);
    }

    @Override
    public void showPost(Post post) {
        adapter.updatePost(post);
    }

    @Override
    public void showPosts(int page2, List<Post> list, int from) {
        this.loaded = true;
        this.page = page2;
        if (list != null) {
            if (from == 1) {
                this.adapter.addPosts(list);
            } else {
                this.adapter.setPosts(list);
            }
        }
        finishLoading();
        updateNoMore(list != null && list.size() < 20);
        // getItemCount is 0 only when there are no posts, because the footer row is added only to
        // a non-empty list.
        if (this.adapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrompt(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void onArchived() {
        // Removes by id, then shows the empty view once no post remains.
        this.adapter.removeOrReplacePost(this.selectedPost, true);
        this.emptyView.setVisibility(this.adapter.getFirstPost() == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFavorite(boolean favorite) {
        // Updates the flag on selectedPost, then replaces the entry with the same id without
        // re-sorting.
        this.selectedPost.setIsFavorite(favorite);
        this.adapter.removeOrReplacePost(this.selectedPost, false);
    }

    /**
     * True only for the last adapter position, which is the footer row whenever posts exist;
     * parent is not used.
     */
    private boolean isLastItem(int position, RecyclerView parent) {
        return position == adapter.getItemCount() - 1;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onShowMenu(int position) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_others)
                .putResource(R.string.a_eprop_method, R.string.a_method_more)
                .track(R.string.a_event_open_more);
        // The long-click position is used directly as an index into the adapter's list.
        this.selectedPost = this.adapter.getPosts().get(position);
        this.permissionChecker.setPost(this.selectedPost);
        // Inflated without a parent because the layout becomes the dialog's custom view, which is
        // why the lint warning is suppressed.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_feed, null);
        // Only one of the favorite and unfavorite actions is made visible here, depending on the
        // current state.
        if (this.selectedPost.isFavorite()) {
            inflate.findViewById(R.id.action_unfavorite).setVisibility(View.VISIBLE);
        } else {
            inflate.findViewById(R.id.action_favorite).setVisibility(View.VISIBLE);
        }
        // Delete is offered only when the permission check allows moving the post to the recycle
        // bin.
        inflate.findViewById(R.id.action_delete).setVisibility(this.permissionChecker.checkAction(PostAction.MOVE_TO_RECYCLE_BIN) ? View.VISIBLE : View.GONE);
        // All three actions are handled in onClick.
        inflate.findViewById(R.id.action_favorite).setOnClickListener(this);
        inflate.findViewById(R.id.action_unfavorite).setOnClickListener(this);
        inflate.findViewById(R.id.action_delete).setOnClickListener(this);
        if (getActivity() != null) {
            actionDialog = new MaterialDialog.Builder(getActivity()).customView(inflate, false).build();
        }
        this.actionDialog.show();
    }

    /**
     * Ends any load: clears the pending flag, stops the refresh spinner and hides the footer.
     */
    private void finishLoading() {
        this.loading = false;
        this.refreshLayout.setRefreshing(false);
        this.adapter.setFooterHidden(true);
    }

    /**
     * Hides the footer when no pages remain. It shows the footer again only on a change from no
     * more pages back to more, for example after a refresh returns a full page.
     */
    private void updateNoMore(boolean noMore) {
        if (noMore) {
            this.adapter.setFooterHidden(true);
        } else if (this.noMore) {
            this.adapter.setFooterHidden(false);
        }
        this.noMore = noMore;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the create screen with request code 102; its result is handled in
        // onActivityResult.
        if (item.getItemId() == R.id.add) {
            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_others)
                    .putResource(R.string.a_eprop_ctype, R.string.a_ctype_post)
                    .putResource(R.string.a_eprop_method, R.string.a_method_click)
                    .putResource(R.string.a_eprop_object, R.string.a_object_menu)
                    .track(R.string.a_event_create_work);
            Bundle bundle = new Bundle();
            bundle.putSerializable("project", getProject());
            ActivityNavigator.startFragmentForResultWithExtras(this, AddPostActivity.class, 102, bundle);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Returning from the detail screen reloads that post, so edits appear through
            // showPost.
            if (requestCode == 101) {
                if (pendingPost == null) {
                    return;
                }
                this.presenter.loadPost(this.pendingPost.get_id());
            } else if (requestCode == 102) {
                onRefresh();
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_feed)
                        .putResource(R.string.a_eprop_object, R.string.a_object_add_post)
                        .putResource(R.string.a_eprop_ctype, R.string.a_ctype_post)
                        .track(R.string.a_event_complete_create_work);
                Post post = (Post) data.getSerializableExtra("data_obj");
                pendingPost = post;
                DeepLinkHandler.openPostById(getContext(), post.get_id());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The add buttons need a permission checker that allows CREATE; before onViewCreated the
        // checker is null, which counts as no permission.
        int id = view.getId();
        if (id == R.id.add_work || id == R.id.add_work_text) {
            PostPermissionManager postPermissionManager = permissionChecker;
            if (postPermissionManager == null || !postPermissionManager.checkAction(PostAction.CREATE)) {
                ToastUtils.showToast(R.string.no_permission_tips);
                return;
            }
        } else {
            // Each menu action dismisses the dialog after starting its work. Delete first asks for
            // confirmation through onDeleteConfirmed.
            if (id == R.id.action_favorite) {
                this.presenter.favorite(this.selectedPost.get_id());
                this.actionDialog.dismiss();
                return;
            } else if (id == R.id.action_unfavorite) {
                this.presenter.unfavorite(this.selectedPost.get_id());
                this.actionDialog.dismiss();
                return;
            } else if (id == R.id.action_delete) {
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_delete), this::onDeleteConfirmed);
                this.actionDialog.dismiss();
                return;
            } else {
                return;
            }
        }

        // Reached only from an add button that passed the permission check.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_project_posts)
                .putResource(R.string.a_eprop_object, R.string.a_object_add_post)
                .putResource(R.string.a_eprop_ctype, R.string.a_ctype_post)
                .track(R.string.a_event_create_work);
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", getProject());
        ActivityNavigator.startFragmentForResultWithExtras(this, AddPostActivity.class, 102, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The project comes from the arguments set by newInstance; onRefresh, onResume and
            // paging read its id through getProject.
            project = (Project) getArguments().getSerializable("project");
        }
        this.presenter = new PostPresenter(this);
        // Makes the first onResume load page 1.
        this.needRefresh = true;
        // A RefreshEvent only marks the list; the reload waits for the next onResume.
        RxBus.observeOwner(this, RefreshEvent.class).subscribe(this::markNeedRefresh);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_project_post, viewGroup, false);
        addFab = inflate.findViewById(R.id.add_work);
        refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        emptyView = inflate.findViewById(R.id.empty_view);
        addTextView = (TextView) inflate.findViewById(R.id.add_work_text);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed because the adapter outlives the view and onViewCreated adds a
        // new listener each time.
        this.recyclerView.removeOnScrollListener(this.scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and a finished create both restart from page 1.
        this.page = 1;
        loadPosts(1, getProject().get_id());
    }

    private void markNeedRefresh(RefreshEvent it) throws Exception {
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one event causes only one reload.
        if (needRefresh) {
            page = 1;
            needRefresh = false;
            loadPosts(1, getProject().get_id());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(getContext()));
        // Built from the presenter's token and the project; onShowMenu sets the post before each
        // check.
        permissionChecker = new PostPermissionManager(presenter.getToken());
        permissionChecker.setProject(project);
        if (adapter == null) {
            adapter = new PostAdapter();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // When the view is rebuilt after data has arrived, the empty view is restored from the
        // kept adapter.
        if (loaded) {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        Context context = getContext();
        if (context != null) {
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                    .visibilityProvider(this::isLastItem)
                    .build());
        }

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // recyclerView.canScrollVertically(-1)为true，则recyclerView可以向上滑动
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                // Example: page 2 shown and more available; stopping at the bottom shows the
                // footer and requests page 3.
                if (noMore) {
                    return;
                }
                if (atBottom && newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    adapter.setFooterHidden(false);
                    // The page is advanced before the response; showPosts later stores the page
                    // number the presenter returns.
                    int i = page + 1;
                    page = i;
                    loadPosts(i, getProject().get_id());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls update atBottom. Example: 5 children, first visible 16 and
                // 21 items gives 5 + 16 = 21, so the list is at the bottom.
                if (dy > 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    atBottom = linearLayoutManager.getChildCount() + linearLayoutManager.findFirstVisibleItemPosition() == linearLayoutManager.getItemCount();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Both add controls lead to the same permission-checked path in onClick.
        addTextView.setOnClickListener(this);
        addFab.setOnClickListener(this);
        addFab.setVisibility(View.VISIBLE);
    }

    private void loadPosts(int page, String projectId) {
        // Marked before the request so the scroll listener does not start another load until
        // finishLoading runs.
        this.loading = true;
        this.presenter.loadPosts(page, projectId, true);
    }
}
