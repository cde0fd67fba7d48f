/*
 * Bottom sheet offering three attachment sources: take a photo, pick a picture or pick a file. Its
 * view is inflated once in onCreate and attached to the dialog in setupDialog. Each button click
 * dismisses the sheet and then forwards to the optional listener. A sheet callback also dismisses
 * the fragment when the user drags the sheet fully hidden.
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
import com.lanvaza.todo.R;

public class AttachmentBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Optional. Set it before the sheet is shown; with no listener, a click only dismisses the
     * sheet.
     */
    AttachmentActionListener listener;
    View contentView;

    public void setListener(AttachmentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses before calling the listener, so the listener can open another
        // screen or request permissions while the sheet is already closing. Clicks on any other
        // view ID are ignored.
        int id = view.getId();
        if (id == R.id.bt_attachment_take_photo) {
            dismiss();
            if (listener != null) {
                listener.takePhoto();
            }
        } else if (id == R.id.bt_select_picture) {
            dismiss();
            if (listener != null) {
                listener.chooseImage();
            }
        } else if (id == R.id.bt_select_file) {
            dismiss();
            if (listener != null) {
                listener.chooseFile();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before setupDialog in the fragment lifecycle, so contentView is ready by
        // the time setupDialog attaches it to the dialog.
        contentView = View.inflate(getContext(), R.layout.dialog_attachment_sheet, null);
        View btTakePhoto = contentView.findViewById(R.id.bt_attachment_take_photo);
        btTakePhoto.setOnClickListener(this);
        View btSelect = contentView.findViewById(R.id.bt_select_picture);
        btSelect.setOnClickListener(this);
        View btSelectFile = contentView.findViewById(R.id.bt_select_file);
        btSelectFile.setOnClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // After setContentView, the view's parent is the sheet container, whose CoordinatorLayout
        // params hold the BottomSheetBehavior the callback is attached to.
        dialog.setContentView(contentView);
        CoordinatorLayout.LayoutParams layoutParams =
            (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * Initialised as a field when the fragment is constructed, so it already exists when
     * setupDialog registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Only STATE_HIDDEN is handled; it removes the dialog fragment once the sheet is
            // swiped away. Dragging, settling, collapsed and expanded states are ignored.
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public interface AttachmentActionListener {
        void chooseFile();

        void takePhoto();

        void chooseImage();
    }
}
