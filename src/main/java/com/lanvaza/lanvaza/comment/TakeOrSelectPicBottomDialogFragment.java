/*
 * Shows a bottom sheet with two choices, taking a photo or picking one from the album, and reports
 * the choice or a cancel to an optional PicSourceListener. onCreate inflates the sheet view and
 * wires both choice rows to onClick. setupDialog runs later: it puts that view into the dialog and
 * hooks a callback onto its BottomSheetBehavior. A click dismisses the sheet before calling the
 * listener, and a sheet dragged to the hidden state is dismissed.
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
import com.lanvaza.lanvaza.R;

/**
 * interface to taking pictures or select pictures from album
 */

public class TakeOrSelectPicBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Built in onCreate and reused by setupDialog, which runs later when the dialog is created, so
     * it already exists when it is placed in the dialog.
     */
    View sheetView;
    PicSourceListener listener;

    public void setListener(PicSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                // Dismiss runs before the listener is called, so the sheet is already closing when
                // the listener acts.
                dismiss();
                if (listener != null) {
                    listener.onTakePhoto();
                }
                break;
            case R.id.tv_select_photo:
                dismiss();
                if (listener != null) {
                    listener.onSelectPhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sheetView = View.inflate(getContext(), R.layout.dailog_bottom_take_or_select_pic_sheet, null);
        sheetView.findViewById(R.id.tv_select_photo).setOnClickListener(TakeOrSelectPicBottomDialogFragment.this);
        sheetView.findViewById(R.id.tv_take_photo).setOnClickListener(TakeOrSelectPicBottomDialogFragment.this);
        // The layout's cancel button is hidden, so only back, an outside touch or a swipe closes
        // the sheet without a choice.
        sheetView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(sheetView);
        // After setContentView, the sheet view's parent is the bottom-sheet container inside the
        // dialog's CoordinatorLayout, so its layout params carry the sheet's behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) sheetView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Swiping the sheet down to hidden calls dismiss, not cancel, so the listener's
                // onCancel is not called on this path.
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public interface PicSourceListener {
        void onSelectPhoto();

        void onTakePhoto();

        void onCancel();
    }
}
