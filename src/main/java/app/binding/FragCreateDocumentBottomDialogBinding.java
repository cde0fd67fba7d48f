/*
 * Connects the two text entries of the create-document dialog to a CreateDocumentListener. The
 * first rebind after construction sets this binding as the click listener of both views; onClick
 * then reads the current viewModel on each click. Because listeners look the model up at click
 * time, setViewModel never has to touch the views again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

import app.config.BindingIds;
import document.CreateDocumentBottomSheet.CreateDocumentListener;

/**
 * Binds frag_create_documment_bottom_dialog: a click on titleText calls
 * viewModel.onCreateDocument() and one on subtitleText calls viewModel.onImportDocument(); with no
 * viewModel a click does nothing.
 */
public class FragCreateDocumentBottomDialogBinding extends CreateDocumentDialogBinding
        implements View.OnClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0: viewModel replaced; bit 1: full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.subtitle_text, 2);
    }

    public FragCreateDocumentBottomDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root at index 0, then one slot per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragCreateDocumentBottomDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (TextView) bindings[1],
            (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set, replacing any pending bit 0; nothing is lost, since onClick reads
            // viewModel live.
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
        if (BindingIds.viewModel == variableId) {
            // The cast throws ClassCastException if a value of another type is passed for the
            // viewModel id.
            setViewModel((CreateDocumentListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CreateDocumentListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0 is recorded, but executeBindings acts only on bit 1, so this rebind just
            // clears the flags; for example, flags 0x1 give (0x1 & 0x2) == 0 and no listener is
            // set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listeners read viewModel when clicked, so they are set once, on the full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            titleText.setOnClickListener(this);
            subtitleText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Copied once into a local, so a setViewModel(null) from another thread between the null
        // check and the call cannot cause a NullPointerException.
        CreateDocumentListener listener = viewModel;
        if (listener == null) {
            return;
        }
        // Views are compared by identity; a click from any other view falls through both branches
        // and does nothing.
        if (view == titleText) {
            listener.onCreateDocument();
        } else if (view == subtitleText) {
            listener.onImportDocument();
        }
    }
}
