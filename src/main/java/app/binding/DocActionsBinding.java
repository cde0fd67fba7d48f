/*
 * Binds the document actions sheet. mapBindings puts the root LinearLayout in slot 0 and the five
 * rows in slots 1 to 5, which the private constructor casts and passes up to DocDetailBinding.
 * mDirtyFlags records what is waiting for a rebind. setViewModel and invalidateAll set bits and
 * request a rebind, and executeBindings only clears them. No view reads the model, so the sheet
 * looks the same whatever is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

import app.config.BindingIds;
import document2.LoadingViewModel;

/**
 * Binds frag_dialog_doc_detail. The rows are wired by DocDetailDialogFragment; the view model is
 * held for the fragment and no row reads it.
 */
public class DocActionsBinding extends DocDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0: viewModel replaced; bit 1: full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The slot numbers here must match the indexes the private constructor casts (open 1
        // through delete 5); a wrong number would hand one row's view to another field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_button, 1);
        sViewsWithIds.put(R.id.rename_button, 2);
        sViewsWithIds.put(R.id.share_button, 3);
        sViewsWithIds.put(R.id.download_button, 4);
        sViewsWithIds.put(R.id.delete_button, 5);
    }

    public DocActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at index 0, then one slot per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DocActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.TextView) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[4],
            (android.widget.TextView) bindings[5]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag, which stores this binding on the root view
        // so it can be looked up again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 replaces any pending bits, and because it is nonzero,
            // hasPendingBindings reports true until executeBindings runs.
            mDirtyFlags = 0x2L;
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
        // viewModel is the only variable of this layout. Any other id returns false, which tells
        // the caller the variable was not set.
        if (BindingIds.viewModel == variableId) {
            setViewModel((LoadingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoadingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending full rebind; for example, flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so there is no observable for a change to
        // arrive from.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view of this layout holds a binding expression, so a rebind only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
