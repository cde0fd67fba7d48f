/*
 * Binds a title card layout that declares no variables. mapBindings resolves three views, and the
 * private constructor hands them to the superclass. invalidateAll then schedules one pass, and
 * that pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

public class CardTitleBinding extends BaseImageCardBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static
    {
        // Puts the title and cancel views in slots 1 and 2 of the bindings array; slot 0 is the
        // card root, which mapBindings finds by its binding tag rather than by id.
        viewIdMap = new SparseIntArray();
        viewIdMap.put( R.id.title_tv, 1 );
        viewIdMap.put( R.id.cancel_iv, 2 );
    }

    /**
     * Starts at -1 so every bit is set and the binding reports pending work before its first pass;
     * invalidateAll then replaces it with 1.
     */
    private long pendingFlags = -1;


    public CardTitleBinding( @Nullable DataBindingComponent root, @NonNull View view )
    {
        // The count 3 sizes the bindings array: card root, title text and cancel icon.
        this( root, view, mapBindings( root, view, 3, includedLayouts, viewIdMap ) );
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
        // Returns true for any id even though nothing is stored, because the layout has no
        // variables to set.
        return true;
    }


    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        return false;
    }

    private CardTitleBinding( DataBindingComponent root, View view, Object[] bindings )
    {
        // Slots are not passed in slot order: slot 2 is the image, slot 0 the card and slot 1 the
        // title text.
        super( root, view, 0, (ImageView) bindings[2], (CardView) bindings[0], (TextView) bindings[1] );
        cardView.setTag( null );
        setRootTag( view );

        // Sets the flag to 1 and requests a rebind, so the first executeBindings runs after
        // construction.
        invalidateAll();
    }
}
