/*
 * Holds the rows of the folder actions sheet, and its root layout, as final LinearLayout fields,
 * set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the folder actions sheet: one row per action.
 */
public abstract class FolderActionsBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout collaborateItem;
    @NonNull
    public final LinearLayout copyLinkItem;
    @NonNull
    public final LinearLayout deleteItem;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout moveItem;

    /**
     * The parameters follow the field names alphabetically, so rootLayout comes fourth, between
     * the rows. Every parameter is a LinearLayout, so a misordered argument compiles but swaps the
     * rows.
     */
    protected FolderActionsBase(Object bindingComponent, View root, int localFieldCount, LinearLayout collaborateItem, LinearLayout copyLinkItem, LinearLayout deleteItem, LinearLayout rootLayout, LinearLayout moveItem) {
        super(bindingComponent, root, localFieldCount);
        this.collaborateItem = collaborateItem;
        this.copyLinkItem = copyLinkItem;
        this.deleteItem = deleteItem;
        this.rootLayout = rootLayout;
        this.moveItem = moveItem;
    }
}
