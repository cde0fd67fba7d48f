/*
 * Shows an overlay for choosing between two work categories and reports the choice to a listener.
 * Index 0 means created work and 1 means involved work; requestType marks which one starts
 * checked. While the fragment is resumed, the listener is told that the panel is visible. Any tap,
 * either on a category or on the blank area, pops the fragment off the back stack.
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
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class WorkCategoryChooseFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.involved_work_layout) RelativeLayout involvedUndoneTaskLayout;
    @BindView(R.id.created_work_layout) RelativeLayout createdUndoneTaskLayout;
    @BindView(R.id.involved_work_image) ImageView involvedWorkImage;
    @BindView(R.id.created_work_image) ImageView createdWorkImage;
    @BindView(R.id.blank_view) View blankView;

    private int requestType;

    /**
     * Stored only in this field, not in the arguments bundle, so a fragment recreated by the
     * framework has no listener; every use below checks for null.
     */
    private WorkCategoryChooseFragment.CategoryChooseListener listener;

    /**
     * Lets the host show or hide its panel and receive the chosen category index, 0 for created
     * and 1 for involved.
     */
    public interface CategoryChooseListener {
        void setPanelVisible(boolean visible);
        void onCategorySelected(int categoryIndex);
    }

    public static WorkCategoryChooseFragment newInstance(WorkCategoryChooseFragment.CategoryChooseListener listener, int requestType) {
        final Bundle args = new Bundle();
        final WorkCategoryChooseFragment fragment = new WorkCategoryChooseFragment();
        fragment.listener = listener;
        args.putInt("requestType", requestType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to 1, which preselects involved work.
        requestType = getArguments().getInt("requestType", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_category_choose, container, false);
        ButterKnife.bind(this, view);
        showSelectedCategory();

        return view;
    }

    private void showSelectedCategory() {
        involvedUndoneTaskLayout.setOnClickListener(this);
        createdUndoneTaskLayout.setOnClickListener(this);
        blankView.setOnClickListener(this);
        // Only 0 and 1 show a check icon; any other value leaves both icons in their layout state.
        switch (requestType) {
            case 0:
                createdWorkImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                involvedWorkImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            // Paired with onPause, so the panel is visible exactly while this fragment is resumed.
            listener.setPanelVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.setPanelVisible(false);
        }
    }


    @Override
    public void onClick(View v) {
        final FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.involved_work_layout:
                // Both icons are cleared before the chosen one is shown, so only one check is
                // visible at a time.
                hideCategoryIcons();
                involvedWorkImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategorySelected(1);
                }
                // Popping the back stack pauses this fragment, so onPause also hides the panel
                // after a choice.
                fragmentManager.popBackStack();
                break;
            case R.id.created_work_layout:
                hideCategoryIcons();
                createdWorkImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategorySelected(0);
                }
                fragmentManager.popBackStack();
                break;
            case R.id.blank_view:
                if (listener != null) {
                    // A tap on the blank area closes the chooser without reporting any category.
                    listener.setPanelVisible(false);
                }
                fragmentManager.popBackStack();
                break;
            default:
                break;
        }

    }

    private void hideCategoryIcons() {
        involvedWorkImage.setVisibility(View.GONE);
        createdWorkImage.setVisibility(View.GONE);
    }
}
