/*
 * Shows a bottom sheet of up to six comment actions and passes the tapped one to a listener. The
 * nested Builder turns its show flags into negated Hide booleans in the arguments Bundle. onCreate
 * reads those booleans back, inflates one of two layouts depending on GrayscaleAgent, sends every
 * row's click to onClick, and hides each row whose flag is set. setupDialog then puts that
 * prebuilt view into the dialog, so onCreate must have run first, and hooks the sheet behavior so
 * that a sheet swiped hidden dismisses the fragment.
 */
package com.lanvaza.lanvaza.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.domain.grayscale.GrayscaleAgent;
import com.lanvaza.lanvaza.R;

public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * The hide flags start as false and change only in onCreate when arguments exist, so an
     * instance created without arguments shows every row, including re-invite.
     */
    boolean hideReply = false;
    boolean hideWhisper = false;
    boolean hideProjectPermission = false;
    boolean hideOrgHomeProfile = false;
    boolean hideHomeProfile = false;
    boolean hideReInvite = false;

    View rootView;
    /**
     * The listener lives only in this field and is not part of the arguments Bundle, so it is null
     * on any instance that setListener was not called on; clicks on such an instance only dismiss
     * the sheet.
     */
    CommentActionListener listener;

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every case dismisses first and then notifies, and the listener call is skipped when no
        // listener is set; ids outside the switch do nothing.
        switch (v.getId()) {
            // reply
            case R.id.view_comment_bottom_sheet_dialog_fragment_823:
                dismiss();
                if (listener != null) {
                    listener.onReply();
                }
                break;
            // home profile
            case R.id.password_line:
                dismiss();
                if (listener != null) {
                    listener.onHomeProfile();
                }
                break;
            // organization home profile
            case R.id.normal:
                dismiss();
                if (listener != null) {
                    listener.onOrgHomeProfile();
                }
                break;
            // re-invite
            case R.id.view_comment_bottom_sheet_dialog_fragment_7ec:
                dismiss();
                // Re-invite reaches only listeners that also implement ReInviteActionListener; a
                // plain CommentActionListener, or null, gets no call for this row.
                if (listener instanceof ReInviteActionListener) {
                    ((ReInviteActionListener) listener).onReInvite();
                }
                break;
            // copy
            case R.id.view_comment_bottom_sheet_dialog_fragment_c05:
                dismiss();
                if (listener != null) {
                    listener.onCopy();
                }
                break;
            // project permission
            case R.id.view_comment_bottom_sheet_dialog_fragment_7af:
                dismiss();
                if (listener != null) {
                    listener.onProjectPermission();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read with a default. Five of them default to shown, but a Bundle that lacks
        // HideReInvite hides the re-invite row. The key strings must match the ones Builder.build
        // writes.
        if (getArguments() != null) {
            this.hideReply = getArguments().getBoolean("HideReply", false);
            this.hideWhisper = getArguments().getBoolean("HideWhisper", false);
            this.hideHomeProfile = getArguments().getBoolean("HideHomeProfile", false);
            this.hideOrgHomeProfile = getArguments().getBoolean("HideOrgHomeProfile", false);
            this.hideProjectPermission = getArguments().getBoolean("HideProjectPermission", false);
            this.hideReInvite = getArguments().getBoolean("HideReInvite", true);
        }
        // Both layouts must contain all six row ids used below, because the findViewById results
        // are used without a null check.
        rootView = View.inflate(getContext(), GrayscaleAgent.INSTANCE.isEnabled() ? R.layout.design_text_input_password_icon : R.layout.fragment_taskstage_choose, null);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_823).setOnClickListener(this);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_c05).setOnClickListener(this);
        rootView.findViewById(R.id.password_line).setOnClickListener(this);
        rootView.findViewById(R.id.normal).setOnClickListener(this);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_7af).setOnClickListener(this);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_7ec).setOnClickListener(this);

        // Each of the six follows its flag; the copy row (a private message in member lists)
        // follows hideWhisper.
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_823).setVisibility(hideReply ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_c05).setVisibility(hideWhisper ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.password_line).setVisibility(hideHomeProfile ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.normal).setVisibility(hideOrgHomeProfile ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_7af).setVisibility(hideProjectPermission ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.view_comment_bottom_sheet_dialog_fragment_7ec).setVisibility(hideReInvite ? View.GONE : View.VISIBLE);
    }

    /**
     * Reuses the rootView built in onCreate. After setContentView the view's parent is the sheet
     * container, and its layout params are cast to CoordinatorLayout.LayoutParams to reach its
     * behavior.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(rootView);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Only a BottomSheetBehavior gets the callback; any other behavior leaves the sheet
        // without the hide-to-dismiss hook.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior)behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    /**
     * Turns a sheet that reaches STATE_HIDDEN, for example after a swipe down, into a real dismiss
     * so the fragment is removed; slide offsets are ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@androidx.annotation.NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@androidx.annotation.NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Callbacks for the five base rows, each invoked after dismiss has been called.
     */
    public interface CommentActionListener {
        void onCopy();
        void onOrgHomeProfile();
        void onReply();
        void onHomeProfile();
        void onProjectPermission();
    }

    /**
     * A listener implements this to receive the re-invite row, which onClick detects with
     * instanceof.
     */
    public interface ReInviteActionListener extends CommentActionListener {
        void onReInvite();
    }

    /**
     * The show flags default to true except reInvite, so build with no setters gives five rows and
     * keeps the re-invite row hidden.
     */
    public static class Builder {
        boolean reply = true;
        boolean whisper = true;
        boolean projectPermission = true;
        boolean orgHomeProfile = true;
        boolean homeProfile = true;
        boolean reInvite = false;
        CommentActionListener listener = null;

        public Builder setReply(boolean reply) {
            this.reply = reply;
            return this;
        }

        public Builder setWhisper(boolean whisper) {
            this.whisper = whisper;
            return this;
        }

        public Builder setProjectPermission(boolean projectPermission) {
            this.projectPermission = projectPermission;
            return this;
        }

        public Builder setOrgHomeProfile(boolean orgHomeProfile) {
            this.orgHomeProfile = orgHomeProfile;
            return this;
        }

        public Builder setHomeProfile(boolean homeProfile) {
            this.homeProfile = homeProfile;
            return this;
        }

        public Builder setReInvite(boolean reInvite) {
            this.reInvite = reInvite;
            return this;
        }

        public Builder setListener(CommentActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each show flag is negated into its Hide key; for example setReply(false) stores
         * HideReply true, and onCreate then sets the reply row to GONE. The listener is handed
         * over directly, not through the Bundle.
         */
        public CommentBottomSheetDialogFragment build() {
            Bundle args = new Bundle();
            args.putBoolean("HideReply", !reply);
            args.putBoolean("HideWhisper", !whisper);
            args.putBoolean("HideHomeProfile", !homeProfile);
            args.putBoolean("HideOrgHomeProfile", !orgHomeProfile);
            args.putBoolean("HideProjectPermission", !projectPermission);
            args.putBoolean("HideReInvite", !reInvite);
            CommentBottomSheetDialogFragment dialogFragment = new CommentBottomSheetDialogFragment();
            dialogFragment.setArguments(args);
            dialogFragment.setListener(listener);
            return dialogFragment;
        }
    }
}
