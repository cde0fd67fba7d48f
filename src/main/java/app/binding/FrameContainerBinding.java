/*
 * Binds a layout whose only view is a root FrameLayout and which declares no variables, so
 * executeBindings just clears the dirty flag. The public constructor resolves the single view
 * through mapBindings without an id map. The private one clears its tag, registers the root and
 * schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameContainerBinding extends BasePlainBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * No id map is needed, because the root is found by its binding tag alone.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * -1 reports pending work until the first pass clears it.
     */
    private long pendingFlags = -1;


    public FrameContainerBinding( @Nullable DataBindingComponent root, @NonNull View view )
    {
        // The count 1 sizes the bindings array for the root alone.
        this( root, view, mapBindings( root, view, 1, includedLayouts, viewIdMap ) );
    }


    @Override
    protected void executeBindings()
    {
        synchronized ( this )
        {
            pendingFlags = 0;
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
            // Sets the flag to 1 so hasPendingBindings returns true until executeBindings resets
            // it.
            pendingFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        // Returns true for any id even though nothing is stored.
        return true;
    }


    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        return false;
    }

    private FrameContainerBinding( DataBindingComponent root, View view, Object[] bindings )
    {
        // A local field count of 0 means nothing is observed, so onFieldChange never has work.
        super( root, view, 0 );
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag( null );
        setRootTag( view );

        invalidateAll();
    }
}
