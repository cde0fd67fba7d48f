/*
 * Shows a two-choice picker for future or past events and marks the current choice from the
 * requestType argument. On a tap, it reports 1 or 2 to the listener and pops itself off the back
 * stack. The listener also hears when the picker becomes visible or hidden, through onResume and
 * onPause. The listener sits in a plain field set only by newInstance, not in the arguments
 * bundle, so it is null after the system recreates the fragment; each call guards for that.
 */
package com.lanvaza.lanvaza.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

public class EventCategoryChooseFragment extends BaseFragment implements View.OnClickListener {

    private CategoryChooseListener listener;

    @BindView(R.id.future_event_layout)
    View futureEventLayout;
    @BindView(R.id.future_event_check)
    View futureEventCheck;
    @BindView(R.id.past_event_layout)
    View pastEventLayout;
    @BindView(R.id.past_event_check)
    View pastEventCheck;

    /**
     * Only requestType is saved in the arguments bundle. A value other than 1 or 2 leaves both
     * check marks as the layout has them.
     */
    public static EventCategoryChooseFragment newInstance(CategoryChooseListener listener, int requestType) {
        EventCategoryChooseFragment fragment = new EventCategoryChooseFragment();
        fragment.listener = listener;
        Bundle data = new Bundle();
        data.putInt("requestType", requestType);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_category_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupViews, which reads them.
        ButterKnifeBind(this, view);
        setupViews();
    }

    // request type 1 stands for future events, 2 for past events
    private void setupViews() {
        // Without arguments, no mark is changed, but the click listeners are still attached.
        if (getArguments() != null) {
            int requestType = getArguments().getInt("requestType");
            switch (requestType) {
                case 1:
                    futureEventCheck.setVisibility(View.VISIBLE);
                    pastEventCheck.setVisibility(View.GONE);
                    break;
                case 2:
                    futureEventCheck.setVisibility(View.GONE);
                    pastEventCheck.setVisibility(View.VISIBLE);
                    break;
            }
        }
        futureEventLayout.setOnClickListener(this);
        pastEventLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each choice clears both marks before showing its own, so at most one mark is visible. It
        // then notifies the listener and closes the picker.
        switch (v.getId()) {
            case R.id.future_event_layout:
                clearChecks();
                futureEventCheck.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategoryChosen(1);
                }
                // The fragment manager is null once the fragment is detached, and the pop is
                // skipped then.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
                break;
            case R.id.past_event_layout:
                clearChecks();
                pastEventCheck.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategoryChosen(2);
                }
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible is reported on resume and hidden on pause, so the listener sees each pair in
        // order.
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
     * The null checks let this run even when the views are not bound.
     */
    private void clearChecks() {
        if (futureEventCheck != null) {
            futureEventCheck.setVisibility(View.GONE);
        }
        if (pastEventCheck != null) {
            pastEventCheck.setVisibility(View.GONE);
        }
    }

    public interface CategoryChooseListener {
        void onCategoryChosen(int chosen);

        void onVisibilityChanged(boolean visible);
    }
}
