/*
 * Connects a bottom-sheet layout to FooterBinding. Unlike the text-control binding, it hands the
 * root itself, slot 0 cast to LinearLayout, to the superclass, followed by one ImageView and three
 * TextViews from slots 1 to 4. Construction ends with invalidateAll, so one empty pass stays
 * pending until executeBindings clears dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

/**
 * Binds layout_text_inset_bottom_sheet: the root in slot 0 and its views by id. With no variables, executeBindings
 * only resets the flags.
 */
public class LayoutTextInsetBottomSheetBinding extends FooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_inset_cancel_iv, 1);
        sViewsWithIds.put(R.id.text_inset_image_tv, 2);
        sViewsWithIds.put(R.id.text_inset_picture_tv, 3);
        sViewsWithIds.put(R.id.text_inset_separate_line_tv, 4);
    }

    private long dirtyFlags = -1;

    public LayoutTextInsetBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutTextInsetBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts is fixed by the slot numbers in sViewsWithIds. If the layout's
        // root is not a LinearLayout, the first cast throws ClassCastException.
        super(bindingComponent, root, 0,
            (android.widget.LinearLayout) bindings[0],
            (android.widget.ImageView) bindings[1],
            (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[4]);
        // The root's tag is cleared before setRootTag attaches this binding to it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view holds an expression, so the pass only resets the flags.
            dirtyFlags = 0;
        }
    }
}
