/*
 * Shows a swipeable full-screen preview of one or more works, with one child page fragment per
 * work, a top toolbar, and a bottom action bar whose buttons act on the page currently in view.
 * Once a permission request is granted, initData reads the fragment arguments to decide how the
 * presenter loads works. The sources are the shared cache by parent id, a single object or id, a
 * list, or an id list. The presenter calls back showWorks or appendWorks to fill WorkPagerAdapter,
 * and the setX methods to update the bars. Page fragments report back through the
 * WorkPreviewListener this fragment hands them, and the shared WorkListCache is retained in
 * onViewCreated and released in onDestroyView.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.exception.TBApiException;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.work.WorkContainerActivity;
import com.lanvaza.lanvaza.work.FileOverviewActivity;
import com.lanvaza.lanvaza.file.WorkListCache;
import com.lanvaza.lanvaza.presenter.work.WorkPreviewPresenter;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.lanvaza.util.permission.PermissionCallback;
import com.lanvaza.lanvaza.util.permission.PermissionManager;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;
import com.lanvaza.lanvaza.util.NavigationUtil;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.fragment.work.WorkPreviewView;
import com.lanvaza.lanvaza.widget.PhotoViewPager;
import com.lanvaza.lanvaza.widget.PreviewPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class WorkPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, WorkPreviewListener, WorkPreviewView {

    /**
     * Shared singleton cache; initData reads the works stored under parentId, and its retain and
     * release calls are paired with this fragment's view lifecycle.
     */
    private WorkListCache workCache = WorkListCache.getInstance();
    @BindView(R.id.work_content_wrapper)
    PhotoViewPager mPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.work_name)
    TextView workNameTv;
    @BindView(R.id.head_layout)
    FrameLayout headLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.ic_like)
    ImageView icLike;
    @BindView(R.id.ic_comment)
    View icComment;
    @BindView(R.id.ic_share)
    ImageView icShare;
    @BindView(R.id.ic_skitch)
    ImageView icSkitch;
    /**
     * Created once per fragment instance in initPager and reused when the view is recreated, so
     * its work list lives as long as the fragment.
     */
    private WorkPagerAdapter adapter;
    private WorkPreviewPresenter presenter;
    /**
     * Set in showWorks and applied in onPrepareOptionsMenu whenever the menu is invalidated; until
     * showWorks runs it is false and the overview item stays hidden.
     */
    private boolean showOverview;
    private OnWorkChangeListener listener;
    /**
     * hasMore becomes true only when a parent id and a non-negative PAGE argument are given, and
     * turns false when a loadMore batch comes back empty; hideActions mirrors EXTRA_HIDE_ACTIONS.
     */
    private boolean hasMore, hideActions;
    private String parentId;
    /**
     * objectType holds the argument after a(String) maps it to a plural such as works; both values
     * are passed on to loadMore and to the overview screen.
     */
    private String workOrigin, objectType;

    public void setOnWorkChangeListener(OnWorkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so the presenter exists before the permission
        // callback from onActivityCreated reaches initData.
        presenter = new WorkPreviewPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        // Balances the retain taken in onViewCreated; each view creation and destruction must stay
        // paired for the cache count to stay right.
        workCache.release();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_work_preview, container, false);
        bindViews(this, v);
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_image_preview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem save = menu.findItem(R.id.menu_save);
        if (save != null) {
            // The save item from the shared preview menu is never shown on this screen.
            save.setVisible(false);
        }
        MenuItem overviewItem = menu.findItem(R.id.menu_overview);
        if (overviewItem != null) {
            overviewItem.setVisible(showOverview);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_overview:
                // Navigation is skipped while the presenter is still loading; the parent id,
                // origin and plural object type are forwarded to the overview activity.
                if (!presenter.isLoading()) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_file_preview)
                            .track(R.string.a_event_enter_files_preview);
                    Bundle bundle = new Bundle();
                    bundle.putString(WorkContainerActivity.EXTRA_PARENT_ID, parentId);
                    bundle.putString("WORK_ORIGIN", workOrigin);
                    bundle.putString(WorkContainerActivity.EXTRA_OBJECT_TYPE, objectType);
                    NavigationUtil.startActivity(getActivity(), FileOverviewActivity.class, bundle);
                }
                break;
        }
        // Every item, including the handled overview item, still falls through to the base
        // implementation.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the toolbar as the support action bar, with a white cross as the up indicator and
     * no title, and makes its navigation click act as a back press. The cast assumes the host is
     * an AppCompatActivity.
     */
    private void a(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setOverflowIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_overflow_white));
            AppCompatActivity activity = ((AppCompatActivity) getActivity());
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setHomeButtonEnabled(true);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross_white);
                activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * The adapter survives view recreation, but the listener and adapter must be attached to each
     * new pager; one neighbouring page on each side is kept alive.
     */
    private void initPager() {
        if (adapter == null) {
            adapter = new WorkPagerAdapter(getChildFragmentManager(), getArguments(), this);
        }
        mPager.setOffscreenPageLimit(1);
        mPager.addOnPageChangeListener(this);
        mPager.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        icLike.setOnClickListener(this);
        icComment.setOnClickListener(this);
        icShare.setOnClickListener(this);
        icSkitch.setOnClickListener(this);
        // Paired with the release in onDestroyView.
        workCache.retain();
        a(toolbar);
        initPager();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the permission request succeeds; a denial leaves the screen
        // through a back press.
        PermissionManager.request(new PermissionRequest(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted(int overview) {
                initData();
            }
            @Override
            public void onDenied(int orientation) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }));
    }

    /**
     * Takes the first source present in this order: parentId (cached works, plus paging when PAGE
     * >= 0), data_obj, data_obj_id, WORK_LIST, WORK_ID_LIST; with none of them the screen backs
     * out. CURRENT_INDEX defaults to 0. Example: parentId set with PAGE 2 gives hasMore true and
     * presenter page 2 before the cached list loads.
     */
    private void initData() {
        hasMore = false;
        if (getArguments() != null) {
            hideActions = getArguments().getBoolean(WorkContainerActivity.EXTRA_HIDE_ACTIONS);
            bottomLayout.setVisibility(hideActions ? View.GONE : View.VISIBLE);
            parentId = getArguments().getString(WorkContainerActivity.EXTRA_PARENT_ID);
            workOrigin = getArguments().getString("WORK_ORIGIN");
            objectType = a(getArguments().getString(WorkContainerActivity.EXTRA_OBJECT_TYPE));
            int index = getArguments().getInt("CURRENT_INDEX");
            if (StringUtils.isNotEmpty(parentId)) {
                // The -1 default marks paging as absent, so any value of 0 or more turns paging
                // on.
                int page = getArguments().getInt("PAGE", -1);
                if (page >= 0) {
                    hasMore = true;
                    presenter.setPage(page);
                }
                presenter.loadWorks(workCache.get(parentId), index);
            } else if (getArguments().containsKey("data_obj")) {
                Work w = (Work) getArguments().getSerializable("data_obj");
                presenter.loadWork(w);
            } else if (getArguments().containsKey("data_obj_id")) {
                String id = getArguments().getString("data_obj_id");
                presenter.loadWorkById(id);
            } else if (getArguments().containsKey("WORK_LIST")) {
                List<Work> works = (ArrayList<Work>) getArguments().getSerializable("WORK_LIST");
                presenter.loadWorks(works, index);
            } else if (getArguments().containsKey("WORK_ID_LIST")) {
                ArrayList<String> idList = (ArrayList<String>) getArguments().getSerializable("WORK_ID_LIST");
                presenter.loadWorksByIds(idList, index);
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    /**
     * Maps a bound object type to its plural string, so a type parsed as task yields tasks and
     * entry yields entries. When the parsed type matches none of the five cases, the input string
     * is returned as given.
     */
    private String a(String type) {
        switch (BoundToObjectType.fromString(type)) {
            case work:
                type = "works";
                break;
            case task:
                type = "tasks";
                break;
            case post:
                type = "posts";
                break;
            case event:
                type = "events";
                break;
            case entry:
                type = "entries";
                break;
        }
        return type;
    }

    @Override
    public void onClick(View v) {
        // Buttons act on the page fragment at the current pager position; if that page is not
        // instantiated, the click is ignored.
        int index = mPager.getCurrentItem();
        WorkPreviewPage fragment = adapter.getPage(index);
        if (fragment != null) {
            switch (v.getId()) {
                case R.id.ic_skitch:
                    fragment.skitch();
                    break;
                case R.id.ic_share:
                    fragment.share();
                    break;
                case R.id.ic_comment:
                    fragment.comment();
                    break;
                case R.id.ic_like:
                    fragment.like();
                    break;
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // On a load failure the user sees a toast and the screen closes.
        ToastUtils.showToast(R.string.load_file_failed);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPageLoaded(int position) {
        // Refreshes the loaded page's actions, then rebuilds the menu so the overview item
        // reflects showOverview.
        WorkPreviewPage fragment = adapter.getPage(position);
        if (fragment != null) {
            fragment.refreshActions();
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showWorks(List<Work> works, int index) {
        // Overview is offered only when actions are shown and the works came from a parent id. The
        // jump to index is not animated, and the transformer is set only after the starting page
        // is placed.
        showOverview = !hideActions && StringUtils.isNotEmpty(parentId);
        adapter.setWorks(works);
        mPager.setCurrentItem(index, false);
        mPager.setPageTransformer(true, new PreviewPageTransformer());
    }

    @Override
    public void appendWorks(List<Work> works, int index) {
        // A null or empty batch ends paging; otherwise the adapter decides whether to append it.
        if (works == null || works.size() == 0) {
            hasMore = false;
        } else {
            adapter.addWorks(works);
        }
    }

    @Override
    public void showError(Throwable e1) {
        // API errors show their own message, and any other error falls back to the base fragment's
        // default error.
        if (e1 instanceof TBApiException) {
            ToastUtils.showToast(e1.getMessage());
        } else {
            showDefaultError();
        }
    }

    @Override
    public void toggleBars() {
        // Guards against a call arriving when no view is bound.
        if (headLayout == null) {
            return;
        }
        // A translation of 0 means the bars are shown, so the head slides up by its height and the
        // bottom slides down by its height over 300 ms. Any other value slides both back to 0.
        // Example: a 56 px head moves to -56.
        if (headLayout.getTranslationY() == 0.0f) {
            ObjectAnimator headAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", -headLayout.getMeasuredHeight());
            headAnimator.setDuration(300);
            headAnimator.start();
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getMeasuredHeight());
            bottomAnimator.setDuration(300);
            bottomAnimator.start();
        } else {
            ObjectAnimator headAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", 0);
            headAnimator.setDuration(300);
            headAnimator.start();
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0);
            bottomAnimator.setDuration(300);
            bottomAnimator.start();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // While the scroll position is at or past the last page and paging is active, each scroll
        // callback asks the presenter for the next batch.
        if ((i >= adapter.getCount() - 1) && hasMore) {
            presenter.loadMore(objectType, parentId, workOrigin, hideActions);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tells the presenter which page is now current, then rebuilds the menu.
        presenter.selectPage(position);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * This and the other setX callbacks ignore any index other than the current pager item, so a
     * page that finishes loading off-screen cannot overwrite the bars of the page in view.
     */
    @Override
    public void setWorkName(int index, String name) {
        if (mPager.getCurrentItem() == index) {
            workNameTv.setText(name);
        }
    }

    @Override
    public void setLiked(int index, boolean like) {
        if (mPager.getCurrentItem() == index) {
            icLike.setActivated(like);
        }
    }

    @Override
    public void setLikeVisible(int index, boolean visible) {
        if (mPager.getCurrentItem() == index) {
            icLike.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSkitchVisible(int index, boolean visible) {
        if (mPager.getCurrentItem() == index) {
            icSkitch.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSkitchEnabled(int index, boolean activated) {
        // Enabled, activated and selected are set together here; setSkitchSelected can later
        // change only the selected state.
        if (mPager.getCurrentItem() == index) {
            icSkitch.setEnabled(activated);
            icSkitch.setActivated(activated);
            icSkitch.setSelected(activated);
        }
    }

    @Override
    public void setSkitchSelected(int index, boolean saved) {
        if (mPager.getCurrentItem() == index) {
            icSkitch.setSelected(saved);
        }
    }

    @Override
    public void setCommentVisible(int index, boolean visible) {
        if (mPager.getCurrentItem() == index) {
            icComment.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setShareVisible(int index, boolean visible) {
        if (mPager.getCurrentItem() == index) {
            icShare.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Example: shown bars (translation 0) with hidden true give false ^ true = true, so toggleBars
     * hides them. Hidden bars with hidden true give true ^ true = false, and nothing moves.
     */
    @Override
    public void setBarsHidden(boolean hidden) {
        // Toggle only when the bars' current state differs from the requested one
        if (((headLayout.getTranslationY() != 0.0f) ^ hidden)) {
            toggleBars();
        }
    }

    @Override
    public void onWorkChanged(Work work) {
        // Forwards to the listener set through setOnWorkChangeListener, if one was set.
        if (listener != null) {
            listener.onWorkChanged(work);
        }
    }

    /**
     * Keeps the work list and a position-to-fragment map of live pages, so the host can reach the
     * page at a given position. Returning POSITION_NONE makes every notifyDataSetChanged rebuild
     * all pages.
     */
    private static class WorkPagerAdapter extends FragmentStatePagerAdapter {
        private List<Work> works;
        private SparseArray<Fragment> fragments;
        private Bundle arguments;
        private WorkPreviewListener listener;

        WorkPagerAdapter(FragmentManager fm, Bundle arguments, WorkPreviewListener r) {
            super(fm);
            works = new ArrayList<>();
            fragments = new SparseArray<>();
            this.arguments = arguments;
            listener = r;
        }

        public void setWorks(List<Work> works) {
            // The incoming list is copied, so later changes to the caller's list do not alter the
            // adapter's count.
            this.works = new ArrayList<>();
            this.works.addAll(works);
            notifyDataSetChanged();
        }

        WorkPreviewPage getPage(int index) {
            Fragment fragment = fragments.get(index);
            if (fragment instanceof WorkPreviewPage) {
                return (WorkPreviewPage) fragment;
            } else {
                return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the returned fragment, whether restored or newly built by getItem, so
            // getPage can find it; destroyItem removes the entry again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a copy of the host arguments plus its work as data_obj and its
            // POSITION. ErrorWork placeholders get an error page, images get an image page and
            // everything else gets a file page, all wired to the same listener.
            Work work = works.get(position);
            Fragment f;
            Bundle bundle = new Bundle();
            bundle.putAll(arguments);
            bundle.putSerializable("data_obj", work);
            if (work instanceof WorkPreviewPresenter.ErrorWork) {
                ErrorWorkFragment fragment = new ErrorWorkFragment();
                fragment.setListener(listener);
                bundle.putInt("POSITION", position);
                f = fragment;
            } else if (WorkLogic.isImage(work)) {
                ImagePreviewFragment fragment = new ImagePreviewFragment();
                fragment.setListener(listener);
                bundle.putInt("POSITION", position);
                f = fragment;
            } else {
                FilePreviewFragment fragment = new FilePreviewFragment();
                fragment.setListener(listener);
                bundle.putInt("POSITION", position);
                f = fragment;
            }
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getCount() {
            return works.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches a view only when that view is its fragment's root view.
            return object != null && ((Fragment) object).getView() == view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void addWorks(List<Work> works) {
            // A batch whose works are all already present, compared by equals, is dropped with no
            // refresh; otherwise the whole batch is appended.
            if (!this.works.containsAll(works)) {
                this.works.addAll(works);
                notifyDataSetChanged();
            }
        }
    }
}
