/*
 * Connects a text-editing control layout to EmptyStateBinding. The public constructor first maps
 * the inflated tree into an array, and only then can the private constructor cast the slots and
 * hand them to the superclass. The last constructor step, invalidateAll, marks one pass as
 * pending. executeBindings consumes that pass without touching any view, so hasPendingBindings is
 * true only between an invalidateAll and the next pass.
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
 * Binds layout_create_doc_text_control: the root in slot 0 and its views by id. With no variables, executeBindings
 * only resets the flags.
 */
public class LayoutCreateDocTextControlBinding extends EmptyStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each value is a slot index in the bindings array. Slots 1 to 13 must line up with the
     * argument order in the private constructor, where slot n becomes the nth view argument after
     * localFieldCount.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.doc_text_control_fl, 1);
        sViewsWithIds.put(R.id.doc_text_control_normal_rl, 2);
        sViewsWithIds.put(R.id.doc_text_control_select_rl, 3);
        sViewsWithIds.put(R.id.doc_text_control_normal_font_iv, 4);
        sViewsWithIds.put(R.id.doc_text_control_normal_inset_iv, 5);
        sViewsWithIds.put(R.id.doc_text_control_normal_previous_iv, 6);
        sViewsWithIds.put(R.id.doc_text_control_normal_next_iv, 7);
        sViewsWithIds.put(R.id.doc_text_control_select_more_iv, 8);
        sViewsWithIds.put(R.id.doc_text_control_select_bold_iv, 9);
        sViewsWithIds.put(R.id.doc_text_control_select_i_iv, 10);
        sViewsWithIds.put(R.id.doc_text_control_select_bottom_line_iv, 11);
        sViewsWithIds.put(R.id.doc_text_control_select_bottom_del_line_iv, 12);
        sViewsWithIds.put(R.id.doc_text_control_select_link_iv, 13);
    }

    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public LayoutCreateDocTextControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one root slot plus the 13 ids above. The count must stay one more than the largest
        // slot index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LayoutCreateDocTextControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (android.widget.FrameLayout) bindings[1],
            (android.widget.RelativeLayout) bindings[2],
            (android.widget.RelativeLayout) bindings[3],
            (android.widget.ImageView) bindings[4],
            (android.widget.ImageView) bindings[5],
            (android.widget.ImageView) bindings[6],
            (android.widget.ImageView) bindings[7],
            (android.widget.ImageView) bindings[8],
            (android.widget.ImageView) bindings[9],
            (android.widget.ImageView) bindings[10],
            (android.widget.ImageView) bindings[11],
            (android.widget.ImageView) bindings[12],
            (android.widget.ImageView) bindings[13]);
        // Slot 0, the root, is not passed to the superclass. Its tag is cleared here, and
        // setRootTag then stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        // This sets the pending bit and calls requestRebind, which schedules executeBindings.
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
            // Resetting to 0 is the only effect of a pass and is what makes hasPendingBindings
            // turn false.
            dirtyFlags = 0;
        }
    }
}
