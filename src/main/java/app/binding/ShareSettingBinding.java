/*
 * Concrete binding for a share-settings panel driven by a NodeShareViewModel. A switch shows the
 * shared state and is enabled only for owners. A text line shows either an owner tip or a
 * permission warning, and a container and the tip line swap visibility once loading finishes.
 * setViewModel and the three observable callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots those bits, reads the model's shared, owner and loaded values,
 * re-registers listeners on them and updates only the views whose inputs changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.R;

import app.config.BindingIds;
import app.viewmodel.NodeShareViewModel;

public class ShareSettingBinding extends ShareSettingBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit meanings: 1 means loaded changed, 2 shared changed, 4 owner changed, 8 view model
     * replaced, 16 full invalidate. Higher bits are only set on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // Slots 4 to 7 are found by id; slots 0 to 3 are the root and the tagged views whose tags
        // the constructor clears.
        viewIdMap.put(R.id.type_tv, 4);
        viewIdMap.put(R.id.wechat, 5);
        viewIdMap.put(R.id.email, 6);
        viewIdMap.put(R.id.more, 7);
    }

    public ShareSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    /**
     * Called for local field 2, which executeBindings registers to viewModel.owner; only a
     * whole-object change (BindingIds.all) marks bit 4.
     */
    private boolean onSwitchCheckedChanged(ObservableBoolean sender, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 0 tracks viewModel.loaded; a change sets bit 1, which reruns the visibility
     * logic.
     */
    private boolean onStatusChanged(MutableLiveData<Boolean> sender, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles local field 1, which executeBindings registers to viewModel.shared; bit 2 reruns the
     * switch, visibility and status checks.
     */
    private boolean onTipsChanged(ObservableBoolean sender, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable NodeShareViewModel viewModel) {
        // Bit 8 is in every mask below, so a new model refreshes all views; requestRebind
        // schedules executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps any change that arrives during this
        // pass for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NodeShareViewModel viewModel = this.viewModel;
        boolean shareSwitchIsShare = false;
        boolean shareSwitchIsNotShare = false;
        ObservableBoolean shareSwitchIsShare1 = null;
        ObservableBoolean shareSwitchIsOwner = null;
        boolean shareSwitchIsOwner1 = false;
        java.lang.String textViewAndroidS = null;
        boolean statusInvisible = false;
        boolean statusVisible = false;
        boolean safeUnboxStatus = false;
        LiveData status = null;

        // Mask 31 covers all five input bits. Mask 27 is loaded, shared, model and invalidate;
        // mask 28 is owner, model and invalidate.
        if ((dirtyFlags & 31L) != 0) {


            if ((dirtyFlags & 27L) != 0) {
                if (viewModel != null) {
                    shareSwitchIsShare1 = viewModel.shared;
                }
                // Moves listener slot 1 onto the current shared observable, or drops it when the
                // model or the field is null, so later toggles reach onTipsChanged.
                updateRegistration(1, shareSwitchIsShare1);


                if (shareSwitchIsShare1 != null) {
                    shareSwitchIsShare = shareSwitchIsShare1.get();
                }
                // Exactly one of 64 or 256 ends up set, since shared and its negation cannot both
                // be false; mask 320 below therefore reads loaded whenever this block ran.
                if ((dirtyFlags & 27L) != 0) {
                    if (shareSwitchIsShare) {
                        dirtyFlags |= 64L;
                    }
                    else {
                        dirtyFlags |= 32L;
                    }
                }
                shareSwitchIsNotShare = ((shareSwitchIsShare) ? (false) : (true));
                if ((dirtyFlags & 27L) != 0) {
                    if (shareSwitchIsNotShare) {
                        dirtyFlags |= 256L;
                    }
                    else {
                        dirtyFlags |= 128L;
                    }
                }
            }
            if ((dirtyFlags & 28L) != 0) {
                if (viewModel != null) {
                    shareSwitchIsOwner = viewModel.owner;
                }
                updateRegistration(2, shareSwitchIsOwner);


                // With no model, owner reads false, so the switch is disabled and the warning text
                // is chosen.
                if (shareSwitchIsOwner != null) {
                    shareSwitchIsOwner1 = shareSwitchIsOwner.get();
                }
                if ((dirtyFlags & 28L) != 0) {
                    if (shareSwitchIsOwner1) {
                        dirtyFlags |= 16384L;
                    }
                    else {
                        dirtyFlags |= 8192L;
                    }
                }


                if (shareSwitchIsOwner1) {
                    textViewAndroidS = this.tipsView.getResources().getString(R.string.share_document_tips);
                }
                else {
                    textViewAndroidS = this.tipsView.getResources().getString(R.string.share_document_permission_warn);
                }
            }
        }
        // Only reached through the 64 or 256 bits set above, so a change to owner alone (bit 4)
        // skips reading loaded.
        if ((dirtyFlags & 320L) != 0) {


            if ((dirtyFlags & 320L) != 0) {
                if (viewModel != null) {
                    status = viewModel.loaded;
                }
                updateLiveDataRegistration(0, status);


                // A null LiveData or a value not yet posted unboxes to false, so both the tips
                // line and the container stay invisible until loading reports true.
                safeUnboxStatus = ViewDataBinding.safeUnbox(status != null ? (Boolean) status.getValue() : null);
            }
        }
        // the container shows while shared and loaded, the tips while not shared and loaded
        if ((dirtyFlags & 27L) != 0) {

            // Example: with shared true and loaded true, statusInvisible is true and statusVisible
            // is false, so the container becomes visible and the tips line invisible.
            if (shareSwitchIsShare) {
                statusInvisible = safeUnboxStatus;
            }
            else {

                statusInvisible = false;
            }
            if ((dirtyFlags & 27L) != 0) {
                if (statusInvisible) {
                    dirtyFlags |= 1024L;
                }
                else {
                    dirtyFlags |= 512L;
                }
            }
            if (shareSwitchIsNotShare) {
                statusVisible = safeUnboxStatus;
            }
            else {

                statusVisible = false;
            }
            if ((dirtyFlags & 27L) != 0) {
                if (statusVisible) {
                    dirtyFlags |= 4096L;
                }
                else {
                    dirtyFlags |= 2048L;
                }
            }
        }
        if ((dirtyFlags & 28L) != 0) {

            TextViewBindingAdapter.setText(this.tipsView, textViewAndroidS);
            this.shareSwitch.setEnabled(shareSwitchIsOwner1);
        }
        if ((dirtyFlags & 27L) != 0) {

            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so hidden views keep their layout
            // space.
            this.tipsView.setVisibility(((statusVisible) ? (0) : (4)));
            this.containerView.setVisibility(((statusInvisible) ? (0) : (4)));
        }
        // Mask 26 omits the loaded bit, so a change in loading alone never resets the switch's
        // checked state.
        if ((dirtyFlags & 26L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.shareSwitch, shareSwitchIsShare);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, because every input mask used in executeBindings includes
            // it.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers match the updateRegistration and updateLiveDataRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onStatusChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onTipsChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onSwitchCheckedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((NodeShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    private ShareSettingBinding(DataBindingComponent bindingComponent, View semanticallySameAsRoot, Object[] views) {
        super(bindingComponent, semanticallySameAsRoot, 3,
                (android.widget.TextView) views[6]
        , (android.widget.TextView) views[7]
        , (android.widget.TextView) views[2]
        , (android.widget.LinearLayout) views[3]
        , (android.widget.Switch) views[1]
        , (android.widget.TextView) views[4]
        , (android.widget.TextView) views[5]
        );
        this.rootLayout = (android.widget.RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.tipsView.setTag(null);
        this.containerView.setTag(null);
        this.shareSwitch.setTag(null);
        setRootTag(semanticallySameAsRoot);
        // The flags go from all ones to 16, so the first executeBindings pass fills every view.
        invalidateAll();
    }
}
