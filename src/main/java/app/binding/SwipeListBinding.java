/*
 * Gives callers the list screen's floating action button, swipe refresh container and RecyclerView
 * as final fields, fixed by the subclass constructor. It also holds a bindable
 * WorkspaceDirViewModel, set through the abstract setViewModel.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import workspacedir.WorkspaceDirViewModel;

/**
 * Views of a pull-to-refresh node list with a create button, and its viewModel variable.
 */
public abstract class SwipeListBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton createFab;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Returned by getViewModel; null until a subclass stores a model.
     */
    @Bindable
    protected WorkspaceDirViewModel viewModel;

    /**
     * Views are matched by position, so a subclass must pass the button, the refresh layout and
     * the list in this order.
     */
    protected SwipeListBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton createFab, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.createFab = createFab;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable WorkspaceDirViewModel viewModel);

    @Nullable
    public WorkspaceDirViewModel getViewModel() {
        return viewModel;
    }
}
