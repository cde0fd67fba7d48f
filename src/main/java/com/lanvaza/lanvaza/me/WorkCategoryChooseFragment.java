/*
 * Shows a chooser with two options, created work and involved work, and marks the current option
 * with a check image. The user's pick goes to a CategoryListener, and then the chooser pops itself
 * off the back stack. The listener also hears when the chooser resumes or pauses.
 */
package com.lanvaza.lanvaza.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

public class WorkCategoryChooseFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.involved_work_layout)
    RelativeLayout involvedUndoneTaskLayout;
    @BindView(R.id.created_work_layout)
    RelativeLayout createdUndoneTaskLayout;
    @BindView(R.id.involved_work_image)
    ImageView involvedWorkImage;
    @BindView(R.id.created_work_image)
    ImageView createdWorkImage;

    /**
     * Held only in this field, not in the arguments, so a fragment rebuilt by the system has no
     * listener. Every use is null-checked.
     */
    private CategoryListener listener;
    // 0: created work, 1: involved work
    private int categoryType;

    /**
     * The type is stored under requestType and read back in onCreate.
     */
    public static WorkCategoryChooseFragment newInstance(final CategoryListener listener, final int type) {
        final Bundle args = new Bundle();
        final WorkCategoryChooseFragment fragment = new WorkCategoryChooseFragment();
        fragment.listener = listener;
        args.putInt("requestType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // A missing requestType key falls back to 1, involved work. With no arguments at all
            // the field keeps its default of 0.
            categoryType = getArguments().getInt("requestType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_work_category_choose, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        involvedUndoneTaskLayout.setOnClickListener(this);
        createdUndoneTaskLayout.setOnClickListener(this);
        // Only 0 and 1 show a check. Any other type leaves both images hidden.
        switch (categoryType) {
            case 1:
                involvedWorkImage.setVisibility(View.VISIBLE); break;
            case 0:
                createdWorkImage.setVisibility(View.VISIBLE); break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    /**
     * Either row clears both checks and shows its own. It then sends 1 for involved or 0 for
     * created and pops the back stack to close the chooser.
     */
    @Override
    public void onClick(View view) {
        FragmentManager manager = getFragmentManager();
        switch (view.getId()) {
            case R.id.involved_work_layout:
                hideCategoryImages();
                involvedWorkImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategorySelected(1);
                }
                if (manager != null) {
                    manager.popBackStack();
                }
                break;
            case R.id.created_work_layout:
                hideCategoryImages();
                createdWorkImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategorySelected(0);
                }
                if (manager != null) {
                    manager.popBackStack();
                }
                break;
        }
    }

    private void hideCategoryImages() {
        involvedWorkImage.setVisibility(View.GONE);
        createdWorkImage.setVisibility(View.GONE);
    }

    public interface CategoryListener {
        void onCategorySelected(int type);
        void onVisibilityChanged(boolean visible);
    }
}
