/*
 * Binds one discussion comment to a row showing an avatar, a name, the content and a recalled
 * notice. setComment stores the comment, marks flag bit 1 and requests a rebind; invalidateAll
 * marks bit 2. executeBindings takes and clears the flags under the lock. If either bit is set, it
 * reads the comment and its creator and pushes every derived value to the views. A recalled
 * comment hides the content block and shows a formatted notice built from the creator's name.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.BindingIds;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.Discussion;

public class CommentItemBinding extends CommentItemBindingBase
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static
    {
        // Only the time tag view is found by id, in slot 6; slots 0 to 5 are resolved through
        // their binding tags.
        viewIdMap = new SparseIntArray();
        viewIdMap.put( R.id.time_tag_tv, 6 );
    }

    /**
     * The root FrameLayout from slot 0, kept here because the base class takes no field for it.
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * -1 sets every bit, so the row counts as dirty until its first pass.
     */
    private long pendingFlags = -1L;


    public CommentItemBinding( @Nullable DataBindingComponent root, @NonNull View view )
    {
        // The count 7 sizes the bindings array for slots 0 to 6.
        this( root, view, mapBindings( root, view, 7, includedLayouts, viewIdMap ) );
    }


    /**
     * Sets the 'Comment' field of binding
     *
     * @param comment item to display
     */
    public void setComment( @Nullable Discussion.Comment comment )
    {
        // The field is written before the flag is raised, so the pass that the flag triggers reads
        // the new comment.
        this.comment = comment;
        synchronized ( this )
        {
            pendingFlags |= 1;
        }
        // notifyPropertyChanged informs observers of the comment property, and requestRebind
        // schedules executeBindings.
        notifyPropertyChanged( BindingIds.comment );
        super.requestRebind();
    }


    @Override
    protected void executeBindings()
    {
        String content = null;
        long pendingFlags;
        String recalledText = null;
        String avatarUrl = null;
        boolean isRecalled = false;
        boolean contentVisible = false;
        String userName = null;
        String recalledFormat;
        synchronized ( this )
        {
            // Flags are copied and cleared in one locked step, so a setComment that arrives during
            // this pass sets bits that survive for the next pass.
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        Discussion.Comment comment = this.comment;
        // Mask 3 covers bit 1 (comment set) and bit 2 (invalidateAll); either bit forces a full
        // refresh of every view.
        long l = pendingFlags & 3;
        if ( l != 0 )
        {
            Discussion.Comment.Creator creator;
            if ( comment != null )
            {
                content = comment.content;
                isRecalled = comment.isRecalled;
                creator = comment.creator;
            } else
            {
                // With a null comment the row shows as not recalled with empty texts: content is
                // visible, and name, content and avatar URL stay null.
                isRecalled = false;
                creator = null;
            }
            contentVisible = !isRecalled;
            if ( creator != null )
            {
                userName = creator.name;
                avatarUrl = creator.avatarUrl;
            }
            // The recalled_message resource is used as a format string with userName as its only
            // argument; when there is no creator, that argument is null.
            recalledFormat = recalledTv.getResources().getString( R.string.recalled_message );
            recalledText = String.format( recalledFormat, userName );
        }
        // All view writes sit behind the same mask, so the time tag view in slot 6 is never
        // written by this binding.
        if ( l != 0 )
        {
            BindingAdapters.loadCircleImage( avatarIv, avatarUrl );
            // contentLayout gets !isRecalled and recalledTv gets isRecalled, so the two blocks
            // always receive opposite visibility values.
            BindingAdapters.setVisible( contentLayout, contentVisible );
            TextViewBindingAdapter.setText( contentTv, content );
            TextViewBindingAdapter.setText( nameTv, userName );
            TextViewBindingAdapter.setText( recalledTv, recalledText );
            BindingAdapters.setVisible( recalledTv, isRecalled );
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
            // Replaces any pending bits with bit 2 alone, which still passes the mask 3 check in
            // executeBindings.
            pendingFlags = 2;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        // Only the comment id is accepted; any other id returns false so the caller can tell it
        // was not handled.
        if ( BindingIds.comment == variableId )
        {
            setComment( (Discussion.Comment) variable );
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        // The local field count is 0, so no observable is registered and no field change is ever
        // handled.
        return false;
    }

    private CommentItemBinding( DataBindingComponent root, View view, Object[] bindings )
    {
        // Slots 1 to 6 go to the base class; slot 0, the root, is kept separately below.
        super( root, view, 0, (ImageView) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[3], (TextView)
                bindings[4], (TextView) bindings[5], (TextView) bindings[6] );
        avatarIv.setTag( null );
        contentLayout.setTag( null );
        contentTv.setTag( null );
        nameTv.setTag( null );
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag( null );
        recalledTv.setTag( null );
        // Clearing the tags after mapping frees each view's tag, and setRootTag then associates
        // this binding with the root view.
        setRootTag( view );

        // Schedules the first pass with bit 2.
        invalidateAll();
    }
}
