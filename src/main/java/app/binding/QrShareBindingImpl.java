/*
 * Shows the view model's bitmap in the QR image and redraws it when that observable field changes.
 * setViewModel and a field change each set a bit in mDirtyFlags and request a rebind.
 * executeBindings clears the flags, registers the current bitmap field in slot 0 and sets the
 * image. It runs this same whole pass for every kind of change. The other views are only looked up
 * for callers.
 */
package app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

import app.config.BindingIds;
import app.viewmodel.ImageSaveViewModel;

/**
 * Binds activity_shared_qr_code: the QR image shows viewModel.bitmap, and follows it as the view
 * model's encoding sets it.
 */
public class QrShareBindingImpl extends QrShareBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final View mboundView0;
    /**
     * Bit 0: viewModel.bitmap changed; bit 1: viewModel replaced; bit 2: full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 5 match the casts in the private constructor; the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.qr_code_card, 2);
        sViewsWithIds.put(R.id.qr_code_image, 3);
        sViewsWithIds.put(R.id.save_button, 4);
        sViewsWithIds.put(R.id.share_button, 5);
    }

    public QrShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at index 0, then one slot per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private QrShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: viewModel.bitmap.
        super(bindingComponent, root, 1,
            (Toolbar) bindings[1],
            (View) bindings[2],
            (ImageView) bindings[3],
            (View) bindings[4],
            (View) bindings[5]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind. executeBindings tests no bits, so any non-zero value
            // leads to the same pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the viewModel id, after passing the value to setViewModel.
        if (BindingIds.viewModel == variableId) {
            setViewModel((ImageSaveViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ImageSaveViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 records that the view model was replaced. The rebind then registers the new
            // view model's bitmap field in place of the old one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the bitmap field, is the only registered field. A report in any other slot, or
        // under another id, is ignored and returns false.
        if (localFieldId == 0 && fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // All flags are cleared at once because every change leads to the same single image
            // update.
            mDirtyFlags = 0L;
        }
        ImageSaveViewModel viewModel = this.viewModel;
        ObservableField<Bitmap> bitmapField = viewModel != null ? viewModel.bitmap : null;
        // Observes the current view model's bitmap; a replaced view model drops the old one.
        updateRegistration(0, bitmapField);
        Bitmap bitmap = bitmapField != null ? bitmapField.get() : null;
        // A missing view model or an empty field passes null, which clears the image.
        qrCodeImage.setImageBitmap(bitmap);
    }
}
