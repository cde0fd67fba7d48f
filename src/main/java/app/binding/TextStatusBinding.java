/*
 * Builds a HeaderBinding from an inflated bottom sheet. mapBindings fills a fifteen-slot array;
 * the private constructor casts the root to LinearLayout and the other fourteen slots to
 * ImageView, and hands them to HeaderBinding in slot order. It then tags the root and calls
 * invalidateAll, which marks the binding dirty and requests a rebind; the next executeBindings
 * clears the flag, so hasPendingBindings reports false.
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
 * Binds layout_text_status_bottom_sheet: the root in slot 0 and its views by id. With no variables, executeBindings
 * only resets the flags.
 */
public class TextStatusBinding extends HeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings; 0 is left for the root, so the fourteen ids take 1 to 14.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text_status_cancel_iv, 1);
        sViewsWithIds.put(R.id.text_status_h1_iv, 2);
        sViewsWithIds.put(R.id.text_status_h2_iv, 3);
        sViewsWithIds.put(R.id.text_status_h3_iv, 4);
        sViewsWithIds.put(R.id.text_status_quotation_iv, 5);
        sViewsWithIds.put(R.id.text_status_point_line_iv, 6);
        sViewsWithIds.put(R.id.text_status_number_line_iv, 7);
        sViewsWithIds.put(R.id.text_status_task_iv, 8);
        sViewsWithIds.put(R.id.text_status_code_iv, 9);
        sViewsWithIds.put(R.id.text_status_left_iv, 10);
        sViewsWithIds.put(R.id.text_status_center_iv, 11);
        sViewsWithIds.put(R.id.text_status_right_iv, 12);
        sViewsWithIds.put(R.id.text_status_do_left_iv, 13);
        sViewsWithIds.put(R.id.text_status_do_right_iv, 14);
    }

    /**
     * Starts with all bits set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public TextStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus the fourteen ids in the table; adding an id to the table means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private TextStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must equal HeaderBinding's parameter order, with the root first. For example,
        // text_status_code_iv was put at 9, so bindings[9] is the tenth view argument.
        super(bindingComponent, root, 0,
            (android.widget.LinearLayout) bindings[0],
            (android.widget.ImageView) bindings[1],
            (android.widget.ImageView) bindings[2],
            (android.widget.ImageView) bindings[3],
            (android.widget.ImageView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.ImageView) bindings[9],
            (android.widget.ImageView) bindings[10],
            (android.widget.ImageView) bindings[11],
            (android.widget.ImageView) bindings[12],
            (android.widget.ImageView) bindings[13],
            (android.widget.ImageView) bindings[14]);
        // Clears the tag mapBindings used to find the root.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all a rebind does; invalidateAll sets bit 0 again when a full pass
            // is wanted.
            dirtyFlags = 0;
        }
    }
}
