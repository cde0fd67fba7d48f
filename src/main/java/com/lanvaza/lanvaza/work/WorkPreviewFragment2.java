/*
 * Shows a swipeable preview of works, one child page per work, built by a pager adapter that picks
 * an error, image, video or detail fragment for each work's kind. Loading starts only after
 * storage permission is granted in onActivityCreated. loadArguments then picks one source from the
 * arguments bundle and passes it to a WorkPreviewPresenter. The presenter answers through the
 * WorkOperationView methods, which fill the adapter and update the toolbar, menu and footer, and
 * most of these act only when their position is the pager's current item. A shared
 * SelectionManager supplies work lists by request key; it is acquired in onViewCreated and
 * released in onDestroyView.
 */
package com.lanvaza.lanvaza.work;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.PanNode;
import com.lanvaza.model.PanNodeOpenParam;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.widget.PhotoViewPager;
import com.lanvaza.lanvaza.widget.ScaleFadePageTransformer;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.DialogUtils;

import app.util.PermissionHelper2;
import app.util.StringArrayCallback;

import app.activity.comment.ActivityListView;
import app.activity.comment.SelectionManager;
import app.activity.comment.SkitchFragment;
import app.activity.comment.ToolbarView;
import app.activity.comment.VideoPreviewFragment;
import app.activity.comment.WorkChangeListener;
import app.activity.comment.WorkDetailFragment;
import app.activity.comment.WorkDownloadView2;
import app.activity.comment.WorkOperationView;

