/*
 * Shows task files in a swipeable pager, one child page per file, and keeps the shared header,
 * footer and toolbar in step with whichever page is current. After the storage permission request
 * it reads its arguments and asks the presenter to load a cached list, one serialized file, or a
 * file by id; the presenter answers through notifyFilesReady, which fills the adapter and jumps to
 * the given index. Child pages report their state through the SkitchListener callbacks, each
 * tagged with the page index, and only reports from the current page change the shared views.
 * Footer clicks and the overflow item go the other way, to the current page's fragment, which the
 * adapter finds by position. The shared file cache is acquired when the view is created and
 * released when it is destroyed.
 */
package app.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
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

import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.widget.PhotoViewPager;
import com.lanvaza.lanvaza.widget.ScaleFadePageTransformer;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import com.lanvaza.logic.TaskFileLogic;

import java.util.ArrayList;
import java.util.List;

import app.util.StringArrayCallback;
import app.util.PermissionHelper2;

public class FilePreviewFragment extends BaseCommonFragment implements TaskFileView, View.OnClickListener, ViewPager.OnPageChangeListener, SkitchListener {

    PhotoViewPager viewPager;
    Toolbar toolbar;
    FrameLayout headerView;
    LinearLayout footerView;
    LinearLayout commentLayout;
    LinearLayout downloadLayout;
    LinearLayout shareLayout;
    TextView commentCountView;
    LinearLayout moreLayout;
    TextView favoriteText;
    ImageView favoriteIcon;

    /**
     * Created in onCreate, before any view exists, and holds this fragment as its view, so every
     * load result comes back through the TaskFileView methods below.
     */
    private TaskFilePresenter presenter;
    /**
     * Process-wide cache; each acquire in onViewCreated is paired with the release in
     * onDestroyView, so a view recreated later takes its own acquire.
     */
    private TaskFileCache helper = TaskFileCache.getInstance();
    /**
     * Built once by setupPager and reused if the view is recreated, so the list of files and the
     * position map survive on the fragment instance.
     */
    private PreviewPagerAdapter pagerAdapter;

