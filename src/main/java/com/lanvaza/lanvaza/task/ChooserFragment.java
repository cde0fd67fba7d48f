/*
 * Shows four option rows with a check mark each, marks the preselected one, and reports the row
 * the user taps. newInstance puts the preselected number in the arguments Bundle, onCreate reads
 * it back, and onCreateView binds the views and calls initViews to show the matching check. A tap
 * in onClick moves the check, passes the number 1 to 4 to TaskStatusFilterListener and pops the
 * back stack. onResume and onPause tell the same listener whether the fragment is showing.
 */
package com.lanvaza.lanvaza.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

public class ChooserFragment extends BaseCommonFragment implements View.OnClickListener {
    /**
     * Check marks for rows one to four, numbered like the values onClick passes to onTypeSelected.
     */
    ImageView checkIcon1;
    ImageView checkIcon2;
    ImageView checkIcon3;
    ImageView checkIcon4;
    RelativeLayout optionRow1;
    RelativeLayout optionRow2;
    RelativeLayout optionRow3;
    RelativeLayout optionRow4;

    /**
     * Set only by newInstance and kept on the instance, not in the arguments Bundle; every
     * callback is null-checked, so a fragment without a listener reports nothing.
     */
    private TaskStatusFilterListener listener;
    /**
     * Preselected row number; any value other than 1 to 4 makes initViews show no check.
     */
    private int requestType;

    public static ChooserFragment newInstance(TaskStatusFilterListener listener, int requestType) {
        Bundle args = new Bundle();
        ChooserFragment fragment = new ChooserFragment();
        fragment.listener = listener;
        // Only the number goes through the arguments, which the framework keeps when it re-creates
        // the fragment.
        args.putInt("requestType", requestType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes one check visible and hides none, so it is run once, on the freshly inflated layout in
     * onCreateView.
     */
    private void initViews() {
        switch (requestType) {
            case 1:
                checkIcon1.setVisibility(View.VISIBLE);
                break;
            case 2:
                checkIcon2.setVisibility(View.VISIBLE);
                break;
            case 3:
                checkIcon3.setVisibility(View.VISIBLE);
                break;
            case 4:
                checkIcon4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Clears all four checks so that onClick can then show exactly one.
     */
    private void hideAllChecks() {
        checkIcon1.setVisibility(View.GONE);
        checkIcon2.setVisibility(View.GONE);
        checkIcon3.setVisibility(View.GONE);
        checkIcon4.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Looked up before the switch; it may be null when the fragment is not attached, and then
        // the pop is skipped.
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.chooser1:
                hideAllChecks();
                checkIcon1.setVisibility(View.VISIBLE);
                // The listener hears the choice before the pop is requested; popBackStack runs
                // asynchronously, so if this fragment is the one popped,
                // onVisibilityChanged(false) from onPause comes after onTypeSelected.
                if (listener != null) {
                    listener.onTypeSelected(1);
                }
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
            case R.id.chooser2:
                hideAllChecks();
                checkIcon2.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onTypeSelected(2);
                }
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
            case R.id.chooser3:
                hideAllChecks();
                checkIcon3.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onTypeSelected(3);
                }
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
            case R.id.chooser4:
                hideAllChecks();
                checkIcon4.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onTypeSelected(4);
                }
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With arguments but no key, the default 1 preselects the first row; with no arguments
            // requestType stays 0 and no check is shown.
            requestType = getArguments().getInt("requestType", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layer_task_chooser, container, false);
        checkIcon1 = root.findViewById(R.id.check_icon1);
        checkIcon2 = root.findViewById(R.id.check_icon2);
        checkIcon3 = root.findViewById(R.id.check_icon3);
        checkIcon4 = root.findViewById(R.id.check_icon4);
        optionRow1 = root.findViewById(R.id.chooser1);
        optionRow2 = root.findViewById(R.id.chooser2);
        optionRow3 = root.findViewById(R.id.chooser3);
        optionRow4 = root.findViewById(R.id.chooser4);
        // One listener serves all four rows; onClick tells them apart by view id.
        optionRow1.setOnClickListener(this);
        optionRow2.setOnClickListener(this);
        optionRow3.setOnClickListener(this);
        optionRow4.setOnClickListener(this);
        // Must come after the findViewById calls above, because it touches the check icons.
        initViews();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume and onPause bracket each time the fragment is in the foreground, so the
        // listener sees true and later false.
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    public interface TaskStatusFilterListener {
        void onTypeSelected(int type);

        void onVisibilityChanged(boolean visibility);
    }
}