import com.lanvaza.lanvaza.widget.project.ProjectGoToBottomDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkPreviewFragment2 extends BaseCommonFragment implements ActivityListView,
        ViewPager.OnPageChangeListener, View.OnClickListener,
        WorkOperationView, ProjectGoToBottomDialogFragment.GoToListener {

    /**
     * Called from the storage-permission callback in onActivityCreated once access is granted, so
     * content loading always goes through this one path.
     */
    static void reloadArguments(WorkPreviewFragment2 previewFragment) {
        previewFragment.loadArguments();
    }

    /**
     * menuEnabled is written by setWorkStarred. menuFlag holds the lock state of the current work,
     * and only a change to it rebuilds the options menu.
     */
    private boolean menuEnabled, menuFlag;
    private WorkChangeListener callback;
    private String requestKey, workOrigin, pageType;
    /**
     * isPageLoadPending is set when the arguments carry a starting page number. onPageScrolled
     * then asks for more pages at the last position until showWorkPage receives an empty page and
     * clears it.
     */
    private boolean isFromFileOverview, isPageLoadPending;
    private WorkPagerAdapter pagerAdapter;
    /**
     * Process-wide selection cache; it holds the work lists read through getWorkList(requestKey),
     * and this fragment brackets its use with acquire and release.
     */
    private SelectionManager cacheHelper = SelectionManager.getInstance();
    private WorkPreviewPresenter presenter;
    PhotoViewPager viewPager;
    Toolbar toolbar;
    FrameLayout headerLayout;
    LinearLayout footerLayout;
    LinearLayout editLayout;
    LinearLayout deleteLayout;
    LinearLayout moveLayout;
    TextView countText;
    LinearLayout markLayout;
    TextView statusText;
    ImageView statusIcon;

    /**
     * Runs from onAttach, before onCreateView, so the preview style is set on the host context
     * before the layout is inflated; a null context is skipped.
     */
    private void applyTheme(Context context) {
        if (context == null) {
            return;
        }
        context.setTheme(R.style.style_file_preview_fragment_fa);
    }

    /**
     * Turns a bound object type into the plural key sent with paging requests, e.g. a value that
     * resolves to task returns "tasks" and entry returns "entries". customfield keeps its singular
     * form, and a type with no case here returns the input string unchanged.
     */
    private String toPageTypeKey(String pageType) {
        BoundToObjectType type = BoundToObjectType.fromString(pageType);
        switch (type) {
            case task:
                pageType = "tasks";
                break;
            case post:
                pageType = "posts";
                break;
            case event:
                pageType = "events";
                break;
            case work:
                pageType = "works";
                break;
            case entry:
                pageType = "entries";
                break;
            case testcase:
                pageType = "testcases";
                break;
            case customfield:
                pageType = "customfield";
                break;
        }
        return pageType;
    }

    /**
     * Reduces a multi-node open request to just the node it points at. For nodes [a, b, c] with
     * index 1, subList(1, 2) gives [b] and the new index is 0. A null param or an empty node list
     * yields null. The index must lie inside the node list.
     */
    @Nullable
    private PanNodeOpenParam buildSingleNodeParam(PanNodeOpenParam detailParam){
        if(detailParam == null || detailParam.getNodes().isEmpty()){
            return null;
        }
        return new PanNodeOpenParam(0, detailParam.getNodes().subList(detailParam.getIndex() , detailParam.getIndex()+  1));
    }

    /**
     * Picks exactly one content source from the arguments, checked in this order: REQUEST_KEY,
     * data_obj, data_obj_id, WORK_LIST, WORK_ID_LIST, detail_param. With none present the screen
     * closes. The pending-page flag is cleared first so a reload never carries paging over from a
     * previous load.
     */
    private void loadArguments() {
        isPageLoadPending = false;
        if (getArguments() == null) {
            return;
        }
        isFromFileOverview = getArguments().getBoolean("is_from_file_overview");
        // The footer actions are hidden when opened from a file overview or for a single node
        // given by detail_param.
        footerLayout.setVisibility((isFromFileOverview || hasDetailParam()) ? View.GONE : View.VISIBLE);
        requestKey = getArguments().getString("REQUEST_KEY");
        workOrigin = getArguments().getString("WORK_ORIGIN");
        pageType = toPageTypeKey(getArguments().getString("PAGE_TYPE"));
        int currentIndex = getArguments().getInt("CURRENT_INDEX");
        if (!StringUtils.isEmpty(requestKey)) {
            // A missing page number reads as -1 and leaves paging off. Any value of 0 or more
            // starts at that page and arms the next-page request in onPageScrolled.
            int currentPage = getArguments().getInt("CURRENT_PAGE_NUMBER", -1);
            if (currentPage >= 0) {
                isPageLoadPending = true;
                presenter.setCurrentPage(currentPage);
            }
            // The list comes from the shared cache under the request key. The last flag is false
            // only for the COMMENT_ATTACHMENT origin.
            presenter.loadWorks(cacheHelper.getWorkList(requestKey), currentIndex, !"COMMENT_ATTACHMENT".equals(workOrigin));
        } else if (getArguments().containsKey("data_obj")) {
            Work data = (Work) getArguments().getSerializable("data_obj");
            presenter.loadWork(data);
        } else if (getArguments().containsKey("data_obj_id")) {
            String id = getArguments().getString("data_obj_id");
            presenter.loadWorkById(id);
        } else if (getArguments().containsKey("WORK_LIST")) {
            ArrayList<AbsWork> works = (ArrayList<AbsWork>) getArguments().getSerializable("WORK_LIST");
            presenter.loadWorks(works, currentIndex, true);
        } else if (getArguments().containsKey("WORK_ID_LIST")) {
            ArrayList<String> ids = (ArrayList<String>) getArguments().getSerializable("WORK_ID_LIST");
            presenter.loadWorksByIds(ids, currentIndex);
        }else if(getArguments().containsKey("detail_param")){
            // detail_param is stored as a JSON string rather than a serialized object, so Gson
            // rebuilds it here before it is cut down to one node.
            PanNodeOpenParam panNodeOpenParam = new Gson().fromJson(getArguments().getString("detail_param"), PanNodeOpenParam.class);
            presenter.loadPanNodes(buildSingleNodeParam(panNodeOpenParam));
        }else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The adapter is created only once and kept in a field, so it survives view re-creation. It
     * receives this fragment's arguments to merge into every page's bundle. An offscreen limit of
     * 1 keeps one neighbour alive on each side, which bounds how many entries the adapter's
     * position map holds.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new WorkPagerAdapter(getChildFragmentManager(), getArguments(), this);
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Both icons are mutated before tinting so the backIconColor tint does not spread to other
     * users of the same drawables. The tinted cross replaces the up arrow, and the title is hidden
     * in the action bar because setWorkTitle writes it on the toolbar directly. The navigation
     * click is bound even without an activity.
     */
    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            if (getActivity() != null) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_more).mutate();
                Drawable cross = ContextCompat.getDrawable(getActivity(), R.drawable.ic_cross).mutate();
                TypedValue typedValue = new TypedValue();
                getActivity().getTheme().resolveAttribute(com.lanvaza.lanvaza.R.attr.backIconColor, typedValue, true);
                int colorPrimary = typedValue.data;
                drawable.setTint(colorPrimary);
                cross.setTint(colorPrimary);
                toolbar.setOverflowIcon(drawable);
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(toolbar);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setHomeButtonEnabled(true);
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    activity.getSupportActionBar().setHomeAsUpIndicator(cross);
                    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
            toolbar.setNavigationOnClickListener(view -> onNavigateBack(view));
        }
    }


    /**
     * True only when detail_param is present as a string, the same key loadArguments parses. It
     * decides both the footer visibility and which menu is inflated.
     */
    private boolean hasDetailParam() {
        return getArguments() != null && getArguments().getString("detail_param") != null;
    }

    private void onNavigateBack(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Delete-dialog callback. On confirmation the work under the pager's current item is deleted,
     * and its index is passed along so the result can remove the right page.
     */
    private void onConfirmDelete(boolean delete) {
        if (delete) {
            presenter.deleteWork(pagerAdapter.getWorks().get(viewPager.getCurrentItem()), viewPager.getCurrentItem());
        }
    }

    @Override
    public void onGoToProjectFile(String nodeId) {
        if (callback != null) {
            callback.openNode(nodeId, "fragmentInitFlag.projectFile");
        }
    }

    /**
     * The main toolbar changes only when position is the current item (see setWorkTitle), while a
     * live detail page at that position always gets the new title.
     */
    public void updateFragmentTitle(int position, String title) {
        setWorkTitle(position, title);
        ToolbarView toolbarView = pagerAdapter.getDetailFragment(position);
        if (toolbarView != null) {
            toolbarView.setTitle(title);
        }
    }

    public void setCallback(WorkChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void showError(Throwable throwable) {
        if (throwable instanceof TBApiException) {
            ToastUtils.showToast(throwable.getMessage());
        } else {
            showNetWorkErrorMessage();
        }
    }

    @Override
    public void onWorkAdded(AbsWork data) {
        if (callback != null) {
            callback.onWorkAdded(data);
        }
    }

    @Override
    public void setWorkStarred(int index, boolean starred) {
        if (viewPager.getCurrentItem() != index) {
            return;
        }
        if (isFromFileOverview || StringUtils.isEmpty(requestKey)) {
            menuEnabled = false;
        } else {
            menuEnabled = starred;
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setWorkLocked(int position, boolean isLocked) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        if (menuFlag != isLocked) {
            menuFlag = isLocked;
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onWorkRemoved(AbsWork data) {
        // Opens a bottom dialog for the work's project with this fragment as listener, so the
        // user's choice comes back through onGoToProject or onGoToProjectFile.
        ProjectGoToBottomDialogFragment.newInstance(data.get_projectId(), this).show(getChildFragmentManager(), "");
    }

    @Override
    public boolean isReady() {
        return headerLayout.getTranslationY() == 0;
    }

    @Override
    public void setWorkPinned(int position, boolean isPinned) {

    }

    @Override
    public void setWorkHidden(int position, boolean isHidden) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        moveLayout.setVisibility(isHidden ? View.VISIBLE : View.GONE);
        markLayout.setVisibility((!isHidden) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setWorkArchived(int position, boolean isArchived) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        deleteLayout.setVisibility(isArchived ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWorkUpdated(AbsWork work) {
        if (callback != null) {
            callback.onWorkChanged(work);
        }
    }

    @Override
    public void showWorks(List<AbsWork> works, int currentIndex) {
        pagerAdapter.replaceWorks(works);
        this.viewPager.setCurrentItem(currentIndex, false);
        this.viewPager.setPageTransformer(true, new ScaleFadePageTransformer());
    }

    @Override
    public void hideLoading() {
        ToastUtils.showToastRes(R.string.text_skitch_fragment_f66);
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showWorkPage(List<Work> models, int currentPage) {
        if (models == null || models.size() == 0) {
            isPageLoadPending = false;
            return;
        }
        pagerAdapter.appendWorks(models);
    }

    @Override
    public void showCount(int currentIndex) {
        ToastUtils.showToastRes(R.string.delete_file_suc);
        ToolbarView toolbarView = pagerAdapter.getDetailFragment(currentIndex);
        if (toolbarView != null) {
            toolbarView.onBackPressed2();
        }
        pagerAdapter.removeWork(currentIndex);
        if (pagerAdapter.getWorks().size() == 0 && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setWorkProgress(int position, int resId) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        if (pagerAdapter.getCount() == 1 && getActivity() != null) {
            getActivity().onBackPressed();
        }
        ToastUtils.showToastRes(resId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager == null) {
            return;
        }
        // For an existing page, instantiateItem hands back the fragment already attached, so this
        // reaches the page being shown. A skitch selection is dropped on any scroll state change.
        Fragment fragment = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        SkitchFragment skitchFragment = null;
        VideoPreviewFragment videoFragment = null;
        if (fragment instanceof SkitchFragment) {
            skitchFragment = (SkitchFragment) fragment;
            skitchFragment.dismissSkitchSelection();
        } else if (fragment instanceof VideoPreviewFragment) {
            videoFragment = (VideoPreviewFragment) fragment;
        }
        // Pager is settling on a page: reset the current preview
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // Turning the media off and on again restarts the current preview. A video page takes
            // precedence; for a skitch page the GIF is toggled.
            if (videoFragment != null) {
                videoFragment.setVideoVisible(false);
                videoFragment.setVideoVisible(true);
            } else if (skitchFragment != null) {
                skitchFragment.setGifVisible(false);
                skitchFragment.setGifVisible(true);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position >= pagerAdapter.getCount() - 1 && isPageLoadPending) {
            presenter.loadNextPage(pageType, requestKey, workOrigin, isFromFileOverview);
        }
    }

    @Override
    public void onPageSelected(int position) {
        presenter.selectPage(position);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setAllSelected(boolean isAllSelected) {
        if ((headerLayout.getTranslationY() != 0) ^ isAllSelected) {
            refresh();
        }
    }

    @Override
    public void setWorkSelected(int position, boolean isSelected) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        editLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        if (headerLayout == null) {
            return;
        }
        if (headerLayout.getTranslationY() == 0) {
            ObjectAnimator toAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", -headerLayout.getMeasuredHeight());
            toAnimator.setDuration(300);
            toAnimator.start();
            ObjectAnimator footerToAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", footerLayout.getMeasuredHeight());
            footerToAnimator.setDuration(300);
            footerToAnimator.start();
        } else {
            ObjectAnimator backAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", 0);
            backAnimator.setDuration(300);
            backAnimator.start();
            ObjectAnimator footerBackAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", 0);
            footerBackAnimator.setDuration(300);
            footerBackAnimator.start();
        }
    }

    @Override
    public void removeItemAt(int index) {
        ToolbarView toolbarView = pagerAdapter.getDetailFragment(index);
        if (toolbarView != null) {
            toolbarView.hideMenu();
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setWorkMuted(int position, boolean isMuted) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        statusText.setText(isMuted ? R.string.text_file_preview_fragment_1422 : R.string.text_file_preview_fragment_1423);
        statusIcon.setImageResource(isMuted ? R.drawable.ic_file_preview_fragment_5d8 : R.drawable.ic_file_preview_fragment_5da);
    }

    @Override
    public void setWorkVisible(int position, boolean isVisible) {

    }

    @Override
    public void setWorkColor(int position, Integer color) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        final String remind = context.getString(R.string.label_activity_comment_fragment_141c);
        int visibility;
        int weight;
        String text;
        if (color == null || color <= 0) {
            text = remind;
            weight = 1;
            visibility = View.GONE;
        } else {
            text = remind + "·" + color;
            weight = 2;
            visibility = View.VISIBLE;
        }
        countText.setText(text);
        markLayout.setVisibility(visibility);
        if (moveLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams lp = moveLayout.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) lp;
                ll.weight = weight;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Content is loaded only from this callback. A granted permission loads the arguments; a denial
        // closes the screen.
        PermissionHelper2.requestStoragePermission(getActivity(), new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int resultType, String[] items, int grantResult) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    reloadArguments(WorkPreviewFragment2.this);
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applyTheme(context);
    }

    @Override
    public void onClick(View view) {
        int currentIndex = viewPager.getCurrentItem();
        ToolbarView toolbarView = pagerAdapter.getDetailFragment(currentIndex);
        WorkDownloadView2 previewFragment = pagerAdapter.getPreviewFragment(currentIndex);
        if (toolbarView == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.comment_layout_615:
                toolbarView.refreshToolbar();
                break;
            case R.id.download_layout:
                toolbarView.dismissDialog();
                break;
            case R.id.share_layout_61a:
                toolbarView.showMenu();
                break;
            case R.id.more_layout_61b:
                previewFragment.onMarkClick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WorkPreviewPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        if(hasDetailParam()){
            inflater.inflate(R.menu.menu_work_preview_fragment2, menu);
        }else {
            inflater.inflate(R.menu.menu_file_preview_fragment, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view field the callbacks use. The toolbar is set up here and again in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_work_preview, container, false);
        viewPager = (PhotoViewPager) view.findViewById(R.id.galleryViewPager);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        headerLayout = (FrameLayout) view.findViewById(R.id.layout_header);
        footerLayout = (LinearLayout) view.findViewById(R.id.footerLayout);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        moveLayout = (LinearLayout) view.findViewById(R.id.move_layout);
        countText = (TextView) view.findViewById(R.id.count_text);
        markLayout = (LinearLayout) view.findViewById(R.id.marker_color_layout);
        statusText = (TextView) view.findViewById(R.id.notify_status_text);
        statusIcon = (ImageView) view.findViewById(R.id.notify_status_icon);
        setupToolbar(toolbar);
        return view;
    }

    @Override
    public void onDestroyView() {
        cacheHelper.release();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (presenter.isLoading()) {
            return super.onOptionsItemSelected(item);
        }
        int currentItem = viewPager.getCurrentItem();
        switch (item.getItemId()) {
            case R.id.view_entry_detail_activity_678: {
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.label_entry_detail_activity_116f), this::onConfirmDelete);
                break;
            }
            case R.id.menu_more: {
                AbsWork work = pagerAdapter.getWorks().get(currentItem);
                if((work instanceof PanNode)){
                    break;
                }
                if(work instanceof Work){
                    ToolbarView toolbarView = pagerAdapter.getDetailFragment(currentItem);
                    if (toolbarView != null) {
                        toolbarView.bindToolbar(toolbar);
                    }
                }
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        editLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        markLayout.setOnClickListener(this);
        // The footer's four actions, which onClick tells apart by their ids.
        view.findViewById(R.id.comment_layout_615).setOnClickListener(this);
        view.findViewById(R.id.download_layout).setOnClickListener(this);
        view.findViewById(R.id.share_layout_61a).setOnClickListener(this);
        view.findViewById(R.id.more_layout_61b).setOnClickListener(this);
        cacheHelper.acquire();
        setupToolbar(toolbar);
        setupPager();
    }

    @Override
    public void setWorkTitle(int position, String title) {
        if (viewPager.getCurrentItem() != position) {
            return;
        }
        toolbar.setTitle(title);
    }

    /**
     * State pager adapter over a list of works. A position-to-fragment map is filled in
     * instantiateItem and cleared in destroyItem, so the lookup methods return only pages that are
     * currently alive and null otherwise.
     */
    private static class WorkPagerAdapter extends FragmentStatePagerAdapter {

        private WorkOperationView listener;
        private Bundle extraArgs;

        WorkPagerAdapter(FragmentManager fm, Bundle arguments, WorkOperationView listener) {
            super(fm);
            this.extraArgs = arguments;
            this.listener = listener;
        }

        private List<AbsWork> works = new ArrayList<>();

        /**
         * Only a batch whose works are all already present (by equals) is skipped; a batch with
         * any new work is added in full.
         */
        public void appendWorks(List<Work> moreWork) {
            if (works.containsAll(moreWork)) {
                return;
            }
            works.addAll(moreWork);
            notifyDataSetChanged();
        }

        private SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

        WorkDownloadView2 getPreviewFragment(int position) {
            Fragment fragment = fragmentsByPosition.get(position);
            if (fragment instanceof WorkDownloadView2) {
                return (WorkDownloadView2) fragment;
            }
            return null;
        }

        ToolbarView getDetailFragment(int position) {
            Fragment fragment = fragmentsByPosition.get(position);
            if (fragment instanceof ToolbarView) {
                return (ToolbarView) fragment;
            }
            return null;
        }

        public List<AbsWork> getWorks() {
            return works;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry is dropped before the base class releases the page, so lookups never
            // return a destroyed fragment.
            fragmentsByPosition.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The base class returns the existing fragment when one is attached for this position,
            // so recording it here keeps the map current.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentsByPosition.put(position, fragment);
            return fragment;
        }

        public void removeWork(int currentIndex) {
            // An index outside the list is ignored, so a stale index cannot throw here.
            if (currentIndex >= 0 && currentIndex < works.size()) {
                works.remove(currentIndex);
                notifyDataSetChanged();
            }
        }

        public void replaceWorks(List<AbsWork> works) {
            // References are copied into a fresh list, so later changes to the caller's list do
            // not reach the pager.
            this.works = new ArrayList<>();
            this.works.addAll(works);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return works.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a copy of the outer fragment's arguments plus its work under data_obj
            // and its POSITION. The type is chosen in order: an error work first, then image, then
            // video, otherwise the detail page, and each is wired to the outer fragment as its
            // listener.
            AbsWork work2 = works.get(position);
            Bundle bundle = new Bundle();
            bundle.putAll(extraArgs);
            bundle.putSerializable("data_obj", work2);
            BaseCommonFragment fragment;
            if (work2 instanceof WorkLogic.ErrorWork) {
                //load work error
                WorkPreviewFragment previewFragment = new WorkPreviewFragment();
                fragment = previewFragment;
                previewFragment.setPresenter(listener);
                bundle.putInt("POSITION", position);
            } else if (WorkLogic.isImageFile(work2)) {
                SkitchFragment skitchFragment = new SkitchFragment();
                fragment = skitchFragment;
                skitchFragment.setListener(listener);
                bundle.putInt("POSITION", position);
            } else if (WorkLogic.isVideoFile(work2)) {
                VideoPreviewFragment videoPreviewFragment = new VideoPreviewFragment();
                fragment = videoPreviewFragment;
                videoPreviewFragment.setListener(listener);
                bundle.putInt("POSITION", position);
            } else {
                WorkDetailFragment detailFragment = new WorkDetailFragment();
                fragment = detailFragment;
                detailFragment.setActionListener(listener);
                bundle.putInt("POSITION", position);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // refreshNodeName passes a node here to find its index in works. An object that is not
            // in the list gives -1. A page fragment gives POSITION_NONE, so the pager rebuilds its
            // pages after the works change.
            if (object instanceof Fragment) {
                return POSITION_NONE;
            }
            return works.indexOf(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is matched by its fragment's root view; a null object matches nothing.
            return object != null && ((Fragment) object).getView() == view;
        }
    }

    /**
     * A node not in the works list yields -1, which never equals the current item and has no
     * stored fragment, so nothing changes.
     */
    public void refreshNodeName(PanNode node){
        if(node == null){
            return;
        }
        updateFragmentTitle(pagerAdapter.getItemPosition(node), node.getName());
    }

    @Override
    public void onGoToProject(String nodeId) {
        if(null != callback){
            callback.openNode(nodeId,null);
        }
    }
}
