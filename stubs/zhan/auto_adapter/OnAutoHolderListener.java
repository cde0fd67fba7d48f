/*
 * Stand-in for the AutoRecyclerAdapter library (package zhan.auto_adapter, JitPack only): the
 * callback that a holder reports its row's selection to; it is registered with
 * AutoRecyclerAdapter.registerHolder(holderClass, layout, listener).
 */
package zhan.auto_adapter;

public interface OnAutoHolderListener {

    void onItemSelected(int position, Object item);
}
