/*
 * Binds a menu layout of three text items inside a root LinearLayout, with no variables. The id
 * map places star_tv, member_management and workspace_setting in slots 1 to 3. The private
 * constructor hands those three to the base class and keeps the root from slot 0. executeBindings
 * only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class WorkspaceMenuBinding extends BaseThreeTextBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put( R.id.star_tv, 1 );
        viewIdMap.put( R.id.member_management, 2 );
        viewIdMap.put( R.id.workspace_setting, 3 );
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 reports pending work until the first pass clears it.
     */
    private long pendingFlags = -1;


    public WorkspaceMenuBinding( @Nullable DataBindingComponent root, @NonNull View view )
    {
        // The count 4 sizes the bindings array: the root plus the three mapped text views.
        this( root, view, mapBindings( root, view, 4, includedLayouts, viewIdMap ) );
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

    private WorkspaceMenuBinding( DataBindingComponent root, View view, Object[] bindings )
    {
        // Slots are passed as 2, 1, 3, so member_management is the base class's first text
        // argument, star_tv its second and workspace_setting its third.
        super( root, view, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3] );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag( null );
        setRootTag( view );

        // Schedules the first pass with flag 1; nothing is bound, so that pass only resets the
        // flag.
        invalidateAll();
    }
}
