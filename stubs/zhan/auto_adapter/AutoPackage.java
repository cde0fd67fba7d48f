/*
 * Stand-in for the AutoRecyclerAdapter library (package zhan.auto_adapter, JitPack only): the
 * holder type of one row; AutoRecyclerAdapter keeps one per row beside the row's item.
 */
package zhan.auto_adapter;

public class AutoPackage {

    private final Class<? extends AutoHolder> holderClass;

    public AutoPackage(Class<? extends AutoHolder> holderClass) {
        this.holderClass = holderClass;
    }

    public Class<? extends AutoHolder> getHolderClass() {
        return holderClass;
    }
}
