/*
 * Declares the typed view references of the create-folder form and a bindable
 * FolderCreateViewModel slot. Subclasses implement setViewModel to store the model and schedule a
 * rebind. getViewModel returns whatever was last stored, which is null until a model is set.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.thoughts.node.FolderCreateViewModel;

public abstract class EditDiscussionBindingBase extends ViewDataBinding
{
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final EditText titleEdit;
    @NonNull
    public final EditText descriptionEdit;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected FolderCreateViewModel viewModel;


    /**
     * Only stores the views; viewModel stays null until setViewModel is called.
     */
    protected EditDiscussionBindingBase( Object bindingComponent, View root, int localFieldCount,
                                         TextView subtitleView, LinearLayout contentLayout, View dividerView,
                                         EditText titleEdit, EditText descriptionEdit, TextView titleView,
                                         Toolbar toolbar )
    {
        super( bindingComponent, root, localFieldCount );
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.titleEdit = titleEdit;
        this.descriptionEdit = descriptionEdit;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }


    public abstract void setViewModel( @Nullable FolderCreateViewModel folderCreateViewModel );

    /**
     * Returns the stored model without side effects; a caller may receive null.
     */
    @Nullable
    public FolderCreateViewModel getViewModel() {
        return viewModel;
    }
}
