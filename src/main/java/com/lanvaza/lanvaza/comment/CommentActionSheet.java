/*
 * Shows a bottom-sheet dialog offering camera, image picker and file picker. Each tap dismisses
 * the sheet and then forwards the choice to an ActionSheetListener, which AttachmentHelper uses to
 * launch the picker. The content view is inflated in onCreate and attached in setupDialog, where
 * the sheet behavior is hooked so that dragging the sheet to hidden also dismisses the fragment.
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

public class CommentActionSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * May be null, in which case a tap only dismisses the sheet.
     */
    ActionSheetListener listener;
    /**
     * Created in onCreate and handed to the dialog in setupDialog, so it relies on the fragment
     * lifecycle running onCreate before the dialog is set up.
     */
    View contentView;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
            = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Swiping the sheet fully down reaches STATE_HIDDEN. Calling dismiss here removes the
            // fragment as well as the hidden sheet.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_picker) {
            dismiss();
            if (listener != null) {
                listener.onPickImage();
            }
        } else if (id == R.id.file_picker) {
            dismiss();
            if (listener != null) {
                listener.onPickFile();
            }
        } else if (id == R.id.photo_camera) {
            dismiss();
            if (listener != null) {
                listener.onTakePhoto();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.dialog_attachment_bottom, null);

        contentView.findViewById(R.id.photo_camera).setOnClickListener(this);
        contentView.findViewById(R.id.image_picker).setOnClickListener(this);
        contentView.findViewById(R.id.file_picker).setOnClickListener(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(contentView);

        // The bottom-sheet dialog places contentView inside a parent that lives in a
        // CoordinatorLayout. The BottomSheetBehavior is read from that parent's layout params, and
        // the cast assumes they are CoordinatorLayout.LayoutParams.
        CoordinatorLayout.LayoutParams params = ( CoordinatorLayout.LayoutParams)((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }
    }

    public interface ActionSheetListener {
        void onTakePhoto();

        void onPickImage();

        void onPickFile();
    }
}
