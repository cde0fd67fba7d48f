/*
 * Builds a bottom sheet of tappable rows in code, with no layout file. onCreateView reads the
 * flags that newInstance or the Builder set and adds a row for each action that is on, with the
 * cancel row always last. Every tap goes through addRow, which calls the listener only when one is
 * set and then closes the sheet.
 */
package dialog;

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
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;

/**
 * Bottom sheet of the actions on one member: chat, profile, organization profile and permission
 * settings (set up through the Builder), or, for a given member, the two ways of removing the member
 * from the project: kept as a placeholder member (isKeepUserAsProjectFakeRoleMember) or removed
 * outright (reported through Listener.onInheritChanged, true for the first).
 */
public class MemberActionDialog extends BottomSheetDialogFragment {

    /** Each action row reports here; a listener overrides the ones that its form offers. */
    public interface Listener {
        /**
         * The empty default bodies let a listener implement only the callbacks for the rows it
         * shows.
         */
        default void onCancel() {
        }

        default void onChat() {
        }

        default void onProfile() {
        }

        default void onOrgProfile() {
        }

        default void onPermissionSettings() {
        }

        default void onInheritChanged(boolean inherited) {
        }
    }

    /**
     * These defaults are the Builder's form: header and profile on, every other row off.
     */
    private boolean headerVisible = true;
    private boolean showChat;
    private boolean showProfile = true;
    private boolean showOrgProfile;
    private boolean showPermission;
    private boolean showInheritChoice;
    private Member member;
    private Listener listener;

    /**
     * This form turns profile off and the inherit pair on, and leaves the header on. The rows are
     * the member name, inherit, not inherit and cancel.
     */
    public static MemberActionDialog newInstance(Member member) {
        MemberActionDialog dialog = new MemberActionDialog();
        dialog.member = member;
        dialog.showProfile = false;
        dialog.showInheritChoice = true;
        return dialog;
    }

    /**
     * The listener is stored before the sheet is shown. Row clicks read the field when tapped, so
     * this call replaces any listener given to the Builder.
     */
    public void show(FragmentManager manager, Listener listener) {
        this.listener = listener;
        show(manager, MemberActionDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The header needs both the flag and a member, so a Builder-made dialog, which has no
        // member, shows none. It is disabled and gets no click action.
        if (headerVisible && member != null) {
            TextView header = addRow(root, member.getName(), null);
            header.setEnabled(false);
        }
        if (showChat) {
            // The row lambdas call the listener directly because the null check sits in addRow's
            // wrapper.
            addRow(root, getString(R.string.chat), v -> listener.onChat());
        }
        if (showProfile) {
            addRow(root, getString(R.string.member_action_profile), v -> listener.onProfile());
        }
        if (showOrgProfile) {
            addRow(root, getString(R.string.member_action_org_profile), v -> listener.onOrgProfile());
        }
        if (showPermission) {
            addRow(root, getString(R.string.member_action_permission_settings), v -> listener.onPermissionSettings());
        }
        if (showInheritChoice) {
            // Both rows report through one callback, told apart only by the boolean.
            addRow(root, getString(R.string.member_action_inherit), v -> listener.onInheritChanged(true));
            addRow(root, getString(R.string.member_action_not_inherit), v -> listener.onInheritChanged(false));
        }
        addRow(root, getString(R.string.cancel), v -> listener.onCancel());
        return root;
    }

    /** One tappable line; a tap tells the listener (when there is one) and closes the sheet. */
    private TextView addRow(LinearLayout root, CharSequence text, @Nullable View.OnClickListener action) {
        TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // 16dp is converted to pixels by screen density; at density 2.0 that is 32px on every
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                root.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        if (action != null) {
            row.setOnClickListener(v -> {
                if (listener != null) {
                    action.onClick(v);
                }
                // The sheet closes even when no listener is set. dismissAllowingStateLoss does not
                // throw if the state has already been saved.
                dismissAllowingStateLoss();
            });
        }
        // The full-width row makes the whole line the tap target, with the text centered.
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one dialog, and build returns that same instance.
         */
        private final MemberActionDialog dialog = new MemberActionDialog();

        public Builder setHeaderVisible(boolean visible) {
            dialog.headerVisible = visible;
            return this;
        }

        public Builder setShowChat(boolean show) {
            dialog.showChat = show;
            return this;
        }

        public Builder setShowPermission(boolean show) {
            dialog.showPermission = show;
            return this;
        }

        public Builder setShowOrgProfile(boolean show) {
            dialog.showOrgProfile = show;
            return this;
        }

        public Builder setListener(Listener listener) {
            dialog.listener = listener;
            return this;
        }

        public MemberActionDialog build() {
            return dialog;
        }
    }
}
