/*
 * Each action reads the hosting activity, starts its screen for a result from that activity rather
 * than from the sheet, then dismisses the sheet. When getActivity is null because the sheet is
 * detached, only the dismissal happens. onCreateView keeps the ButterKnife Unbinder and
 * onDestroyView releases it before the view goes.
 */
package com.lanvaza.lanvaza.organization.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.event.AddEventActivity;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.model.Member;

import java.util.ArrayList;

import app.common.ActivityNavigator;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The member profile's "more" sheet: a new event with the member as a participant, or a new task.
 * The screens are started from the profile activity, which takes their results (222 event, 223
 * task) and offers to open what was created.
 */
public class ProfileMoreDialogFragment extends BottomSheetDialogFragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_more_dialog, container, false);
        // Kept for onDestroyView, which unbinds without a null check and so assumes this ran
        // first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    void addEvent() {
        Activity activity = getActivity();
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_global", true);
            ArrayList<Member> followers = new ArrayList<>();
            // The member is added only when the host is the profile activity and has a member.
            // Otherwise an empty list is sent, not null.
            if (activity instanceof OrgMemberProfileHomeActivity
                    && ((OrgMemberProfileHomeActivity) activity).getMember() != null) {
                followers.add(((OrgMemberProfileHomeActivity) activity).getMember());
            }
            bundle.putSerializable("followers", followers);
            ActivityNavigator.startActivityForResult(activity, AddEventActivity.class, 222, bundle);
        }
        // Allowing state loss avoids an exception if the host's state is already saved. The sheet
        // closes even when no screen was started.
        dismissAllowingStateLoss();
    }

    void addTask() {
        Activity activity = getActivity();
        if (activity != null) {
            // Unlike addEvent, no member is passed on, so the task opens with default values.
            AddTaskActivity.startWithDefaults(activity, null, null, null, "", 223);
        }
        dismissAllowingStateLoss();
    }
}
