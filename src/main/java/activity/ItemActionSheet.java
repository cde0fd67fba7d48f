/*
 * Shows a bottom-sheet menu of item actions and reports the chosen action to a listener. Which
 * rows appear is decided by boolean arguments. ItemActionSheetBuilder turns its visible flags into
 * inverted "Hide…" bundle keys and attaches the listener. onCreate reads those keys, inflates one
 * of two layouts and hides rows; setupDialog then installs that view and a callback that dismisses
 * the fragment once the sheet is dragged hidden. A click always dismisses first and then forwards
 * to the listener; re-invite clicks reach only an ExtendedItemActionListener.
 */
package activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.R;

import app.image.AppConfig;

public class ItemActionSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Inflated in onCreate and installed in setupDialog, so onCreate must have run before the
     * dialog is set up; the fragment lifecycle calls them in that order.
     */
    View view;

    /**
     * Receiver for click actions; may be null, in which case a click only dismisses the sheet. It
     * is set directly on the instance, not carried in the arguments.
     */
    ItemActionListener listener;
    /**
     * Hide flags start false, so a row is visible unless onCreate reads otherwise from the
     * arguments.
     */
    boolean hideReply = false;
    boolean hideWhisper = false;
    boolean hideProjectPermission = false;
    boolean hideOrgHomeProfile = false;
    boolean hideHomeProfile = false;
    /**
     * Starts false, but onCreate falls back to true when arguments exist without the HideReInvite
     * key; with no arguments at all the re-invite row stays visible.
     */
    boolean hideReInvite = false;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        public void onReply();
        public void onWhisper();
        public void onHomeProfile();
        public void onOrgHomeProfile();
        public void onProjectPermission();
    }

    /**
     * Only a listener of this subtype receives re-invite clicks; a plain ItemActionListener gets
     * nothing for that row.
     */
    public interface ExtendedItemActionListener extends ItemActionListener {
        public void onReInvite();
    }

    @Override
    public void onClick(View v) {
        // Each branch calls dismiss() before the callback, so the sheet closes even when no
        // listener is set.
        switch (v.getId()) {
            case R.id.reply:
                dismiss();
                if (listener != null) {
                    listener.onReply();
                }
                break;
            case R.id.whisper:
                dismiss();
                if (listener != null) {
                    listener.onWhisper();
                }
                break;
            case R.id.home_profile:
                dismiss();
                if (listener != null) {
                    listener.onHomeProfile();
                }
                break;
            case R.id.org_home_profile:
                dismiss();
                if (listener != null) {
                    listener.onOrgHomeProfile();
                }
                break;
            case R.id.project_permission:
                dismiss();
                if (listener != null) {
                    listener.onProjectPermission();
                }
                break;
            case R.id.reinvite:
                dismiss();
                // instanceof is also false for null, so no separate null check is needed here.
                if (listener instanceof ExtendedItemActionListener) {
                  ((ExtendedItemActionListener) listener).onReInvite();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their initializers; hideReInvite is the one key whose
        // fallback differs from its initializer.
        if (getArguments() != null) {
            hideReply = getArguments().getBoolean("HideReply", false);
            hideWhisper = getArguments().getBoolean("HideWhisper", false);
            hideHomeProfile = getArguments().getBoolean("HideHomeProfile", false);
            hideOrgHomeProfile = getArguments().getBoolean("HideOrgHomeProfile", false);
            hideProjectPermission = getArguments().getBoolean("HideProjectPermission", false);
            hideReInvite = getArguments().getBoolean("HideReInvite", true);
        }
        final Context context = getContext();
        final boolean alwaysAllowed = GrayscaleFeatures.INSTANCE.isAlwaysAllowed();
        // Both layouts must hold all six view ids, because each findViewById result below is used
        // without a null check.
        view = View.inflate(context, alwaysAllowed ? R.layout.item_action_sheet : R.layout.item_action_sheet_v2, null);
        // Click handlers are attached to every row, including rows hidden below; a GONE row cannot
        // be clicked.
        view.findViewById(R.id.reply).setOnClickListener(this);
        view.findViewById(R.id.whisper).setOnClickListener(this);
        view.findViewById(R.id.home_profile).setOnClickListener(this);
        view.findViewById(R.id.org_home_profile).setOnClickListener(this);
        view.findViewById(R.id.project_permission).setOnClickListener(this);
        view.findViewById(R.id.reinvite).setOnClickListener(this);

        view.findViewById(R.id.reply).setVisibility(hideReply ? View.GONE : View.VISIBLE);
        // Whisper needs this check, passed the inverse of AppConfig.isMainline(), to succeed and
        // hideWhisper to be false; if the check fails the row is hidden whatever the builder
        // asked.
        if (GrayscaleFeatures.INSTANCE.isGroupchatAppAllowed(!AppConfig.isMainline())) {
            view.findViewById(R.id.whisper).setVisibility(hideWhisper ? View.GONE : View.VISIBLE);
        } else {
            view.findViewById(R.id.whisper).setVisibility(View.GONE);
        }
        view.findViewById(R.id.home_profile).setVisibility(hideHomeProfile ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.org_home_profile).setVisibility(hideOrgHomeProfile ? View.GONE : View.VISIBLE);

        view.findViewById(R.id.project_permission).setVisibility(hideProjectPermission ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.reinvite).setVisibility(hideReInvite ? View.GONE : View.VISIBLE);
    }

    /**
     * Sliding offsets are ignored; only the transition to STATE_HIDDEN triggers anything.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // setContentView places the view inside the dialog's sheet container; the cast below
        // assumes that container's layout params are CoordinatorLayout.LayoutParams.
        dialog.setContentView(view);
        // 监听下拉，隐藏时关闭弹窗
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // If the container has no BottomSheetBehavior, no callback is attached and a swipe-away
        // does not reach dismiss() through it.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * Collects per-row visibility, all true except re-invite, plus an optional listener, and turns
     * them into a configured sheet.
     */
    public static class ItemActionSheetBuilder {
        boolean replyVisible = true;
        boolean whisperVisible = true;
        boolean projectPermissionVisible = true;
        boolean orgHomeProfileVisible = true;
        boolean homeProfileVisible = true;
        boolean reInviteVisible = false;
        ItemActionListener listener = null;

        /**
         * Flags are stored inverted, e.g. setReply(false) writes HideReply=true, which onCreate
         * turns into a GONE reply row. All six keys are written every time, so onCreate's fallback
         * values never apply to built sheets.
         */
        public ItemActionSheet build() {
            ItemActionSheet sheet = new ItemActionSheet();
            Bundle arguments = new Bundle();
            arguments.putBoolean("HideReply", !replyVisible);
            arguments.putBoolean("HideWhisper", !whisperVisible);
            arguments.putBoolean("HideHomeProfile", !homeProfileVisible);
            arguments.putBoolean("HideOrgHomeProfile", !orgHomeProfileVisible);
            arguments.putBoolean("HideProjectPermission", !projectPermissionVisible);
            arguments.putBoolean("HideReInvite", !reInviteVisible);
            sheet.setArguments(arguments);
            sheet.setListener(listener);
            return sheet;
        }

        /**
         * Each setter returns this so calls can be chained before build(); a null listener is
         * accepted.
         */
        public ItemActionSheetBuilder setListener(ItemActionListener actionListener) {
            listener = actionListener;
            return this;
        }

        public ItemActionSheetBuilder setHomeProfile(boolean visible) {
            homeProfileVisible = visible;
            return this;
        }

        public ItemActionSheetBuilder setOrgHomeProfile(boolean visible) {
            orgHomeProfileVisible = visible;
            return this;
        }

        public ItemActionSheetBuilder setProjectPermission(boolean visible) {
            projectPermissionVisible = visible;
            return this;
        }

        public ItemActionSheetBuilder setReInvite(boolean visible) {
            reInviteVisible = visible;
            return this;
        }

        public ItemActionSheetBuilder setReply(boolean visible) {
            replyVisible = visible;
            return this;
        }

        public ItemActionSheetBuilder setWhisper(boolean visible) {
            whisperVisible = visible;
            return this;
        }
    }
}
