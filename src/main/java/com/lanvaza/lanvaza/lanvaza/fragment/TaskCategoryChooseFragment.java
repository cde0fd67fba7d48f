/*
 * Shows a full-screen chooser of four task categories, marks the current one with a check icon,
 * and reports the user's pick to a CategoryChooseListener before popping itself off the back
 * stack. The category code, 1 to 4, comes in through the arguments as requestType and is read in
 * onCreate. Once the views are bound, bindClickListeners turns that code into the visible check
 * icon. Tapping a category row hides all check icons, shows the chosen one and calls
 * onCategorySelected, while tapping the blank area only closes the chooser. onResume and onPause
 * report the fragment's visibility to the same listener.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvaza.lanvaza.R;

public class TaskCategoryChooseFragment extends BaseFragment implements View.OnClickListener {

    public interface CategoryChooseListener {
        void onVisibilityChanged(boolean isVisible);

        void onCategorySelected(int selectedCategory);
    }

    @BindView(R.id.blank_view)
    View blankView;
    @BindView(R.id.undone_task_layout)
    RelativeLayout undoneTaskLayout;
    @BindView(R.id.done_task_layout)
    RelativeLayout doneTaskLayout;
    @BindView(R.id.involved_task_layout)
    RelativeLayout involvedTaskLayout;
    @BindView(R.id.created_task_layout)
    RelativeLayout createdTaskLayout;
    @BindView(R.id.undone_task_choose_image)
    ImageView undoneTaskChooseImage;
    @BindView(R.id.hasdone_task_choose_image)
    ImageView hasdoneTaskChooseImage;
    @BindView(R.id.involved_task_choose_image)
    ImageView involvedTaskChooseImage;
    @BindView(R.id.created_task_choose_image)
    ImageView createdTaskChooseImage;

    /**
     * Set only by newInstance and not kept in the arguments, so every call on it is guarded by a
     * null check.
     */
    private CategoryChooseListener listener;
    // 1 = undone, 2 = done, 3 = involved, 4 = created
    private int requestType;

    /**
     * The listener is set directly on the instance, while requestType goes into the arguments
     * bundle, where onCreate reads it back.
     */
    public static TaskCategoryChooseFragment newInstance(CategoryChooseListener listener, int requestType) {

        Bundle args = new Bundle();

        TaskCategoryChooseFragment fragment = new TaskCategoryChooseFragment();
        fragment.listener = listener;
        args.putInt("requestType", requestType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        // Each category row repeats the same steps: clear all checks, show its own, report its
        // code, then pop this fragment. For example, a tap on done_task_layout shows
        // hasdoneTaskChooseImage and reports 2.
        switch (v.getId()) {
            case R.id.undone_task_layout:
                resetCheckIcons();
                undoneTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) listener.onCategorySelected(1);
                fragmentManager.popBackStack();
                break;
            case R.id.done_task_layout:
                resetCheckIcons();
                hasdoneTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) listener.onCategorySelected(2);
                fragmentManager.popBackStack();
                break;
            case R.id.involved_task_layout:
                resetCheckIcons();
                involvedTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) listener.onCategorySelected(3);
                fragmentManager.popBackStack();
                break;
            case R.id.created_task_layout:
                resetCheckIcons();
                createdTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) listener.onCategorySelected(4);
                fragmentManager.popBackStack();
                break;
            // The blank area dismisses the chooser without selecting a category and reports it as
            // no longer visible.
            case R.id.blank_view:
                if (listener != null) listener.onVisibilityChanged(false);
                fragmentManager.popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * Hides every check icon so that exactly one is visible after a selection; GONE also removes
     * the icon from the row's layout.
     */
    private void resetCheckIcons() {
        undoneTaskChooseImage.setVisibility(View.GONE);
        hasdoneTaskChooseImage.setVisibility(View.GONE);
        involvedTaskChooseImage.setVisibility(View.GONE);
        createdTaskChooseImage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 (undone) when the arguments carry no requestType.
        requestType = getArguments().getInt("requestType", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        final View view = inflater.inflate(R.layout.fragment_task_category_choose, container, false);
        // Must run before bindClickListeners, which uses the bound views.
        bindViews(this, view);
        bindClickListeners();
        return view;
    }

    private void bindClickListeners() {
        undoneTaskLayout.setOnClickListener(this);
        doneTaskLayout.setOnClickListener(this);
        involvedTaskLayout.setOnClickListener(this);
        createdTaskLayout.setOnClickListener(this);
        blankView.setOnClickListener(this);
        // Shows the check icon for the incoming requestType. Any value outside 1 to 4 leaves every
        // icon as the layout defines it.
        switch (requestType) {
            case 1:
                undoneTaskChooseImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                hasdoneTaskChooseImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                involvedTaskChooseImage.setVisibility(View.VISIBLE);
                break;
            case 4:
                createdTaskChooseImage.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the listener sees true on each resume and false on each pause.
        if (listener != null) listener.onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) listener.onVisibilityChanged(false);
    }
}
