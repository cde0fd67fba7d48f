/*
 * Binds the edit page. The title and content edit fields show and write back two LiveData strings
 * of a rename view model, the submit label is grey while the name is empty, and tapping it passes
 * both current values to rename. Changes arrive through setViewModel, the two LiveData observers
 * or invalidateAll, and each ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * reads and clears those bits and updates only the views they cover. Typing flows back through the
 * two inverse listeners into the LiveData, which reports the change and triggers another rebind.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.R;

import app.click.ClickHandler;
import app.config.BindingIds;
import app.thoughts.node.NodeRenameViewModel;

public class EditPageBinding extends BaseEditToolbarBinding implements ClickHandler.Listener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The toolbar, title label, content container and divider are found by id at indices 4 to
        // 7. The submit label and the two edit fields, at 1 to 3, are found through their layout
        // tags, and the root sits at 0.
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited title back into the view model's name LiveData
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(titleEdit);
            // The view model is read at the moment of the edit, so typing before any model is set
            // changes nothing.
            NodeRenameViewModel viewModel = EditPageBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelNameLiveData = viewModel.getNameLiveData();
                if (viewModelNameLiveData != null) {
                    // Setting the value fires the observer in local slot 0, which sets bit 0x1 and
                    // rebinds. The text adapter skips setText when the text already matches, so
                    // the write-back does not loop.
                    viewModelNameLiveData.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener contentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited content back into the view model's content LiveData
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(contentEdit);
            // Same write-back as the title listener, but for the content field, local slot 1 and
            // bit 0x2.
            NodeRenameViewModel viewModel = EditPageBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelContentLiveData = viewModel.getContentLiveData();
                if (viewModelContentLiveData != null) {
                    viewModelContentLiveData.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Flag bits are 0x1 for a name LiveData change, 0x2 for a content change, 0x4 for a new view
     * model and 0x8 for a full invalidation.
     */
    private long dirtyFlags = -1;
    public EditPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two LiveData observer slots used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.submitTv.setTag(null);
        this.titleEdit.setTag(null);
        this.contentEdit.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // One ClickHandler with callback id 1 serves the submit label; onClick does not read the
        // id.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the only bit that attaches the click and text listeners. It also falls
                // inside both 0xd and 0xe, so a full pass refreshes every view.
                dirtyFlags = 0x8L;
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
        if (BindingIds.viewModel == variableId) {
            setViewModel((NodeRenameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NodeRenameViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xd and 0xe, so a new model re-registers both observers and
            // refreshes both fields, but the listeners are not attached again.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the name LiveData and slot 1 the content LiveData, as registered in
        // executeBindings; any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNameLiveData, int fieldId) {
        // Only notices carrying BindingIds.data set bit 0x1, and returning true asks the base
        // class to rebind.
        if (fieldId == BindingIds.data) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onContentChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContentLiveData, int fieldId) {
        if (fieldId == BindingIds.data) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a change arriving during the pass sets
        // fresh bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NodeRenameViewModel viewModel = this.viewModel;
        String viewModelNameLiveDataValue = null;
        Drawable submitBackground = null;
        String viewModelContentLiveDataValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers a name change, a new model or a full pass.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> viewModelNameLiveData = null;
                if (viewModel != null) {
                    viewModelNameLiveData = viewModel.getNameLiveData();
                }
                boolean nameEmpty = false;
                // Registering slot 0 even with null drops any observer left on an earlier model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelNameLiveData);
                if (viewModelNameLiveData != null) {
                    viewModelNameLiveDataValue = viewModelNameLiveData.getValue();
                }
                // A null name leaves nameEmpty false. For example, a missing value gives the
                // purple background, while an empty string gives the grey one.
                if (viewModelNameLiveDataValue != null) {
                    nameEmpty = viewModelNameLiveDataValue.isEmpty();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= nameEmpty ? 0x20L : 0x10L;
                }
                // grey submit button while the name is empty
                submitBackground = AppCompatResources.getDrawable(submitTv.getContext(),
                        nameEmpty ? R.drawable.bg_round_grey : R.drawable.bg_round_purple);
            }
            // 0xe covers a content change, a new model or a full pass, and slot 1 is re-registered
            // the same way.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> viewModelContentLiveData = null;
                if (viewModel != null) {
                    viewModelContentLiveData = viewModel.getContentLiveData();
                }
                updateLiveDataRegistration(1, viewModelContentLiveData);
                if (viewModelContentLiveData != null) {
                    viewModelContentLiveDataValue = viewModelContentLiveData.getValue();
                }
            }
        }
        // Any bit in 0xd also passed the block at 432, so the background and title set here are
        // the freshly computed values.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.submitTv, submitBackground);
            TextViewBindingAdapter.setText(this.titleEdit, viewModelNameLiveDataValue);
        }
        // The text watchers carry no before, on or after callbacks, only the inverse listener that
        // writes back into the LiveData.
        if ((dirtyFlags & 0x8L) != 0) {

            this.submitTv.setOnClickListener(clickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, titleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEdit, null, null, null, contentListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.contentEdit, viewModelContentLiveDataValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        // rename runs only when the model and both LiveData exist; the two values may still be
        // null and are passed as they are.
        NodeRenameViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData<String> viewModelNameLiveData = viewModel.getNameLiveData();
            if (viewModelNameLiveData != null) {
                String viewModelNameLiveDataData = viewModelNameLiveData.getValue();
                LiveData<String> viewModelContentLiveData = viewModel.getContentLiveData();
                if (viewModelContentLiveData != null) {
                    viewModel.rename(viewModelNameLiveDataData, viewModelContentLiveData.getValue());
                }
            }
        }
    }

  }
