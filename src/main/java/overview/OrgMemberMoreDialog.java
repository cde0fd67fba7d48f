/*
 * Adds rows to the sheet its parent builds: onCreateView takes the parent's view, which must be a
 * LinearLayout, and appends chat, phone, email, info and cancel rows in that order. A row's action
 * is a method of the host activity, looked up through getActivity only at click time.
 */
package overview;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.organization.member.ProfileMoreDialogFragment;

/**
 * More actions on the member that the hosting profile screen shows: the profile's new event and
 * new task (ProfileMoreDialogFragment), then chat, phone, email and the member's full information.
 * Each row runs the screen's own action and closes the sheet.
 */
public class OrgMemberMoreDialog extends ProfileMoreDialogFragment {

    public static OrgMemberMoreDialog newInstance() {
        return new OrgMemberMoreDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the parent ever returns another root type.
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        addRow(root, R.string.chat, OrgMemberProfileHomeActivity::openChat);
        addRow(root, R.string.org_member_more_phone, OrgMemberProfileHomeActivity::dialPhone);
        addRow(root, R.string.email, OrgMemberProfileHomeActivity::sendEmail);
        addRow(root, R.string.org_member_more_info, OrgMemberProfileHomeActivity::openMemberInfo);
        // A null action makes this row only close the sheet.
        addRow(root, R.string.cancel, null);
        return root;
    }

    private interface Action {
        void run(OrgMemberProfileHomeActivity host);
    }

    private void addRow(LinearLayout root, int text, @Nullable Action action) {
        TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // 16dp turned into pixels for this screen; at a density of 2.0 that is 32 px on every
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                root.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(v -> {
            // If the sheet is hosted by another activity, or getActivity is null because it is
            // detached, the action is skipped and the sheet still closes.
            if (action != null && getActivity() instanceof OrgMemberProfileHomeActivity) {
                action.run((OrgMemberProfileHomeActivity) getActivity());
            }
            // Allowing state loss lets the close go through even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        });
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
