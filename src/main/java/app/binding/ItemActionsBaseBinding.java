/*
 * Holds the views of the admin-or-member choice row, set once by a concrete subclass. Each choice
 * has a FrameLayout, a TextView label and an AppCompatImageView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the two-choice member role row (admin or member).
 */
public abstract class ItemActionsBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adminFl;
    @NonNull
    public final TextView adminTv;
    @NonNull
    public final FrameLayout memberFl;
    @NonNull
    public final TextView memberTv;
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final AppCompatImageView selectAdminIv;
    @NonNull
    public final AppCompatImageView selectMemberIv;

    /**
     * The arguments follow the alphabetical order of the field names rather than grouping by
     * choice; adminFl and memberFl share a type, as do the two TextViews and the two image views,
     * so a swap would still compile.
     */
    protected ItemActionsBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout adminFl, TextView adminTv, FrameLayout memberFl, TextView memberTv, LinearLayout row, AppCompatImageView selectAdminIv, AppCompatImageView selectMemberIv) {
        super(bindingComponent, root, localFieldCount);
        this.adminFl = adminFl;
        this.adminTv = adminTv;
        this.memberFl = memberFl;
        this.memberTv = memberTv;
        this.row = row;
        this.selectAdminIv = selectAdminIv;
        this.selectMemberIv = selectMemberIv;
    }
}
