/*
 * Shows a swipeable preview of one or more task files, picking an image, document or generic
 * preview page for each file and routing the shared toolbar and bottom-bar actions to whichever
 * page is current. Once the permission request succeeds, loadFile reads the fragment arguments and
 * asks PreviewPresenter to load files, and the presenter answers through showFiles, which fills
 * the pager adapter and jumps to the start index. Pages and the presenter report position-tagged
 * updates such as title, button visibility and sketch count, and each is applied only when that
 * position is the pager's current item. The PreviewStateHelper singleton is attached while the
 * view exists and supplies the file list for scoped openings.
 */
package com.lanvaza.lanvaza.taskfile;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvaza.logic.FileTypeChecker;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;
import com.lanvaza.lanvaza.widget.PhotoViewPager;
import com.lanvaza.lanvaza.widget.PreviewPageTransformer;
import app.util.PermissionHelper;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for PreviewPresenter and as the callback for every child page, so the same
 * instance receives updates from the presenter and from the pages.
 */
public class TaskFilePreviewFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, PreviewView, PreviewNavigator {
    @BindView(R.id.work_content_wrapper) PhotoViewPager mPager;
    @BindView(com.lanvaza.util.R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.head_layout) FrameLayout headLayout;
    @BindView(R.id.bottom_layout) LinearLayout bottomLayout;
    @BindView(R.id.ll_comment) LinearLayout llComment;
    @BindView(R.id.ll_go_to) LinearLayout llGoTo;
    @BindView(R.id.ll_skitch) LinearLayout llSkitch;
    @BindView(R.id.tv_skitch) TextView tvSkitch;
    @BindView(R.id.ll_skitch_visible) LinearLayout llSkitchVisible;
    @BindView(R.id.tv_skitch_visible) TextView tvSkitchVisible;
    @BindView(R.id.iv_skitch_visible) ImageView ivSkitchVisible;

