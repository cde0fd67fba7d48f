/*
 * Binds a workspace row. setWorkspace stores the model, marks flag 0x1 and requests a rebind, and
 * executeBindings then copies the logo, name and description into the three views, loading the
 * logo through BindingAdapters.loadImage. With no id table, all four views, root included, are
 * found through their layout tags, and those tags are cleared after the lookup.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.model.Workspace;

import app.config.BindingIds;

public class WorkspaceItemBinding extends WorkspaceItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * 0x1 marks a new workspace and 0x2 a full invalidation; executeBindings acts when either is
     * set, which is the mask 0x3.
     */
    private long dirtyFlags = -1;
    public WorkspaceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WorkspaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The text view at index 3, the image at 1 and the text view at 2 are passed in that order
        // to WorkspaceItemBinding2's constructor.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.workspace is accepted; for any other id nothing is stored and false is
        // returned.
        if (BindingIds.workspace == variableId) {
            setWorkspace((Workspace) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWorkspace(@Nullable Workspace workspace) {
        // Null is accepted, and the next pass then sets both texts to null and passes a null logo
        // to loadImage.
        this.workspace = workspace;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.workspace);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and reset under the lock, so a setWorkspace during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.lanvaza.thoughts.model.Workspace workspace = this.workspace;
        java.lang.String workspaceLogo = null;
        java.lang.String workspaceName = null;
        java.lang.String workspaceDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null workspace all three values stay null, so the views are set to null
                // rather than keeping earlier values.
                if (workspace != null) {
                    // read workspace.logo
                    workspaceLogo = workspace.logo;
                    // read workspace.description
                    workspaceDescription = workspace.description;
                    // read workspace.name
                    workspaceName = workspace.name;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleView.setText(workspaceDescription);
            // loadImage gets the logo string exactly as read, including null.
            app.binding.BindingAdapters.loadImage(this.iconView, workspaceLogo);
            this.subtitleView.setText(workspaceName);
        }
    }

  }
