/*
 * Stand-in for the AutoRecyclerAdapter library (package zhan.auto_adapter, served only from JitPack,
 * not from a registry reachable here): a RecyclerView adapter whose rows are (holder class, item)
 * pairs. Each holder class is registered once with its layout and extras; its view type is its
 * registration index, and holders are built through their (View, Map) constructor.
 */
package zhan.auto_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Holder type of each row, index for index with dataList. */
    protected final List<AutoPackage> packageList = new ArrayList<>();
    /** Item of each row. */
    protected final List<Object> dataList = new ArrayList<>();

    private final List<Class<? extends AutoHolder>> holderClasses = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<Map<String, Object>> extras = new ArrayList<>();

    public <H extends AutoHolder> AutoRecyclerAdapter registerHolder(Class<H> holderClass, int layoutRes) {
        return registerHolder(holderClass, layoutRes, null);
    }

    /**
     * param is the holders' extras: a Map is used as it is, an OnAutoHolderListener is kept under
     * AutoHolder.LISTENER. Registering a class again replaces its layout and extras.
     */
    @SuppressWarnings("unchecked")
    public <H extends AutoHolder> AutoRecyclerAdapter registerHolder(Class<H> holderClass, int layoutRes, Object param) {
        Map<String, Object> map;
        if (param instanceof Map) {
            map = (Map<String, Object>) param;
        } else {
            map = new HashMap<>();
            if (param != null) {
                map.put(AutoHolder.LISTENER, param);
            }
        }
        int index = holderClasses.indexOf(holderClass);
        if (index < 0) {
            holderClasses.add(holderClass);
            layouts.add(layoutRes);
            extras.add(map);
        } else {
            layouts.set(index, layoutRes);
            extras.set(index, map);
        }
        return this;
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter addItem(Class<H> holderClass, M item) {
        packageList.add(new AutoPackage(holderClass));
        dataList.add(item);
        return this;
    }

    public <H extends AutoHolder, M> AutoRecyclerAdapter addItems(Class<H> holderClass, List<M> items) {
        if (items != null) {
            for (M item : items) {
                addItem(holderClass, item);
            }
        }
        return this;
    }

    public void removeItem(int position) {
        packageList.remove(position);
        dataList.remove(position);
    }

    public List<Object> getItems() {
        return dataList;
    }

    public void clearItems() {
        packageList.clear();
        dataList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends AutoHolder> holderClass = packageList.get(position).getHolderClass();
        int type = holderClasses.indexOf(holderClass);
        if (type < 0) {
            throw new IllegalStateException("holder not registered: " + holderClass.getName());
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        Class<? extends AutoHolder> holderClass = holderClasses.get(viewType);
        try {
            Constructor<? extends AutoHolder> constructor = holderClass.getConstructor(View.class, Map.class);
            return constructor.newInstance(itemView, extras.get(viewType));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AutoHolder<Object>) holder).bind(position, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
