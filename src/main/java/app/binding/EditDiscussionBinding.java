/*
 * Binds a create-folder form to FolderCreateViewModel, with two-way text for the name and the
 * description. Bit 1 marks the description as changed, bit 2 the name, bit 4 the view model, and
 * bit 8 a full invalidation. executeBindings observes both LiveData values, reads them, and picks
 * a grey or purple subtitle background depending on whether the name is null or empty. It then
 * writes both texts. Inverse text watchers push edits back into the LiveData. A click on the
 * subtitle calls createFolder with the current name and description.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.click.ClickHandler;
import app.config.BindingIds;
import app.thoughts.node.FolderCreateViewModel;

import com.lanvaza.thoughts.R;

public class EditDiscussionBinding extends EditDiscussionBindingBase implements ClickHandler.Listener
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static
    {
        // Toolbar, title, content layout and divider are found by id in slots 4 to 7; slots 0 to 3
        // come from binding tags.
        viewIdMap = new SparseIntArray();
        viewIdMap.put( R.id.tool_bar, 4 );
        viewIdMap.put( R.id.title_tv, 5 );
        viewIdMap.put( R.id.content, 6 );
        viewIdMap.put( R.id.divider, 7 );
    }

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * A ClickHandler with source id 1 that forwards clicks to onClick; it is attached to the
     * subtitle during the first pass.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Inverse listeners that copy edited text back into the name and description LiveData; they
     * are built in the constructor.
     */
    private InverseBindingListener titleWatcher;
    private InverseBindingListener descriptionWatcher;
    /**
     * -1 sets every bit, so the form counts as dirty before its first pass.
     */
    private long pendingFlags = -1;


    public EditDiscussionBinding( @Nullable DataBindingComponent root, @NonNull View view )
    {
        // The count 8 sizes the bindings array for slots 0 to 7.
        this( root, view, mapBindings( root, view, 8, includedLayouts, viewIdMap ) );
    }


    /**
     * sourceId is not checked because only one click handler exists. If the view model or either
     * LiveData is null, nothing happens; a null name or description value is still passed on to
     * createFolder.
     */
    @Override
    public final void onClick( int sourceId, View callbackArg )
    {
        FolderCreateViewModel viewModel = this.viewModel;
        if ( viewModel != null )
        {
            LiveData<String> nameLd = viewModel.getNameLiveData();
            if ( nameLd != null )
            {
                String name = nameLd.getValue();
                LiveData descriptionLd = viewModel.getDescriptionLiveData();
                if ( descriptionLd != null )
                {
                    String description = (String) descriptionLd.getValue();
                    viewModel.createFolder( name, description );
                }
            }
        }
    }


    /**
     * Sets the 'ViewModel' field of binding
     *
     * @param folderCreateViewModel view model to bind
     */
    @Override
    public void setViewModel( @Nullable FolderCreateViewModel folderCreateViewModel )
    {
        // Bit 4 is inside both mask 13 and mask 14, so the next pass fetches and re-registers both
        // LiveData from the new view model.
        this.viewModel = folderCreateViewModel;
        synchronized ( this )
        {
            pendingFlags |= 4;
        }
        notifyPropertyChanged( BindingIds.viewModel );
        super.requestRebind();
    }


    /**
     * Mask 15 means any of bits 1, 2, 4 or 8 is set; mask 13 is description, view model or
     * invalidation; mask 14 is name, view model or invalidation. Example: typing in the name field
     * sets only bit 2; 2 & 13 is 0, so the description is skipped, while 2 & 14 is 2, so the name
     * branch runs.
     */
    @Override
    protected void executeBindings()
    {
        String description = null;
        long flags;
        String name = null;
        boolean nameLDNull = false;
        Drawable subtitleDynamics = null;
        boolean nameLDEmpty = false;
        synchronized ( this )
        {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        FolderCreateViewModel viewModel = this.viewModel;
        if ( ( 15 & flags ) != 0 )
        {
            if ( ( 13 & flags ) != 0 )
            {
                LiveData descriptionLiveData = null;
                if ( viewModel != null )
                {
                    descriptionLiveData = viewModel.getDescriptionLiveData();
                }
                // Registers the description LiveData as local field 0, so its changes arrive in
                // onFieldChange case 0; passing null drops any earlier registration. LiveData is
                // observed only while the binding has a lifecycle owner.
                updateLiveDataRegistration( 0, descriptionLiveData );
                if ( descriptionLiveData != null )
                {
                    description = (String) descriptionLiveData.getValue();
                }
            }
            if ( ( 14 & flags ) != 0 )
            {
                LiveData nameLiveData = null;
                if ( viewModel != null )
                {
                    nameLiveData = viewModel.getNameLiveData();
                }
                // Registers the name LiveData as local field 1, which routes its changes to
                // onTitleChanged.
                updateLiveDataRegistration( 1, nameLiveData );
                if ( nameLiveData != null )
                {
                    name = (String) nameLiveData.getValue();
                } else
                {
                    name = null;
                }
                nameLDNull = ( name == null );
                long subtitleBG = flags;
                // Bit 128 records a null name and bit 64 a non-null one; bit 64 gates the isEmpty
                // check below.
                if ( ( 14 & subtitleBG ) != 0 )
                {
                    if ( nameLDNull )
                    {
                        subtitleBG |= 128L;
                        flags = subtitleBG;
                    } else
                    {
                        subtitleBG |= 64L;
                        flags = subtitleBG;
                    }
                }
            }
        }
        // isEmpty is called only when the name is known to be non-null; for a null name
        // nameLDEmpty stays false and the null test alone decides.
        if ( ( 64 & flags ) != 0 )
        {
            if ( name != null )
            {
                nameLDEmpty = name.isEmpty();
            } else
            {
                nameLDEmpty = false;
            }
        }
        if ( ( 14 & flags ) != 0 )
        {
            // Grey background while the name is missing or empty
            boolean nameLDNullOrEmpty = nameLDNull || nameLDEmpty;
            int subtitleBGRes;
            if ( nameLDNullOrEmpty )
            {
                subtitleBGRes = R.drawable.bg_round_grey;
            } else
            {
                subtitleBGRes = R.drawable.bg_round_purple;
            }
            if ( ( 14 & flags ) != 0 )
            {
                if ( nameLDNullOrEmpty )
                {
                    flags |= 32L;
                } else
                {
                    flags |= 16L;
                }
            }
            // The drawable is resolved through AppCompatResources with the subtitle's own context,
            // so its theme applies.
            Context subtitleContext = subtitleView.getContext();
            subtitleDynamics = AppCompatResources.getDrawable( subtitleContext, subtitleBGRes );
        }
        if ( ( 14 & flags ) != 0 )
        {
            // Background and title text share mask 14, so both always reflect the same name value.
            ViewBindingAdapter.setBackground( subtitleView, subtitleDynamics );
            TextViewBindingAdapter.setText( titleEdit, name );
        }
        // Bit 8 comes only from invalidateAll, which the constructor calls, so the click listener
        // and watchers are attached at construction and again after any later invalidateAll.
        if ( ( 8 & flags ) != 0 )
        {
            subtitleView.setOnClickListener( clickListener );
            // The before, on and after callbacks are null, so only the inverse listener runs when
            // the text changes.
            TextViewBindingAdapter.setTextWatcher( titleEdit, null, null, null, titleWatcher );
            TextViewBindingAdapter.setTextWatcher( descriptionEdit, null, null, null, descriptionWatcher );
        }
        if ( ( flags & 13 ) != 0 )
        {
            // The description text is written whenever mask 13 matches, which includes the first
            // pass and every view model change.
            TextViewBindingAdapter.setText( descriptionEdit, description );
        }
    }


    @Override
    public boolean hasPendingBindings()
    {
        synchronized ( this )
        {
            if ( pendingFlags != 0 )
            {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll()
    {
        synchronized ( this )
        {
            // Replaces any pending bits with 8 alone, which still matches masks 13, 14 and 15, so
            // the pass rebuilds everything.
            pendingFlags = 8;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if ( BindingIds.viewModel == variableId )
        {
            setViewModel( (FolderCreateViewModel) variable );
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the description and 1
        // is the name.
        switch ( localFieldId )
        {
            case 0:
                return onDescriptionChanged( (MutableLiveData<String>) object, fieldId );
            case 1:
                return onTitleChanged( (MutableLiveData<String>) object, fieldId );
        }
        return false;
    }


    private EditDiscussionBinding( DataBindingComponent root, View view, Object[] bindings )
    {
        // A local field count of 2 reserves the two LiveData observation slots used by
        // executeBindings.
        super( root, view, 2, (TextView) bindings[3], (LinearLayout) bindings[6], (View) bindings[7], (EditText)
                bindings[1], (EditText) bindings[2], (TextView) bindings[5], (Toolbar) bindings[4] );
        // Writing the edit into the name LiveData triggers onTitleChanged, which marks bit 2. The
        // following pass then re-reads the name and updates the subtitle background as the user
        // types.
        titleWatcher = new InverseBindingListener()
        {
            @Override
            public void onChange()
            {
                String editValue = TextViewBindingAdapter.getTextString( titleEdit );
                FolderCreateViewModel viewModel = EditDiscussionBinding.this.viewModel;
                if ( viewModel != null )
                {
                    MutableLiveData<String> nameLiveData = viewModel.getNameLiveData();
                    if ( nameLiveData != null )
                    {
                        nameLiveData.setValue( editValue );
                    }
                }
            }
        };
        // The same two-way path for the description, except that the change marks bit 1 and no
        // background depends on it.
        descriptionWatcher = new InverseBindingListener()
        {
            @Override
            public void onChange()
            {
                String editValue = TextViewBindingAdapter.getTextString( descriptionEdit );
                FolderCreateViewModel viewModel = EditDiscussionBinding.this.viewModel;
                if ( viewModel != null )
                {
                    MutableLiveData<String> descriptionLiveData = viewModel.getDescriptionLiveData();
                    if ( descriptionLiveData != null )
                    {
                        descriptionLiveData.setValue( editValue );
                    }
                }
            }
        };
        subtitleView.setTag( null );
        titleEdit.setTag( null );
        descriptionEdit.setTag( null );
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag( null );
        setRootTag( view );
        // Created before invalidateAll so that the first pass, run under bit 8, has a listener to
        // attach.
        clickListener = new ClickHandler( this, 1 );

        invalidateAll();
    }


    /**
     * Only BindingIds.all counts as a change; returning true makes ViewDataBinding request a
     * rebind, which picks up bit 2.
     */
    private boolean onTitleChanged( MutableLiveData<String> nameLiveData, int fieldId )
    {
        if ( fieldId == BindingIds.all )
        {
            synchronized ( this )
            {
                pendingFlags |= 2;
            }
            return true;
        }
        return false;
    }


    /**
     * Mirrors onTitleChanged for the description LiveData, but marks bit 1, which only mask 13
     * matches.
     */
    private boolean onDescriptionChanged( MutableLiveData<String> descriptionLiveData, int fieldId )
    {
        if ( fieldId == BindingIds.all )
        {
            synchronized ( this )
            {
                pendingFlags |= 1;
            }
            return true;
        }
        return false;
    }
}
