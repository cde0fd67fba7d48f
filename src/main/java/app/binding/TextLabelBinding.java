/*
 * Binds a layout that consists of one TextView and declares no variables. mapBindings finds that
 * view in slot 0, and the private constructor passes it to the base class as textTv. invalidateAll
 * then schedules a first pass that only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextLabelBinding extends BaseSingleTextBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * -1 reports pending work until the first pass.
     */
    private long pendingFlags = -1L;


    public TextLabelBinding( @Nullable DataBindingComponent root, @NonNull View view )
    {
        this( root, view, mapBindings( root, view, 1, includedLayouts, viewIdMap ) );
    }


    @Override
    protected void executeBindings()
    {
        synchronized ( this )
        {
            pendingFlags = 0L;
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
            pendingFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        // Returns true for any id although nothing is stored.
        return true;
    }


    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        return false;
    }

    private TextLabelBinding( DataBindingComponent root, View view, Object[] bindings )
    {
        // Slot 0 is both the root view and the text view, so textTv is the same object as the
        // root.
        super( root, view, 0, (TextView) bindings[0] );
        textTv.setTag( null );
        // Clearing the tag and then calling setRootTag associates this binding with the root.
        setRootTag( view );

        invalidateAll();
    }
}
