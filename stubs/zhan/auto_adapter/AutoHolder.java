/*
 * Stand-in for the AutoRecyclerAdapter library (package zhan.auto_adapter, served only from JitPack,
 * not from a registry reachable here): the row holder that AutoRecyclerAdapter creates by reflection
 * through its (View, Map) constructor and binds with bind(position, item).
 */
package zhan.auto_adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public abstract class AutoHolder<M> extends RecyclerView.ViewHolder {

    /** Key under which a holder's OnAutoHolderListener is kept in its extras. */
    public static final String LISTENER = "OnAutoHolderListener";

    protected final Map<String, Object> dataMap;

    public AutoHolder(View itemView, Map<String, Object> dataMap) {
        super(itemView);
        this.dataMap = dataMap;
    }

    /** The value registered for this holder type under key, or null. */
    public Object getExtra(String key) {
        return dataMap == null ? null : dataMap.get(key);
    }

    protected OnAutoHolderListener getOnAutoHolderListener() {
        Object listener = getExtra(LISTENER);
        return listener instanceof OnAutoHolderListener ? (OnAutoHolderListener) listener : null;
    }

    public abstract void bind(int position, M item);
}
