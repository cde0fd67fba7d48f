/*
 * Shows a chooser between future events (type 1) and past events (type 2) and marks the type given
 * at creation. A tap on an option reports that type to a listener, then pops this fragment off the
 * back stack. The listener comes in through newInstance and is kept in a field. The preselected
 * type travels in the arguments Bundle under "requestType". onResume and onPause ask the same
 * listener to show or hide its panel. A tap on the blank area hides the panel and pops without
 * reporting a selection.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lanvaza.lanvaza.R;

public class EventCategoryChooseFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set only by newInstance, and every call on it is null-checked, so a fragment created any
     * other way runs with no callbacks.
     */
    private CategoryChooseListener listener;

    @BindView(R.id.future_event_layout) View futureEventLayout;
    @BindView(R.id.future_event_check) View futureEventCheck;
    @BindView(R.id.past_event_layout) View pastEventLayout;
    @BindView(R.id.past_event_check) View pastEventCheck;
    @BindView(R.id.blank_view) View blankView;


    /**
     * requestType 1 preselects future events and 2 preselects past events. Any other value leaves
     * both check marks as the layout defines them.
     */
    public static EventCategoryChooseFragment newInstance(CategoryChooseListener listener, int requestType) {
        EventCategoryChooseFragment frag = new EventCategoryChooseFragment();
        frag.listener = listener;
        Bundle args = new Bundle();
        args.putInt("requestType", requestType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_category_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first because updateChecks touches the bound check views and
        // layouts.
        bindViews(this, view);

        updateChecks();
    }

    private void updateChecks() {
        // Reads the value that newInstance stored. getArguments() is used without a null check, so
        // the fragment has to be created through newInstance.
        switch (getArguments().getInt("requestType")) {
            case 1:
                futureEventCheck.setVisibility(View.VISIBLE);
                pastEventCheck.setVisibility(View.GONE);
                break;
            case 2:
                futureEventCheck.setVisibility(View.GONE);
                pastEventCheck.setVisibility(View.VISIBLE);
                break;
        }

        // Click listeners are attached whichever case matched, including when neither did.
        futureEventLayout.setOnClickListener(this);
        pastEventLayout.setOnClickListener(this);
        blankView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An option tap clears both checks, shows its own check, reports 1 or 2 to the listener,
        // and then pops this fragment.
        switch (v.getId()) {
            case R.id.future_event_layout:
                clearChecks();
                futureEventCheck.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategorySelected(1);
                }
                getFragmentManager().popBackStack();
                break;
            case R.id.past_event_layout:
                clearChecks();
                pastEventCheck.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCategorySelected(2);
                }
                getFragmentManager().popBackStack();
                break;
            // Tapping outside the options dismisses the chooser without reporting a category and
            // only asks the listener to hide its panel.
            case R.id.blank_view:
                if (listener != null) {
                    listener.setPanelVisible(false);
                }
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the background, and asks the listener to
        // show its panel again.
        if (listener != null) {
            listener.setPanelVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isVisible() limits the hide request to pauses where the fragment is still added, shown
        // and attached.
        if (listener != null && isVisible()) {
            listener.setPanelVisible(false);
        }
    }

    private void clearChecks() {
        futureEventCheck.setVisibility(View.GONE);
        pastEventCheck.setVisibility(View.GONE);
    }

    /**
     * onCategorySelected receives 1 for future or 2 for past. setPanelVisible follows this
     * fragment's resume, its pause and the blank-area dismissal.
     */
    public interface CategoryChooseListener {
        void onCategorySelected(int requestType);

        void setPanelVisible(boolean visible);
    }
}