    /**
     * May stay null; every forwarding callback checks it before use.
     */
    private TaskFileListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TaskFilePresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_task_file_preview, container, false);

        viewPager = view.findViewById(R.id.view_pager_cba);
        toolbar = view.findViewById(com.google.android.gms.R.id.toolbar);
        headerView = view.findViewById(R.id.header_view);
        footerView = view.findViewById(R.id.footer_view);
        commentLayout = view.findViewById(R.id.comment_layout_615);
        downloadLayout = view.findViewById(R.id.download_layout);
        shareLayout = view.findViewById(R.id.share_layout_61a);
        commentCountView = view.findViewById(R.id.comment_count_view);
        moreLayout = view.findViewById(R.id.more_layout_61b);
        favoriteText = view.findViewById(R.id.favorite_text);
        favoriteIcon = view.findViewById(R.id.favorite_icon);

        // 初始化
        setupToolbar(toolbar);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        commentLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // Must come before setupPager and any load, since loadFromArguments reads the file list
        // from this cache.
        helper.acquire();
        setupToolbar(toolbar);
        // Runs after the views are bound; setupPager dereferences viewPager.
        setupPager();
    }

    public void setListener(TaskFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 加载内容
        PermissionHelper2.requestStoragePermission(getActivity(), new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int type, String[] perms, int count) {
                if (count == 0) {
                    loadFromArguments();
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        helper.release();
        super.onDestroyView();
    }

    /**
     * Picks the source in a fixed order: a non-empty FILE_ORIGIN uses the cached list for scopeId,
     * else a serialized data_obj, else a data_obj_id string; with none of them the screen closes.
     * A missing CURRENT_INDEX reads as 0, so a list opens on its first file.
     */
    private void loadFromArguments() {
        if (getArguments() == null) {
            return;
        }
        String fileOrigin = getArguments().getString("FILE_ORIGIN");
        getArguments().getString("scope");
        String scopeId = getArguments().getString("scopeId");
        String boundToObjectType = getArguments().getString("boundToObjectType");
        String boundToObjectId = getArguments().getString("boundToObjectId");
        int currentStatus = getArguments().getInt("CURRENT_INDEX");

        if (!ValidationUtils.isEmpty(fileOrigin)) {
            presenter.uploadTaskFiles(helper.getFiles(scopeId), currentStatus, scopeId, boundToObjectId, boundToObjectType);
        } else if (getArguments().containsKey("data_obj")) {
            TaskFile taskFile = (TaskFile) getArguments().getSerializable("data_obj");
            presenter.uploadTaskFile(taskFile);
        } else if (getArguments().containsKey("data_obj_id")) {
            String fileId = getArguments().getString("data_obj_id");
            presenter.uploadFileById(fileId, scopeId, boundToObjectId, boundToObjectType);
        } else {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void showNoFiles() {
        // Called when loading finds nothing to show; the toast is posted before the screen is
        // left.
        ToastUtils.showToastRes(R.string.text_skitch_fragment_f66);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void notifyFilesReady(List<TaskFile> taskFiles, int status) {
        // The files are set before the index is chosen, so the index is checked against the new
        // page count; ViewPager clamps an index past the end to the last page, for example 7 with
        // 3 files opens page 2.
        pagerAdapter.setFiles(taskFiles);
        viewPager.setCurrentItem(status);
        // The true flag reverses the drawing order of pages while the transformer animates them.
        viewPager.setPageTransformer(true, new ScaleFadePageTransformer());
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setFileCount(int total) {
        // The total is not stored here; invalidating the menu only makes the activity run
        // onCreateOptionsMenu again.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    private void setupPager() {
        if (pagerAdapter == null) {
            // The host arguments are handed to the adapter once, and each page receives a copy of
            // them merged with its own file.
            pagerAdapter = new PreviewPagerAdapter(getChildFragmentManager(), getArguments(), this);
        }
        // Keeps one page on each side alive, so only the current page and its neighbours stay in
        // the adapter's position map and can answer lookups.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            if (getActivity() != null) {
                // mutate gives each drawable its own state, so the tint below does not spread to
                // other users of the same icon resources.
                Drawable markDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_more).mutate();
                Drawable closeDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_cross).mutate();

                TypedValue tv = new TypedValue();
                // The theme attribute is resolved with references followed, and tv.data is then
                // taken as the colour for both icons.
                getActivity().getTheme().resolveAttribute(com.lanvaza.lanvaza.R.attr.backIconColor, tv, true);
                int color = tv.data;
                markDrawable.setTint(color);
                closeDrawable.setTint(color);

                toolbar.setOverflowIcon(markDrawable);
                // The cast requires the host activity to be an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(toolbar);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setHomeButtonEnabled(true);
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    activity.getSupportActionBar().setHomeAsUpIndicator(closeDrawable);
                    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
            // Set after setSupportActionBar so this handler is the one attached to the navigation
            // button; it leaves the screen through the normal back action.
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means that repeated invalidations, or items added by the host, do not
        // leave duplicate entries.
        menu.clear();
        inflater.inflate(R.menu.menu_file_preview_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        int itemId = item.getItemId();
        // The overflow item hands the toolbar to the current page so that page can act on it; the
        // selection still goes to the superclass and is not consumed here.
        if (itemId == R.id.menu_more) {
            SkitchViewCallback detailFragment = pagerAdapter.findDetailFragment(position);
            if (detailFragment != null) {
                detailFragment.setToolbar(toolbar);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Both lookups use the current position and can return null when that page is not an
        // instance of the expected type; the switch runs only when a detail page exists.
        int position = viewPager.getCurrentItem();
        SkitchViewCallback detailFragment = pagerAdapter.findDetailFragment(position);
        TaskFileSkitchView commentFragment = pagerAdapter.findCommentFragment(position);

        if (detailFragment != null) {

            // 点击事件
            switch (v.getId()) {
                case R.id.comment_layout_615:
                    detailFragment.reloadFile();
                    break;
                case R.id.download_layout:
                    detailFragment.refreshSkitchs();
                    break;
                case R.id.share_layout_61a:
                    detailFragment.resetEditor();
                    break;
                case R.id.more_layout_61b:
                    commentFragment.showEmpty();
                    break;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the presenter's index in step with the pager and redraws the menu for the newly
        // selected page.
        presenter.setIndex(position);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refresh() {
        // Toggles the bars: when the header sits at 0 it slides up by its measured height and the
        // footer slides down by its own, for example a 56 px header goes to -56; otherwise both
        // return to 0. Every animation lasts 300 ms.
        if (headerView == null) {
            return;
        }

        if (headerView.getTranslationY() == 0) {
            ObjectAnimator headerAnim = ObjectAnimator.ofFloat(headerView, "translationY", -headerView.getMeasuredHeight());
            headerAnim.setDuration(300);
            headerAnim.start();

            ObjectAnimator footerAnim = ObjectAnimator.ofFloat(footerView, "translationY", footerView.getMeasuredHeight());
            footerAnim.setDuration(300);
            footerAnim.start();
        } else {
            ObjectAnimator headerAnim = ObjectAnimator.ofFloat(headerView, "translationY", 0);
            headerAnim.setDuration(300);
            headerAnim.start();

            ObjectAnimator footerAnim = ObjectAnimator.ofFloat(footerView, "translationY", 0);
            footerAnim.setDuration(300);
            footerAnim.start();
        }

    }

    @Override
    public boolean isReady() {
        // True while the header is fully shown, meaning its translation is exactly 0.
        return headerView.getTranslationY() == 0;
    }

    // 文件状态变更
    @Override
    public void onFileUpdated(TaskFile taskFile) {
        // Page events reach the outside listener only when one has been set.
        if (listener != null) {
            listener.onFileRemoved(taskFile);
        }
    }

    @Override
    public void onFileDetached(TaskFile taskFile) {
        if (listener != null) {
            listener.onFileRenamed(taskFile);
        }
    }

    @Override
    public void onFileCompleted(TaskFile taskFile) {
        if (listener != null) {
            listener.onFileMoved(taskFile);
        }
    }


    private void applyTheme(Context context) {
        if (context == null) {
            return;
        }
        // Runs from onAttach, before onCreateView inflates the layout, so the style is on the
        // context before the views and the toolbar colour lookup read it.
        context.setTheme(R.style.style_file_preview_fragment_fa);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        applyTheme(context);
    }

    @Override
    public void onSkitchVisibilityChanged(int index, boolean visibility) {
        // The index check drops reports from neighbouring pages that are kept alive offscreen.
        if (viewPager.getCurrentItem() == index) {
            shareLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
            moreLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSelectionModeChanged(boolean selection) {
        // 仅在顶栏当前状态与请求不一致时切换
        if (selection ^ headerView.getTranslationY() != 0) {
            refresh();
        }
    }

    @Override
    public void onSkitchRenamed(int index, String name) {
        if (viewPager.getCurrentItem() == index) {
            toolbar.setTitle(name);
        }
    }

    @Override
    public void onSkitchCountChanged(int index, Integer count) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A null, zero or negative count shows the plain label, hides moreLayout and gives
        // shareLayout weight 1. A count of 3 shows the label followed by a middle dot and 3, shows
        // moreLayout and sets the weight to 2.
        if (viewPager.getCurrentItem() == index) {
            String text = context.getString(R.string.label_activity_comment_fragment_141c);
            int visibility = View.GONE;
            int weight = 1;

            if (count != null && count > 0) {
                text = context.getString(R.string.label_activity_comment_fragment_141c) + "\u00b7" + count;
                visibility = View.VISIBLE;
                weight = 2;
            }

            commentCountView.setText(text);
            moreLayout.setVisibility(visibility);
            ViewGroup.LayoutParams lp = shareLayout.getLayoutParams();
            // The weight is changed only when shareLayout sits in a LinearLayout; other parameter
            // types are left as they are.
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).weight = weight;
            }
        }
    }

    @Override
    public void onSkitchEnabledChanged(int index, boolean enabled) {
        if (viewPager.getCurrentItem() == index) {
            downloadLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSkitchOrderChanged(int index, int resId) {
        if (viewPager.getCurrentItem() == index) {
            // When the only page is the current one the screen closes, but the toast named by
            // resId is still shown in both cases.
            if (pagerAdapter.getCount() == 1 && getActivity() != null) {
                getActivity().onBackPressed();
            }
            ToastUtils.showToastRes(resId);
        }
    }

    @Override
    public void onSkitchChecked(int index, boolean checked) {
        if (viewPager.getCurrentItem() == index) {
            commentLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSkitchExpanded(int index, boolean expanded) {
        if (viewPager.getCurrentItem() == index) {
            // One flag chooses both the label and the icon, so the two always switch together.
            favoriteText.setText(expanded ? R.string.text_file_preview_fragment_1422 : R.string.text_file_preview_fragment_1423);
            favoriteIcon.setImageResource(expanded ? R.drawable.ic_file_preview_fragment_5d8 : R.drawable.ic_file_preview_fragment_5da);
        }
    }

    /**
     * Builds one fragment per file and records each live fragment by position, so the host can
     * call into the current page.
     */
    private static class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        private List<TaskFile> files = new ArrayList<>();
        /**
         * Entries exist only between instantiateItem and destroyItem, so a lookup for a page that
         * is not alive returns null.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();

        private Bundle arguments;
        private SkitchListener pageListener;

        PreviewPagerAdapter(FragmentManager fm, Bundle arguments, SkitchListener pageListener) {
            super(fm);
            this.arguments = arguments;
            this.pageListener = pageListener;
        }

        TaskFileSkitchView findCommentFragment(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof TaskFileSkitchView) {
                return (TaskFileSkitchView) fragment;
            }
            return null;
        }

        SkitchViewCallback findDetailFragment(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof SkitchViewCallback) {
                return (SkitchViewCallback) fragment;
            }
            return null;
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state rather than a new one
            // from getItem, and either kind is recorded here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        public void setFiles(List<TaskFile> taskFiles) {
            // Copies the list into a fresh ArrayList, so later changes to the caller's list do not
            // change the page count between notifications.
            files = new ArrayList<>();
            files.addAll(taskFiles);
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is removed before the superclass detaches the fragment, so lookups never
            // return a page being torn down.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the host arguments plus its own data_obj and POSITION. Images get
            // SkitchFragment, videos VideoPreviewFragment and all other files FileFragment, and
            // each one reports back to the same listener.
            TaskFile taskFile = files.get(position);
            BaseCommonFragment fragment = null;

            Bundle args = new Bundle();
            // putAll on a null Bundle throws, so this relies on the fragment having been given
            // arguments.
            args.putAll(arguments);
            args.putSerializable("data_obj", taskFile);

            if (TaskFileLogic.isImage(taskFile)) {
                fragment = new SkitchFragment();
                ((SkitchFragment) fragment).setListener(pageListener);
                args.putInt("POSITION", position);
            } else if (TaskFileLogic.isVideo(taskFile)) {
                fragment = new VideoPreviewFragment();
                ((VideoPreviewFragment) fragment).setListener(pageListener);
                args.putInt("POSITION", position);
            } else {
                fragment = new FileFragment();
                ((FileFragment) fragment).setListener(pageListener);
                args.putInt("POSITION", position);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as moved makes notifyDataSetChanged rebuild all pages, which is
            // how a new file list replaces the old pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches a view only when that view is its fragment's root view.
            return object != null && ((Fragment) object).getView() == view;
        }
    }
}
