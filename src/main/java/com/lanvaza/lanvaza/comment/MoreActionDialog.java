/*
 * A bottom sheet offering two actions, primary and secondary, with its title hidden. A tap on
 * either button dismisses the sheet and then calls the matching listener method. Cancelling the
 * sheet, for example with back or an outside tap, calls the listener's onCancel. Dragging it fully
 * hidden is turned into a dismiss by the sheet callback. Every listener call is skipped when no
 * listener is set.
 */
package com.lanvaza.lanvaza.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.todo.R;

public class MoreActionDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    MoreActionListener listener;

    public void setListener(MoreActionListener listener) {
        this.listener = listener;
    }

    View rootView;
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
        }
    };

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The view with id camera_button serves as the primary action here.
        if (id == R.id.camera_button) {
            // Dismisses before notifying, so the listener can open other UI without this sheet
            // still showing.
            dismiss();
            if (listener != null) {
                listener.onPrimaryAction();
            }
        } else if (id == R.id.secondary_button) {
            dismiss();
            if (listener != null) {
                listener.onSecondaryAction();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because setupDialog uses rootView as the dialog content.
        rootView = View.inflate(getContext(), R.layout.dialog_more_action, null);
        rootView.findViewById(R.id.camera_button).setOnClickListener(this);
        rootView.findViewById(R.id.secondary_button).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_title).setVisibility(View.GONE);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(rootView);
        // The sheet behavior is read from the CoordinatorLayout params of the content's parent, so
        // a swipe to hidden also dismisses the fragment.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    public interface MoreActionListener {
        void onPrimaryAction();
        void onSecondaryAction();
        void onCancel();
    }
}
