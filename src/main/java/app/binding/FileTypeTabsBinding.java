/*
 * Binds a row of three checkable tabs and has no variables, so rebinding has nothing to set. The
 * only work is looking up the tabs and handing them to BaseCheckedTabsBinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class FileTypeTabsBinding extends BaseCheckedTabsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The doc tab takes index 1, the folder tab 2 and the file tab 3. The constructor passes
        // index 3 before index 2 to follow the base's doc, file, folder argument order.
        sViewsWithIds.put(R.id.doc_ctv, 1);
        sViewsWithIds.put(R.id.folder_ctv, 2);
        sViewsWithIds.put(R.id.file_ctv, 3);
    }

    private long dirtyFlags = -1;
    public FileTypeTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FileTypeTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckedTextView) bindings[1]
            , (android.widget.CheckedTextView) bindings[3]
            , (android.widget.CheckedTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // rootLayout is the row at index 0. Its lookup tag is cleared, and setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. requestRebind then leads to executeBindings, which only
                // clears it again.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, and the flag is read under the same lock its
            // writers hold.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

  }
