/*
 * Shows a project's posts as a wall in a pull-to-refresh list, fetched one page at a time through
 * NetApi for MainApp.projectItem. getPostData starts a fetch, and fetchPostList sorts the page
 * newest first, converts it with PostManager and either replaces or appends the adapter's data
 * depending on MainApp.isNewProject. The scroll listener requests the next page once the list
 * comes to rest at its end, pauses the image loader while scrolling and stores the first visible
 * row for each project. NavigationActivity calls doAction to reset to page 1, and onActivityResult
 * merges data returned by other screens into the wall items.
 */
package com.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.haarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.adapter.WallItemAdapter;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.bean.WallItemData;
import com.lanvaza.model.Work;
import com.lanvaza.event.NavWallObserver;
import com.lanvaza.event.WallObDatabase;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.imageutil.ImageLoaderOld;
import com.lanvaza.manager.PostManager;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.NavigationActivity;
import com.lanvaza.lanvaza.view.PullRefreshListView;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.ImageFromFile;
import com.lanvaza.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PostFragment extends BaseFragment implements NavWallObserver, WallObDatabase, PullToRefreshAttacher.OnRefreshListener {
    private PullRefreshListView mPullRefreshListView;
    private WallItemAdapter wallitemAdapter;

    private PullToRefreshUtil mPullToRefreshUtil;
    private String userAdminId;
    /**
     * Static, so it is shared by every instance. It is reset to 1 in onCreateView and doAction and
     * only rises when a page returns posts.
     */
    public static int currentPage = 1;
    public Context context;

    public ProgressBar progressBar;
    public ImageView mGrayAnimImg;

    ImageFromFile imageFromFile;

    /**
     * Stays true until the first fetch, so onResume does the first load and doAction only loads
     * after that.
     */
    boolean firstFlag = true;
    boolean finishFlag = true;

    int mProgress = 0;
    int xx = 0xf0000000;

    private RelativeLayout root_bottom_list_view;
    /**
     * Set by onScroll when the last row, including the footer, is visible.
     */
    private boolean isListViewFoot = false;
    /**
     * Blocks a second page request while one is in flight.
     */
    private boolean isLoading = false;

    private ImageLoaderOld mImageLoader;

    /**
     * First visible row saved for each project id, so each project's scroll position can be
     * restored.
     */
    private HashMap<String, Integer> mListScrollIndex;
    private SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;

    LinearLayout mEmptyView;
    public View view;
    long start;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.post_fragment, container, false);
        // Footer row shown while a page loads. It is inflated without a parent because
        // addFooterView attaches it.
        root_bottom_list_view = (RelativeLayout) inflater.inflate(R.layout.root_bottom_list_view, null);
        mPullRefreshListView = (PullRefreshListView) view.findViewById(R.id.project_wall_listview);
        progressBar = (ProgressBar) view.findViewById(R.id.show_probar);
        mPullToRefreshUtil = PullToRefreshUtil.get(getActivity());
        mPullToRefreshUtil.addRefreshableView(mPullRefreshListView, this);

        NavigationActivity.registerNavWall(this);
        currentPage = 1;

        // 初始化列表适配器
        wallitemAdapter = new WallItemAdapter(context, this, (PullRefreshListView) mPullRefreshListView);
        // The animation adapter wraps wallitemAdapter, so the list view's positions are served
        // through the wrapper.
        swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(wallitemAdapter);
        swingBottomInAnimationAdapter.setAbsListView(mPullRefreshListView);
        mImageLoader = wallitemAdapter.mImageLoader;
        // Added before setAdapter, which older Android releases require for footers.
        mPullRefreshListView.addFooterView(root_bottom_list_view);
        mPullRefreshListView.setAdapter(swingBottomInAnimationAdapter);
        mPullRefreshListView.setOnScrollListener(onScrollListener);
        mEmptyView = (LinearLayout) view.findViewById(R.id.wall_layout_place_holder);

        imageFromFile = new ImageFromFile();
        root_bottom_list_view.setVisibility(View.GONE);
        mListScrollIndex = new HashMap<String,Integer>();
        return view;
    }

    @Override
    public void onRefreshStarted(View view) {
        LogUtils.d("on refresh called pageNO = " + PostFragment.currentPage);
        root_bottom_list_view.setVisibility(View.VISIBLE);
        getPostData(true);
    }
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(android.widget.AbsListView view,
                                         int scrollState) {
            // Requests the next page only when scrolling has stopped at the end of the list and no
            // load is running.
            if (isListViewFoot && scrollState == OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                root_bottom_list_view.setVisibility(View.VISIBLE);
                getPostData(true);
            }
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_FLING:
                    // Image loading is paused during flings and touch scrolls and resumed for the
                    // visible range once the list is idle.
                    mImageLoader.lock();
                    break;
                case OnScrollListener.SCROLL_STATE_IDLE:
                    int start = mPullRefreshListView.getFirstVisiblePosition();
                    int end = mPullRefreshListView.getLastVisiblePosition();
                    // The last visible position can be the footer row, which lies past the
                    // adapter's items. For example, with 10 items and lastVisible 10, end is
                    // clamped to 9.
                    if(end >= wallitemAdapter.getCount()) end = wallitemAdapter.getCount()-1;
                    mImageLoader.setLoadLimit(start, end);
                    mImageLoader.unlock(start, end,mPullRefreshListView);
                    putListIndexToMap();	// 每次滑动结束，要将list Index 放进map
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mImageLoader.lock();
                    break;
                default:
                    break;
            }
        }

        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // For example, first 5, visible 6 and total 11 means the final row is on screen.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                isListViewFoot = true;
            } else {
                isListViewFoot = false;
            }
        }
    };

    private void getPostData(boolean isRefresh){

        // Cleared on every fetch, so later onResume calls do not fetch again.
        firstFlag = false;
        LogUtils.d("called currentPage = " + currentPage);
        // Pull-to-refresh is disabled until the request's onFinish re-enables it.
        mPullToRefreshUtil.setEnabled(false);
        mPullToRefreshUtil.setRefreshing(true);
        setmEmptyView(true);
        PostManager postManager = new PostManager();
        postManager.fetchMembers(MainApp.projectItem.getId());
        // Uses the shared currentPage, so a refresh during paging asks for the next unseen page
        // rather than page 1.
        fetchPostList(currentPage, MainApp.projectItem.getId());


    }

    public void fetchPostList(final int pageNO, final String _projectId) {
        final PostManager postManager = new PostManager();
        // An empty project id sends no request.
        if (!TextUtils.isEmpty(_projectId)) {
            // 非空判断
            RequestParams params = new RequestParams();
            params.put("page", "" + pageNO);
            isLoading = true;
            NetApi.getByClassAndBoundToClass(Post.class, _projectId, Project.class, params, new AsyncResultHandler(){

                @Override
                public void onSuccess(String content) {
                    ArrayList<Post> posts = JsonUtil.<Post>jsonToList(content, Post.class);
                    LogUtils.i("posts = " + posts);
                    ArrayList<WallItemData> wallItemDatas = null;
                    if (posts != null && posts.size() > 0) {
                        LogUtils.i("posts1 = " + posts);
                        Collections.sort(posts, new Comparator<Post> () {
                            public int compare(Post o1, Post o2) {
                                // Negating the comparison sorts by created date in descending
                                // order, so the newest post comes first within the page.
                                return o1.getCreated().compareTo(o2.getCreated())*-1;
                            }
                        });
                        // Advanced only for a non-empty page. For example, page 1 with posts moves
                        // on to 2, while an empty page 2 leaves it at 2 for the next try.
                        currentPage++;
                        wallItemDatas = postManager.convertPostListToWallData(_projectId, posts);
                    } else {
                        wallItemDatas = postManager.convertPostListToWallData(_projectId, null);
                    }

                    LogUtils.i("MainApp.isNewProject=" + MainApp.isNewProject);
                    // A project switch clears the old items before the new ones are added.
                    if(MainApp.isNewProject){
                        // 如果需要更新数据，将列表清空
                        wallitemAdapter.cleanData();
                    }

                    if (wallItemDatas != null && wallItemDatas.size() > 0) {
                        final String projectId = MainApp.projectItem.getId();
                        if (MainApp.isNewProject) {
                            // The first non-empty page after a switch replaces the data and clears
                            // the flag, and later pages are appended.
                            wallitemAdapter.updateData(wallItemDatas);
                            MainApp.isNewProject = false;
                        } else {
                            wallitemAdapter.appendData(wallItemDatas);
                        }
                    } else {
                        AndroidUtil.showToast(MainApp.context,"no more data");
                        // Shows the placeholder only if the adapter still has no items.
                        setmEmptyView(false);
                    }
                    wallitemAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, so the loading flag, refresh control,
                    // progress bar and footer always return to idle.
                    isLoading = false;
                    mPullToRefreshUtil.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    mPullToRefreshUtil.setRefreshComplete();
                    root_bottom_list_view.setVisibility(View.GONE);
                    wallitemAdapter.userAdminId = MainApp.userItem.getUser().get_id();
                }
            });

        }

    }

    // 设置 列表为空时的显示
    public void setmEmptyView(boolean isRefresh) {
        // true hides the placeholder while loading, and false shows it only when the adapter is
        // empty.
        if (isRefresh) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            if (wallitemAdapter.getCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("post.resume()");
        if(firstFlag) {
            progressBar.setVisibility(View.VISIBLE);
            getPostData(true);
        }
    }

    @Override
    public int doAction(String which) {
        // Clears the items and restarts at page 1; the fetch is skipped before the first load
        // because onResume will do it.
        wallitemAdapter.cleanData();
        currentPage = 1;
        progressBar.setVisibility(View.VISIBLE);
        if(!firstFlag){
            getPostData(true);
        }
        start = System.currentTimeMillis();
        return 0;
    }

    @Override
    public void doLoadWall() {
        // Resets the animation state, including hiding mGrayAnimImg when it exists.
        finishFlag = true;
        mProgress = 0;
        xx = 0xf0000000;
        if (mGrayAnimImg != null) {
            mGrayAnimImg.setVisibility(View.GONE);
        }
    }

    // 定位到指定位置
    public void doScrollListToPosition(String id) {
        // Projects never scrolled in this session start at the top.
        if(mListScrollIndex.containsKey(id)) {
            mPullRefreshListView.setSelection(mListScrollIndex.get(id));
        } else {
            mPullRefreshListView.setSelection(0);
        }
    }

    // 每次滑动结束，将List的index放进map
    private void putListIndexToMap() {
        final String projectId = MainApp.projectItem.getId();
        // Keyed by the current project's id, so each project keeps its own position.
        mListScrollIndex.put(projectId, mPullRefreshListView.getFirstVisiblePosition());
    }

    @Override
    // 回调处理
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned post, its first user, works and members form a new wall item inserted at
        // the given position; with no users nothing is inserted, but the list is still refreshed.
        if (resultCode == 10016 && requestCode == 10006 && data != null) {
            Bundle bundle = data.getExtras();
            int position = bundle.getInt("addMembersPosition");
            ArrayList<Member> users = (ArrayList<Member>) bundle.getSerializable("addMembersUsers");
            ArrayList<Member> members = (ArrayList<Member>) bundle.getSerializable("addMembersMembers");
            ArrayList<Work> works = (ArrayList<Work>) bundle.getSerializable("addMembersWorks");
            Post post = (Post) bundle.getSerializable("addMembersPost");
            if (users != null && users.size() > 0) {
                WallItemData wallItem = new WallItemData(post, users.get(0), works, members);
                wallitemAdapter.getWallItemsData().add(position, wallItem);
            }
            wallitemAdapter.notifyDataSetChanged();
        }
        if (resultCode == 10002 && requestCode == 10003 && data != null) {
            Bundle bundle = data.getExtras();
            int position = bundle.getInt("addMembersPosition");
            // The returned members come first and the item's existing members are appended after
            // them, and the combined list replaces the item's members.
            ArrayList<Member> members = (ArrayList<Member>) bundle.getSerializable("AddMembers");
            if (wallitemAdapter.getWallItemsData().get(position).getMembers() != null && wallitemAdapter.getWallItemsData().get(position).getMembers().size() >0 ) {
                for (Member rt: wallitemAdapter.getWallItemsData().get(position).getMembers()) {
                    members.add(rt);
                }
            }
            wallitemAdapter.getWallItemsData().get(position).setMembers(members);
            wallitemAdapter.notifyDataSetChanged();
        }
    }

}
