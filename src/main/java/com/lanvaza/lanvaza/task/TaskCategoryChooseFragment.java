/*
 * A fragment that lets the user pick one of four task categories, coded undone 1, done 2, involved
 * 3 and created 4. newInstance puts the current code in the arguments, onCreate reads it back, and
 * onCreateView marks that category with its check image. A tap moves the mark, reports the new
 * code to the listener and pops the back stack to close the screen. onResume and onPause tell the
 * listener when the screen is shown or hidden.
 */
package com.lanvaza.lanvaza.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

public class TaskCategoryChooseFragment extends BaseFragment {

    /**
     * Set only by newInstance and not stored in the arguments, so every use checks it for null.
     */
    private CategoryChooseListener listener;
    private int requestType;

    @BindView(R.id.created_task_choose_image)
    ImageView createdTaskChooseImage;
    @BindView(R.id.created_task_layout)
    RelativeLayout createdTaskLayout;
    @BindView(R.id.done_task_layout)
    RelativeLayout doneTaskLayout;
    @BindView(R.id.hasdone_task_choose_image)
    ImageView hasdoneTaskChooseImage;
    @BindView(R.id.involved_task_choose_image)
    ImageView involvedTaskChooseImage;
    @BindView(R.id.involved_task_layout)
    RelativeLayout involvedTaskLayout;
    @BindView(R.id.undone_task_choose_image)
    ImageView undoneTaskChooseImage;
    @BindView(R.id.undone_task_layout)
    RelativeLayout undoneTaskLayout;

    /**
     * requestType is the category to mark as chosen; only 1 to 4 show a mark.
     */
    public static TaskCategoryChooseFragment newInstance(CategoryChooseListener listener, int requestType) {
        Bundle bundle = new Bundle();
        TaskCategoryChooseFragment fragment = new TaskCategoryChooseFragment();
        fragment.listener = listener;
        bundle.putInt("requestType", requestType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.done_task_layout, R.id.undone_task_layout, R.id.involved_task_layout, R.id.created_task_layout})
    public void onClick(View v) {
        // Null when the fragment is not attached to a manager; the screen is then left open.
        FragmentManager manager = getFragmentManager();
        switch (v.getId()) {
            case R.id.undone_task_layout:
                // Clearing all four marks first leaves only the tapped category marked.
                resetCategoryIcons();
                undoneTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    // The listener hears the choice before the back stack is popped, while this
                    // fragment is still shown.
                    listener.onCategoryChosen(1);
                }

                if (manager != null) {
                    manager.popBackStack();
                }
                break;
            case R.id.done_task_layout:
                resetCategoryIcons();
                hasdoneTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategoryChosen(2);
                }

                if (manager != null) {
                    manager.popBackStack();
                }
                break;
            case R.id.involved_task_layout:
                resetCategoryIcons();
                involvedTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategoryChosen(3);
                }

                if (manager != null) {
                    manager.popBackStack();
                }
                break;
            case R.id.created_task_layout:
                resetCategoryIcons();
                createdTaskChooseImage.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategoryChosen(4);
                }
                if (manager != null) {
                    manager.popBackStack();
                }
                break;
            default:
                break;
        }
    }

    private void resetCategoryIcons() {
        undoneTaskChooseImage.setVisibility(View.GONE);
        hasdoneTaskChooseImage.setVisibility(View.GONE);
        involvedTaskChooseImage.setVisibility(View.GONE);
        createdTaskChooseImage.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to 1 (undone). With no arguments at all, requestType stays
            // 0 and no mark is shown.
            requestType = getArguments().getInt("requestType", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_category_choose, container, false);
        ButterKnifeBind(this, view);
        // Runs only after binding, because it touches the bound check images.
        showSelectedCategory();
        return view;
    }

    private void showSelectedCategory() {
        // For example, requestType 3 makes involvedTaskChooseImage visible; the other images keep
        // their state from the layout.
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
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports true and each pause reports false, so the listener sees the two
        // calls alternate.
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

    public interface CategoryChooseListener {
        void onCategoryChosen(int categoryType);

        void onVisibilityChanged(boolean visible);
    }
}
