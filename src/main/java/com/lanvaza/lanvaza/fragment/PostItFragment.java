/*
 * Shows the current project's posts in a pull-to-refresh list and fetches another batch on a pull
 * or when the list comes to rest at its bottom. A single getPostList method serves both paths, and
 * the isLoading flag lets only one request run at a time. Each request sends a maxDate read from
 * ContextUtil. Each response is sorted newest first, handed back to ContextUtil.setLastMaxDate,
 * and appended to the adapter. The list footer, which acts as a loading indicator, and the refresh
 * control are shown during a load and reset when the request succeeds or fails.
 */
package com.lanvaza.lanvaza.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.adapter.PostItAdapter;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.ContextUtil;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.PullRefreshListView;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.JsonUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnRefreshListener so that the pull gesture registered in onCreateView calls back into
 * onRefreshStarted.
 */
public class PostItFragment extends BaseFragment implements PullToRefreshAttacher.OnRefreshListener {
    private PullToRefreshUtil pullToRefreshUtil;
    private List<Post> postList;
    private PostItAdapter postItAdapter;
    private RelativeLayout root_bottom_list_view;
    /**
     * Set before a request is sent and cleared in both the success and failure callbacks, so a
     * second trigger arriving mid-request is dropped.
     */
    private boolean isLoading;

    /**
     * Loads more only when the list stops at its end: onScroll records whether the last item is on
     * screen, and onScrollStateChanged acts on it once scrolling goes idle.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener(){
        private boolean isListViewFoot;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(isListViewFoot&&scrollState== SCROLL_STATE_IDLE){
                root_bottom_list_view.setVisibility(View.VISIBLE);
                getPostList();
            }
            // Avatar downloads pause while the list flings and resume when it stops, so image work
            // does not compete with fast scrolling.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    MainApp.bitmapUtilsForAvatar.resumeTasks();
                    break;
                case SCROLL_STATE_FLING:
                    MainApp.bitmapUtilsForAvatar.stopTasks();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // For example, the first visible item 10 plus 5 visible items equals a total of 15, so
            // the last row is showing.
            if (firstVisibleItem+visibleItemCount==totalItemCount){
                isListViewFoot = true;
            }else{
                isListViewFoot = false;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_it_fragment,
                container, false);
        // The footer is inflated without a parent because it is attached to the list below with
        // addFooterView, not to the fragment layout.
        root_bottom_list_view = (RelativeLayout) inflater.inflate(R.layout.root_bottom_list_view,null);
        ViewUtils.inject(this, view);
        postItAdapter = new PostItAdapter(getActivity());
        PullRefreshListView pullRefreshListView = (PullRefreshListView)
                view.findViewById(R.id.post_it_listview);
        pullToRefreshUtil = PullToRefreshUtil.get(getActivity());
        pullToRefreshUtil.addRefreshableView(pullRefreshListView,this);
        pullRefreshListView.addFooterView(root_bottom_list_view);
        // The footer starts hidden and is only shown when a bottom-of-list load begins.
        root_bottom_list_view.setVisibility(View.GONE);
        pullRefreshListView.setOnScrollListener(onScrollListener);
        pullRefreshListView.setAdapter(postItAdapter);
        return view;
    }
    @Override
    public void onRefreshStarted(View view) {
        LogUtils.d("on refresh called");
        getPostList();
    }
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // pullToRefreshUtil is assigned in onCreateView, which runs before onActivityCreated, so
        // the first load can safely drive the refresh control.
        getPostList();
        //Preload the member list of the current project.
        MemberManager.getMemberList(MainApp.currentProject.get_id());
    }

    private void getPostList(){
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The pull gesture is disabled while a request is in flight; both callbacks turn it back
        // on.
        pullToRefreshUtil.setRefreshing(true);
        pullToRefreshUtil.setEnabled(false);
        RequestParams params = new RequestParams();
        // The stored maxDate goes with every request, whether it was started by a pull or by
        // reaching the bottom.
        String maxDate = ContextUtil.getLastMaxDate();
        LogUtils.d("maxDate="+maxDate);
        params.put("maxDate", maxDate);
        NetApi.getByClassAndBoundToClass(Post.class, MainApp.currentProject.get_id(), Project.class, params,
                new AsyncResultHandler() {
                    @Override
                    public void onSuccess(String content) {
                        isLoading = false;
                        LogUtils.i("post content"+content);
                        postList = JsonUtil.jsonToList(content,Post.class);
                        //newest posts first
                        Collections.sort(postList, new Comparator<Post>() {
                            @Override
                            public int compare(Post lhs, Post rhs) {
                                // Negating compareTo reverses the order: if lhs was created before
                                // rhs, compareTo is negative, the result becomes positive, and rhs
                                // sorts first.
                                return lhs.getCreated().compareTo(rhs.getCreated()) * -1;
                            }
                        });
                        LogUtils.i("posts = "+postList);
                        // The sorted list is stored through ContextUtil before the next
                        // getPostList reads getLastMaxDate for its own request.
                        ContextUtil.setLastMaxDate(postList);
                        pullToRefreshUtil.setRefreshComplete();
                        pullToRefreshUtil.setEnabled(true);
                        root_bottom_list_view.setVisibility(View.GONE);
                        // Results are appended rather than replacing the adapter contents, so
                        // every batch accumulates in the list.
                        postItAdapter.appendData(postList);
                    }
                    @Override
                    public void onFailure(Throwable throwable, String s) {
                        // On failure the loading flag, the refresh control and the footer are
                        // reset just as on success, but the adapter is left unchanged.
                        isLoading = false;
                        super.onFailure(throwable, "loading failed!!!");
                        pullToRefreshUtil.setRefreshComplete();
                        pullToRefreshUtil.setEnabled(true);
                        root_bottom_list_view.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
