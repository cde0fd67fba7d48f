/*
 * Shows one user as a circular avatar and a name. setUser stores the model, sets bit 0x1 and
 * requests a rebind, and executeBindings later copies avatarUrl and name into the two views.
 * invalidateAll uses bit 0x2, and both bits fall in mask 3, so either one rewrites both views. The
 * User object is not observed, so edits to its fields appear only after setUser or invalidateAll
 * is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanvaza.thoughts.model.User;

import app.config.BindingIds;

public class UserItemBindingImpl extends UserAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public UserItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: root 0, avatar 1 and name 2; no view is mapped by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]    // avatar
                , (TextView) bindings[2]   // nameText
        );

        this.avatar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void setUser(@Nullable User user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.user);
        super.requestRebind();
    }

    /**
     * 绑定xml和model。包含xml设置好之后的构建(binding的构建)
     */
    @Override
    protected void executeBindings() {
        String userName = null; // .
        long dirtyFlags = 0; // .
        String userAvatar = null; // .

        // 线程安全避免数据读取造成的冲突
        synchronized (this) {
            // Taking a snapshot and clearing the flags under the lock means a setUser during the
            // pass sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        User currentUser = this.user; // .

        // Mask 3 is 0x1 | 0x2, so a new user and a full invalidation take the same path.
        long dirtyFlagVar = dirtyFlags & 3L;
        // model:绑定的数据模型
        if (dirtyFlagVar != 0L) {
            // With a null user, both name and avatar are passed on to the adapters as null.
            if (currentUser != null) {
                userName = currentUser.name; // .
                userAvatar = currentUser.avatarUrl; // .
            }
        }

        // view：设置视图属性
        if (dirtyFlagVar != 0L) {
            BindingAdapters.loadCircleImage(this.avatar, userAvatar); // 设置图标
            TextViewBindingAdapter.setText(this.nameText, userName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingFlag) {
        // The constructor declares zero observed fields, so no callback can arrive here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the user id is accepted; any other id returns false.
        if (BindingIds.user == variableId) {
            setUser((User) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