    /**
     * Created and attached in onCreate, before any view exists, so callbacks that touch bound
     * views rely on onCreateView having run first.
     */
    private PreviewPresenter presenter;
    /**
     * Optional outward listener; it may stay null, and each forwarding method checks it before
     * calling.
     */
    private PreviewListener listener;
    /**
     * Shared state attached in onViewCreated and detached in onDestroyView; loadFile reads the
     * file list for a scope id from it.
     */
    private PreviewStateHelper stateHelper = PreviewStateHelper.getInstance();
    /**
     * Built only once in setupPager and reused if the view is recreated, so its file list and
     * fragment map carry over.
     */
    private PreviewPagerAdapter pagerAdapter;

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PreviewPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applying the theme here, before onCreateView inflates the layout, makes the layout and
        // the filePreviewPrimaryTintColor lookup in setToolbar resolve against FilePreviewLight.
        setAppTheme(context);
    }

    /**
     * 附着上下文之后，设置APP主题为图片预览主题
     */
    private void setAppTheme(Context context) {
        if (context == null) {
            return;
        }
        context.setTheme(R.style.FilePreviewLight);
    }

    @Override
    public void onDestroyView() {
        // Detaching here pairs with the attach in onViewCreated, so the helper is attached only
        // while this view is alive.
        stateHelper.detach();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_file_preview, container, false);
        // Fills the @BindView fields; any use of them before this point sees null.
        ButterKnifeBind(this, view);
        // The toolbar is installed here and again in onViewCreated; each call re-tints the icons
        // and sets it as the support action bar.
        setToolbar(toolbar);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps entries inflated by the host activity or an earlier pass from
        // piling up alongside this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_image_preview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int position = mPager.getCurrentItem();
        // If the current page has not been instantiated or does not implement ImagePreviewActions,
        // getImageActions returns null and the more button does nothing here.
        if (item.getItemId() == R.id.menu_more) {
            ImagePreviewActions actions = pagerAdapter.getImageActions(position);
            if (actions != null) {
                actions.showMoreMenu(toolbar);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All four bottom buttons go to onClick, which dispatches on the view id.
        llComment.setOnClickListener(this);
        llGoTo.setOnClickListener(this);
        llSkitch.setOnClickListener(this);
        llSkitchVisible.setOnClickListener(this);

        stateHelper.attach();

        setToolbar(toolbar);
        setupPager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Files load only after the permission is granted; a rejection leaves the screen through
        // onBackPressed.
        PermissionHelper.requestPermissions(new PermissionRequest(getActivity(), new PermissionCallback() {
            @Override
            public void onRequestPermissionsGranted(int requestCode) {
                loadFile();
            }

            @Override
            public void onRequestPermissionsRejected(int requestCode) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }));
    }

    /**
     * Picks one of three sources: a non-empty FILE_ORIGIN loads the scope's list from stateHelper
     * and opens it at CURRENT_INDEX; otherwise a serialized TaskFile under data_obj, or else an id
     * under data_obj_id with the scope and bound-object arguments. With none of these the screen
     * closes.
     */
    private void loadFile() {
        if (getArguments() == null) {
            return;
        }
        String fromOrigin = getArguments().getString("FILE_ORIGIN");
        String scope = getArguments().getString("scope");
        String scopeId = getArguments().getString("scopeId");
        String boundToObjectType = getArguments().getString("boundToObjectType");
        String boundToObjectId = getArguments().getString("boundToObjectId");
        // getInt returns 0 when the key is absent, so the pager then opens on the first file.
        int currentIndex = getArguments().getInt("CURRENT_INDEX");

        if (!StringUtils.isEmpty(fromOrigin)) {
            presenter.loadFiles(stateHelper.getFiles(scopeId),
                    currentIndex, scopeId, boundToObjectId, boundToObjectType);
        } else {
            if (getArguments().containsKey("data_obj")) {
                TaskFile file = (TaskFile) getArguments().getSerializable("data_obj");
                presenter.loadFile(file);
            } else if (getArguments().containsKey("data_obj_id")) {
                String fileId = getArguments().getString("data_obj_id");
                presenter.loadFileById(fileId, scopeId, boundToObjectId, boundToObjectType);
            } else if (getActivity() != null){
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * The adapter receives the host's arguments, which every page copies in getItem.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new PreviewPagerAdapter(
                    getChildFragmentManager(),
                    getArguments(),
                    this
            );
        }
        // With a limit of 1 the pager keeps the current page and one neighbour on each side, so
        // the adapter's fragment map typically holds up to three live pages.
        mPager.setOffscreenPageLimit(1);
        mPager.addOnPageChangeListener(this);
        mPager.setAdapter(pagerAdapter);
    }

    private void setToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            if (getActivity() != null) {
                // mutate gives these drawables their own state, so tinting them does not change
                // other users of the same drawable resources.
                Drawable optionDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_more).mutate();
                Drawable backDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_cross).mutate();

                TypedValue colorValue = new TypedValue();
                // The colour comes from the theme set in setAppTheme; with resolveRefs true,
                // colorValue.data holds the resolved colour value.
                getActivity().getTheme().resolveAttribute(R.attr.filePreviewPrimaryTintColor, colorValue, true);
                int color = colorValue.data;
                optionDrawable.setTint(color);
                backDrawable.setTint(color);

                toolbar.setOverflowIcon(optionDrawable);
                // The cast requires the host activity to be an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(toolbar);
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setHomeButtonEnabled(true);
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    activity.getSupportActionBar().setHomeAsUpIndicator(backDrawable);
                    activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
            // The close action is attached even when no activity is available, and onBackClicked
            // checks for the activity itself.
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }
    }

    private void onBackClicked(final View v) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int position = mPager.getCurrentItem();
        // Actions are fetched for the page on screen, so a click only affects the current file.
        ImagePreviewActions imageActions = pagerAdapter.getImageActions(position);
        FilePreviewActions fileActions = pagerAdapter.getFileActions(position);
        // When the current page is not an ImagePreviewActions fragment, none of the four buttons
        // does anything.
        if (imageActions != null) {
            switch (v.getId()) {
                case R.id.ll_skitch:
                    imageActions.openSkitch();
                    break;
                case R.id.ll_skitch_visible:
                    // The show/hide sketch button uses the file-actions side of the same page
                    // fragment.
                    fileActions.toggleSkitchVisible();
                    break;
                case R.id.ll_comment:
                    imageActions.openComment();
                    break;
                case R.id.ll_go_to:
                    imageActions.goTo();
                    break;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The presenter re-sends title and button state for the new page, and the options menu is
        // rebuilt so the more menu targets it.
        presenter.selectPage(position);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showLoadFileFailed() {
        ToastUtils.show(R.string.load_file_failed);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void refreshOptionsMenu(int position) {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showFiles(List<TaskFile> files, int currentIndex) {
        // setFiles replaces the list and notifies the adapter; because getItemPosition returns
        // POSITION_NONE every page is rebuilt before the pager moves to currentIndex.
        pagerAdapter.setFiles(files);
        mPager.setCurrentItem(currentIndex);
        mPager.setPageTransformer(true, new PreviewPageTransformer());
    }

    @Override
    public void showTitle(int position, String fileName) {
        // Updates from an offscreen neighbour page are ignored so they cannot overwrite the bars
        // of the page on screen.
        if (mPager.getCurrentItem() == position) {
            toolbar.setTitle(fileName);
        }
    }

    @Override
    public void setGoToVisible(int position, boolean visible) {
        if (mPager.getCurrentItem() == position) {
            llGoTo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSkitchVisible(int position, boolean visible) {
        if (mPager.getCurrentItem() == position) {
            // Both sketch buttons are shown or hidden together.
            llSkitch.setVisibility(visible ? View.VISIBLE : View.GONE);
            llSkitchVisible.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCommentVisible(int position, boolean visible) {
        if (mPager.getCurrentItem() == position) {
            llComment.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFileMoved(TaskFile file) {
        if (listener != null) {
            listener.onFileMoved(file);
        }
    }

    @Override
    public void onFileRemoved(TaskFile file) {
        if (listener != null) {
            listener.onFileRemoved(file);
        }
    }

    @Override
    public void onFileSelected(TaskFile file) {
        if (listener != null) {
            listener.onFileSelected(file);
        }
    }

    @Override
    public void showError(int position, int resId) {
        if (mPager.getCurrentItem() == position) {
            // An error on the only page closes the screen, as nothing is left to swipe to; the
            // toast is still shown.
            if (pagerAdapter.getCount() == 1 && getActivity() != null) {
                getActivity().onBackPressed();
            }
            ToastUtils.show(resId);
        }
    }

    @Override
    public void setHeadHidden(boolean hidden) {
        // The header counts as hidden whenever its translation is not zero, and the XOR toggles
        // only when the requested state differs: hidden true with translation 0 gives true ^
        // false, so the bars slide away.
        boolean isHidden = headLayout.getTranslationY() != 0;
        if (hidden ^ isHidden) {
            toggleHeadAndBottom();
        }
    }

    @Override
    public void updateSkitchCount(int position, Integer sketchCount) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Example: a count of 3 gives the skitch label followed by "·3", shows the show/hide
        // button and sets weight 2; null, 0 or a negative count keeps the plain label, hides that
        // button and restores weight 1.
        if (mPager.getCurrentItem() == position) {
            String sketchText = context.getString(R.string.skitch);
            int skitchVisible = View.GONE;
            int skitchWeight = 1;
            if (sketchCount == null || sketchCount <= 0) {
            } else {
                sketchText = context.getString(R.string.skitch) + "·" + sketchCount;
                skitchVisible = View.VISIBLE;
                skitchWeight = 2;
            }
            tvSkitch.setText(sketchText);
            llSkitchVisible.setVisibility(skitchVisible);

            ViewGroup.LayoutParams layoutParams = llSkitch.getLayoutParams();
            // The weight is written only when llSkitch sits in a LinearLayout, since other parent
            // layouts have no weight.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).weight = skitchWeight;
            }
        }
    }

    @Override
    public void updateSkitchVisibility(int position, boolean visible) {
        if (mPager.getCurrentItem() == position) {
            // When sketches are visible the button offers to hide them, and the other way round.
            tvSkitchVisible.setText(visible ? R.string.skitch_hide : R.string.skitch_show);
            ivSkitchVisible.setImageResource(visible ? R.drawable.icon_skitch_hide : R.drawable.icon_skitch_show);
        }
    }

    @Override
    public boolean isHeadVisible() {
        // Only an exact translation of 0 counts as visible, so a header part-way through an
        // animation reads as hidden.
        return headLayout.getTranslationY() == 0;
    }

    @Override
    public void toggleHeadAndBottom() {
        // Returns early when the views are no longer bound.
        if (headLayout == null) {
            return;
        }
        final long duration = 300L;
        if (headLayout.getTranslationY() == 0) {
            // The header slides up by its own measured height and the bottom bar down by its own,
            // for example 150 px gives -150 and +150; before layout a height of 0 would not move
            // them.
            ObjectAnimator hideHeadAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", -headLayout.getMeasuredHeight());
            hideHeadAnimator.setDuration(duration);
            hideHeadAnimator.start();

            ObjectAnimator hideBottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getMeasuredHeight());
            hideBottomAnimator.setDuration(duration);
            hideBottomAnimator.start();
        } else {
            // Showing animates both bars back to a translation of 0, which isHeadVisible treats as
            // visible.
            ObjectAnimator showHeadAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", 0);
            showHeadAnimator.setDuration(duration);
            showHeadAnimator.start();

            ObjectAnimator showBottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0);
            showBottomAnimator.setDuration(duration);
            showBottomAnimator.start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one child page per TaskFile and records the live page fragments by position so the
     * host can send button and menu actions to them.
     */
    private static class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        private Bundle arguments;
        /**
         * Replaced, not changed in place, by setFiles.
         */
        private List<TaskFile> files = new ArrayList<>();
        /**
         * Filled in instantiateFragment and emptied in destroyItem, so a lookup finds only pages
         * that currently exist.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();
        /**
         * The host fragment, handed to every page as its callback.
         */
        private PreviewView listener;

        PreviewPagerAdapter(FragmentManager fm, Bundle arguments, PreviewView listener) {
            super(fm);
            this.arguments = arguments;
            this.listener = listener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiateFragment(container, position);
        }

        public void setFiles(List<TaskFile> files) {
            // Copies into a new list, so later changes to the caller's list do not alter the
            // pages.
            this.files = new ArrayList<>();
            this.files.addAll(files);
            notifyDataSetChanged();
        }

        ImagePreviewActions getImageActions(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof ImagePreviewActions) {
                return (ImagePreviewActions) fragment;
            } else {
                return null;
            }
        }


        FilePreviewActions getFileActions(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof FilePreviewActions) {
                return (FilePreviewActions) fragment;
            }
            return null;
        }

        public Fragment instantiateFragment(ViewGroup container, int position) {
            // The base class returns an existing fragment for this position or creates one via
            // getItem; recording it here is what lets getImageActions and getFileActions find it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is dropped before the base class destroys the page, so no lookup can
            // return a page that is being removed.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            TaskFile file = files.get(position);
            // Each page starts from a copy of the host's arguments, so scope and bound-object keys
            // pass through, then data_obj is replaced with this page's file and POSITION is added.
            Bundle fragArguments = new Bundle();
            fragArguments.putAll(arguments);
            fragArguments.putSerializable("data_obj", file);

            Fragment result;
            // Checked in order: image first, then document, and anything else gets the generic
            // file preview.
            if (FileTypeChecker.isImage(file)) {
                ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
                imagePreviewFragment.setCallback(listener);
                fragArguments.putInt("POSITION", position);
                result = imagePreviewFragment;
            } else if (FileTypeChecker.isDocument(file)) {
                DocPreviewFragment docPreviewFragment = new DocPreviewFragment();
                docPreviewFragment.setCallback(listener);
                fragArguments.putInt("POSITION", position);
                result = docPreviewFragment;
            } else{
                FilePreviewFragment filePreviewFragment = new FilePreviewFragment();
                filePreviewFragment.setCallback(listener);
                fragArguments.putInt("POSITION", position);
                result = filePreviewFragment;
            }

            result.setArguments(fragArguments);

            return result;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A null object never matches a view.
            if (object == null) {
                return false;
            }
            return ((Fragment) object).getView() == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a new file list never shows old fragments at reused positions.
            return POSITION_NONE;
        }
    }
}
