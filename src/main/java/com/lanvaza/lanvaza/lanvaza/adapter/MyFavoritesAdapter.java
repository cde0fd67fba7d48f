/*
 * Drives a RecyclerView list of favorited records, each a FavoritesModel whose refType picks one
 * of five row layouts (task, post, event, work or entry), with a footer row after the last item.
 * getItemViewType turns a position into a type. onCreateViewHolder inflates the layout and
 * attaches a per-type callback object, and onBindViewHolder fills the row from the model's data
 * and its status string. The callbacks turn taps into FavoritesActionListener calls or toasts, and
 * in edit mode they record checked rows in checkedIds, keyed by adapter position. Binding the last
 * item asks the listener to load more.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class MyFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for any ref type other than the five listed below. Such a row is
     * left empty.
     */
    private static final int FAVORITE_TYPE = 0x00;
    /**
     * Type ids returned by getItemViewType and switched on in onCreateViewHolder. Adding a row
     * type takes a value here, a refType case in getItemViewType, a case in onCreateViewHolder and
     * an instanceof branch in onBindViewHolder.
     */
    private static final int TASK_TYPE = 0x01;
    private static final int POST_TYPE = 0x02;
    private static final int EVENT_TYPE = 0x03;
    private static final int WORK_TYPE = 0x04;
    private static final int ENTRY_TYPE = 0x05;
    /**
     * Given only to position items.size(), the row directly after the last item.
     */
    private static final int LOADMORE_TYPE = 0x06;

    private Context context;
    private LayoutInflater inflater;

    /**
     * getItemCount adds this to items.size(), but getItemViewType maps only position items.size()
     * to the footer, so the counts this class handles are 0 (no footer row) and 1.
     */
    private int footerCount = 1;//底部加载更多的数量,即footer

    /**
     * Assigned whenever onCreateViewHolder inflates a footer, so it holds the most recently
     * created footer view; null until the first footer row is created.
     */
    public View loadMoreView;

    /**
     * Public and read by position throughout the adapter. Code that edits it directly also has to
     * call a notify method, as the methods below do, or the RecyclerView keeps showing stale rows.
     */
    public ArrayList<FavoritesModel> items;
    private FavoritesActionListener listener;

    //编辑模式
    private boolean editMode = false;
    //复选框所在位置:选中项的id
    private SparseArray<String> checkedIds;

    /**
     * The inflater is obtained once from the context and reused for every row. items and
     * checkedIds start empty, so the first layout has getItemCount 0 + 1 and shows only the footer
     * at position 0.
     */
    public MyFavoritesAdapter(Context context, FavoritesActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        items = new ArrayList<>();
        checkedIds = new SparseArray<>();
    }

    /**
     * Rebinds every row. In edit mode that shows the checkboxes, each checked when checkedIds holds
     * its position; checkedIds is left as it is.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged makes every visible row run onBindViewHolder again with the new
        // flag. Without it, rows already on screen would keep their old checkbox and tip
        // visibility until recycled.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Clears and refills the same list object rather than assigning a new one, so anything holding
     * the items reference sees the new content. addAll copies the references, so later changes to
     * the passed list do not reach items.
     */
    public void replaceItems(ArrayList<FavoritesModel> model) {
        items.clear();
        items.addAll(model);
        notifyDataSetChanged();

    }

    /**
     * Adds the new records after the current last item, which moves the footer down by
     * model.size(); for example, 20 items plus 10 puts the footer at position 30. The whole list
     * is rebound, not just the new range.
     */
    public void appendItems(ArrayList<FavoritesModel> model) {
        items.addAll(model);
        notifyDataSetChanged();
    }

    /**
     * Finds the first item whose refId equals model's refId, and either removes it or puts model
     * in its place; if nothing matches, nothing changes. index counts the items already passed, so
     * it is the match's adapter position: refIds [a, b, c] with model b gives index 1.
     */
    public void removeOrReplaceItem(FavoritesModel model, boolean isRemove) {
        Iterator<FavoritesModel> iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (iterator.next().getRefId().equals(model.getRefId())) {
                if (isRemove) {
                    // iterator.remove deletes the element that next() just returned, which is the
                    // matched item, and keeps the iteration itself valid.
                    iterator.remove();
                    notifyItemRemoved(index);
                    // Only a removal that leaves the list empty reaches the listener's
                    // onListEmpty; replacing an item never does.
                    if (items.size() == 0)
                        listener.onListEmpty();
                } else {
                    // set keeps the list size, so the position is unchanged and
                    // notifyItemChanged(index) rebinds only that row, with the new model's data
                    // and status.
                    items.set(index, model);
                    notifyItemChanged(index);
                }
                // Stops at the first match, so any later items with the same refId are left as
                // they are.
                break;
            }
            index++;
        }
    }

    /**
     * Sets the status of the first item with favoritesModel's refId to "" and rebinds that row. An
     * empty status matches no status branch in onBindViewHolder, so the row loses its tip and
     * mask, and its click handler opens the record instead of showing a toast. The argument is
     * used only for its refId; the object already in the list is the one changed.
     */
    public void clearItemStatus(FavoritesModel favoritesModel) {
        int index = 0;
        for (FavoritesModel item : items) {
            if (item.getRefId().equals(favoritesModel.getRefId())) {
                // items.get(index) is the same object as item at this point, because index
                // advances once per loop pass.
                items.get(index).setStatus("");
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    /**
     * With 20 items, 0 gives 20 rows and no footer, while 1 gives 21 rows with the footer at
     * position 20. notifyDataSetChanged rebinds everything because the row count itself changes.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    /**
     * Each known item row type gets its own layout and a callback object tied to this adapter. The
     * footer and empty (FAVORITE_TYPE) holders get no callbacks.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType outside the seven constants, and getItemViewType returns
        // none outside them.
        RecyclerView.ViewHolder viewHolder = null;
        View mView;

        switch (viewType) {
            case TASK_TYPE:
                // Inflating with the parent and attachToRoot false gives the row the
                // RecyclerView's layout params without adding it; RecyclerView attaches the view
                // itself.
                mView = inflater.inflate(R.layout.item_favorite_task, parent, false);
                // The anonymous listener is an inner object of this adapter, so it reads items,
                // checkedIds and the outer listener at tap time, not at creation. The position it
                // receives comes from the holder's getAdapterPosition when the tap happens.
                viewHolder = new ViewHolderFavoriteTask(mView, new ViewHolderFavoriteTask.ItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Any status other than "deleted" or "invisible" opens the task through the
                        // listener. A deleted or invisible task shows a toast instead.
                        if (!"deleted".equals(getItem(position).getStatus())
                                && !"invisible".equals(getItem(position).getStatus())) {
                            listener.onTaskClick(getItem(position));
                        } else {
                            // Only "invisible" and "deleted" get here. "invisible" shows the
                            // shared favorite_involve_visible message, and "deleted" shows the
                            // task-specific favorite_task_invisible string; "archived" and
                            // "updated" rows open like any other.
                            if("invisible".equals(getItem(position).getStatus()))
                                ToastUtils.showToast(R.string.favorite_involve_visible);
                            else
                                ToastUtils.showToast(R.string.favorite_task_invisible);

                        }
                    }

                    // Passes only the adapter position, unlike the open calls, which pass the
                    // FavoritesModel.
                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null)
                            listener.onItemLongClick(position);
                    }

                    @Override
                    public void onItemCheck(int position, boolean isCheck) {
                        // isCheck is the checkbox state after the tap toggled it. Checking stores
                        // the item's _id under its position, replacing any earlier value.
                        // Unchecking removes that position unless the stored value is "", and
                        // removing a key that is absent does nothing. onBindViewHolder only tests
                        // whether a key exists.
                        if (!isCheck) {
                            if (!"".equals(checkedIds.get(position)))
                                checkedIds.remove(position);
                        } else {
                            // Example: checking the row at position 3 whose _id is x stores the
                            // pair 3 to x, and the checkbox shows as checked on later binds of
                            // position 3.
                            checkedIds.put(position, items.get(position).get_id());
                        }
                    }
                });
                break;
            case POST_TYPE:
                // Same wiring as the task case. Only the layout, the holder type, the open call
                // (onPostClick) and the toast for a deleted post (favorite_post_invisible) differ.
                mView = inflater.inflate(R.layout.item_favorite_post, parent, false);
                viewHolder = new ViewHolderFavoritePost(mView, new ViewHolderFavoritePost.ItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!"deleted".equals(getItem(position).getStatus())
                                && !"invisible".equals(getItem(position).getStatus())) {
                            listener.onPostClick(getItem(position));
                        } else {
                            if("invisible".equals(getItem(position).getStatus()))
                                ToastUtils.showToast(R.string.favorite_involve_visible);
                            else
                                ToastUtils.showToast(R.string.favorite_post_invisible);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null)
                            listener.onItemLongClick(position);
                    }

                    @Override
                    public void onItemCheck(int position, boolean isCheck) {
                        if (!isCheck) {
                            if (!"".equals(checkedIds.get(position)))
                                checkedIds.remove(position);
                        } else {
                            checkedIds.put(position, items.get(position).get_id());
                        }
                    }
                });
                break;
            case EVENT_TYPE:
                // Same wiring as the task case, with onEventClick as the open call and
                // favorite_event_invisible shown for a deleted event.
                mView = inflater.inflate(R.layout.item_favorite_event, parent, false);
                viewHolder = new ViewHolderFavoriteEvent(mView, new ViewHolderFavoriteEvent.ItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!"deleted".equals(getItem(position).getStatus())
                                && !"invisible".equals(getItem(position).getStatus())) {
                            listener.onEventClick(getItem(position));
                        } else {
                            if("invisible".equals(getItem(position).getStatus()))
                                ToastUtils.showToast(R.string.favorite_involve_visible);
                            else
                                ToastUtils.showToast(R.string.favorite_event_invisible);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null)
                            listener.onItemLongClick(position);
                    }

                    @Override
                    public void onItemCheck(int position, boolean isCheck) {
                        if (!isCheck) {
                            if (!"".equals(checkedIds.get(position)))
                                checkedIds.remove(position);
                        } else {
                            checkedIds.put(position, items.get(position).get_id());
                        }
                    }
                });
                break;
            case WORK_TYPE:
                // Same wiring as the task case, with onWorkClick as the open call and
                // favorite_work_invisible shown for a deleted work.
                mView = inflater.inflate(R.layout.item_favorite_work, parent, false);
                viewHolder = new ViewHolderFavoriteWork(mView, new ViewHolderFavoriteWork.ItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!"deleted".equals(getItem(position).getStatus())
                                && !"invisible".equals(getItem(position).getStatus())) {
                            listener.onWorkClick(getItem(position));

                        } else {
                            if("invisible".equals(getItem(position).getStatus()))
                                ToastUtils.showToast(R.string.favorite_involve_visible);
                            else
                                ToastUtils.showToast(R.string.favorite_work_invisible);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null)
                            listener.onItemLongClick(position);
                    }

                    @Override
                    public void onItemCheck(int position, boolean isCheck) {
                        if (!isCheck) {
                            if (!"".equals(checkedIds.get(position)))
                                checkedIds.remove(position);
                        } else {
                            checkedIds.put(position, items.get(position).get_id());
                        }
                    }
                });
                break;
            case ENTRY_TYPE:
                // Same wiring as the task case, with onEntryClick as the open call and
                // favorite_entry_invisible shown for a deleted entry.
                mView = inflater.inflate(R.layout.item_favorite_entry, parent, false);
                viewHolder = new ViewHolderFavoriteEntry(mView, new ViewHolderFavoriteEntry.ItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!"deleted".equals(getItem(position).getStatus())
                                && !"invisible".equals(getItem(position).getStatus())) {
                            listener.onEntryClick(getItem(position));
                        } else {
                            if("invisible".equals(getItem(position).getStatus()))
                                ToastUtils.showToast(R.string.favorite_involve_visible);
                            else
                                ToastUtils.showToast(R.string.favorite_entry_invisible);
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onItemCheck(int position, boolean isCheck) {
                        if (!isCheck) {
                            if (!"".equals(checkedIds.get(position)))
                                checkedIds.remove(position);
                        } else {
                            checkedIds.put(position, items.get(position).get_id());
                        }
                    }
                });
                break;
            case LOADMORE_TYPE://底部footer
                // The footer holder gets no callbacks. The inflated view is also kept in
                // loadMoreView, where code outside the adapter can reach it.
                mView = inflater.inflate(R.layout.item_favorite_loadmore, parent, false);
                loadMoreView = mView;
                viewHolder = new ViewHolderLoadMore(mView);
                break;
            case FAVORITE_TYPE:
                // A bare View gives RecyclerView a holder for rows whose refType is unknown.
                // onBindViewHolder matches no branch for it, so the row stays blank.
                viewHolder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }

        return viewHolder;
    }

    /**
     * Example: with 3 items, positions 0 to 2 are mapped by refType and position 3 is the footer.
     * The String switch compares with equals, so case matters ("Task" becomes FAVORITE_TYPE), and
     * a null refType throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        //最后一项为loadmore
        if (position == items.size()) {
            type = LOADMORE_TYPE;
        } else {
            switch (getItem(position).getRefType()) {
                case "task":
                    type = TASK_TYPE;
                    break;
                case "post":
                    type = POST_TYPE;
                    break;
                case "event":
                    type = EVENT_TYPE;
                    break;
                case "work":
                    type = WORK_TYPE;
                    break;
                case "entry":
                    type = ENTRY_TYPE;
                    break;
                default:
                    type = FAVORITE_TYPE;
                    break;
            }
        }
        return type;
    }

    /**
     * Chooses the branch by holder class, not by view type. Each branch casts getData to the model
     * class for that row, so the data must match the refType. The footer and empty holders match no
     * branch and only reach the loadMore check at the end.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each branch sets every view it touches in both the present and the absent case. Holders
        // are recycled, and without this they would keep text or visibility from the row they
        // showed before.
        if (viewHolder instanceof ViewHolderFavoriteTask) {
            ViewHolderFavoriteTask viewHolderFavoriteTask = (ViewHolderFavoriteTask) viewHolder;

            Task favoriteModel = (Task) items.get(position).getData();

            // A null executor falls back to the ic_avatar_large drawable rather than leaving the
            // previous row's avatar in the recycled ImageView.
            SimpleUser executor = favoriteModel.getExecutor();
            if (executor != null)
                ImageLoader2.loadAvatar(executor.getAvatarUrl(), viewHolderFavoriteTask.favoritetask_avatar);
            else
                viewHolderFavoriteTask.favoritetask_avatar.setImageResource(R.drawable.ic_avatar_large);

            // Example: a project named Design gives "#Design"; with no project the text is
            // cleared.
            if (favoriteModel.getProject() != null)
                viewHolderFavoriteTask.favoritetask_project_title.setText(
                        String.format("%s%s", "#", favoriteModel.getProject().getName()));
            else
                viewHolderFavoriteTask.favoritetask_project_title.setText("");
            // A null due date hides the field. The VISIBLE call in this branch undoes that when
            // the holder is reused for a task that has a due date. Text and color are both derived
            // from the same date.
            if (favoriteModel.getDueDate() != null) {
                viewHolderFavoriteTask.favoritetask_duetime.setVisibility(View.VISIBLE);
                viewHolderFavoriteTask.favoritetask_duetime.setText(
                        DateFormatter.formatDueDate(favoriteModel.getDueDate(), context, true));
                viewHolderFavoriteTask.favoritetask_duetime.setTextColor(
                        DateFormatter.getDueDateColor(favoriteModel.getDueDate(), context));
            } else {
                viewHolderFavoriteTask.favoritetask_duetime.setVisibility(View.GONE);
            }
            viewHolderFavoriteTask.favoritetask_title.setText(favoriteModel.getContent());

            // In edit mode every status tip and the mask are hidden, and the checkbox shows whether
            // checkedIds holds this position.
            if (editMode) {//编辑模式
                viewHolderFavoriteTask.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteTask.favorite_checkbox.setChecked(checkedIds.get(position) != null);
                viewHolderFavoriteTask.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteTask.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteTask.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteTask.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteTask.tip_mask.setVisibility(View.GONE);
            } else {
                // Outside edit mode the status shows at most one tip, tested in this order:
                // "deleted", "archived", "invisible", "updated", each with its own tip plus the
                // mask. Any other value, including "" from clearItemStatus or null, hides every
                // tip and the mask.
                viewHolderFavoriteTask.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) { // has been deleted tips
                    viewHolderFavoriteTask.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTask.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) { // has been archived tips
                    viewHolderFavoriteTask.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) { // invisible tips
                    viewHolderFavoriteTask.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTask.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) { // has been updated tips
                    viewHolderFavoriteTask.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTask.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_mask.setVisibility(View.VISIBLE);
                } else {//未被删除或更新
                    viewHolderFavoriteTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTask.tip_mask.setVisibility(View.GONE);
                }

            }
        }
        if (viewHolder instanceof ViewHolderFavoritePost) {
            ViewHolderFavoritePost viewHolderFavoritePost = (ViewHolderFavoritePost) viewHolder;

            Post favoriteModels = (Post) items.get(position).getData();

            // Same project-title rule as the task row: "#" followed by the name, or empty text
            // when there is no project.
            if (favoriteModels.getProject() != null)
                viewHolderFavoritePost.favoritePOST_project_title.setText(
                        "#" + favoriteModels.getProject().getName());
            else
                viewHolderFavoritePost.favoritePOST_project_title.setText("");
            // Only an exactly empty title hides the view, and the else sets VISIBLE again for
            // recycled holders. A null title is not equal to "", so it takes the visible branch.
            if ("".equals(favoriteModels.getTitle()))
                viewHolderFavoritePost.favoritePOST_title.setVisibility(View.GONE);
            else {
                viewHolderFavoritePost.favoritePOST_title.setVisibility(View.VISIBLE);
                viewHolderFavoritePost.favoritePOST_title.setText(favoriteModels.getTitle());
            }
            // The content is parsed as HTML, so tags in it are rendered as styling rather than
            // shown as text.
            viewHolderFavoritePost.favoritePOST_description.setText(
                    Html.fromHtml(favoriteModels.getContent()));

            // Edit-mode and status handling are the same as in the task row.
            if (editMode) {//编辑模式
                viewHolderFavoritePost.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoritePost.favorite_checkbox.setChecked(checkedIds.get(position) != null);
                viewHolderFavoritePost.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoritePost.tip_archived.setVisibility(View.GONE);
                viewHolderFavoritePost.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoritePost.tip_updated.setVisibility(View.GONE);
                viewHolderFavoritePost.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoritePost.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) { // has been deleted tips
                    viewHolderFavoritePost.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoritePost.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) { // has been archived tips
                    viewHolderFavoritePost.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoritePost.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) { // invisible tips
                    viewHolderFavoritePost.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoritePost.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) { // has been updated tips
                    viewHolderFavoritePost.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoritePost.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_mask.setVisibility(View.VISIBLE);
                } else {//未被删除或更新
                    viewHolderFavoritePost.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoritePost.tip_mask.setVisibility(View.GONE);
                }
            }

        }
        if (viewHolder instanceof ViewHolderFavoriteEvent) {
            ViewHolderFavoriteEvent viewHolderFavoriteEvent = (ViewHolderFavoriteEvent) viewHolder;

            Event favoriteModels = (Event) items.get(position).getData();
            // Same project-title rule as the other rows.
            if (favoriteModels.getProject() != null)
                viewHolderFavoriteEvent.favoriteEventProjectTitle.setText(
                        "#" + favoriteModels.getProject().getName());
            else
                viewHolderFavoriteEvent.favoriteEventProjectTitle.setText("");
            viewHolderFavoriteEvent.favoriteEvent_title.setText(favoriteModels.getTitle());

            Date start = favoriteModels.getStartDate();
            Date end = favoriteModels.getEndDate();
            String timeTip;

            // Same-day events show the start date and time followed by just the end time, leaving
            // the year out when the start falls in the current year. Example: a one-day event this
            // year gives start in format_date_time_without_year, then " - ", then formatTime(end).
            if (DateUtils.isSameDay(start, end)) {
                if (DateUtils.isThisYear(start))
                    timeTip = DateFormatter.format(start,
                            context.getString(R.string.format_date_time_without_year)) + " - " + DateFormatter.formatTime(end);
                else
                    timeTip = DateFormatter.format(start,
                            context.getString(R.string.format_date_and_time)) + " - " + DateFormatter.formatTime(end);
            } else {
                // Multi-day events format each end separately, so one end can show its year while
                // the other does not. Example: start this year and end next year gives start in
                // format_date_without_year and end in format_date_and_time.
                String first;
                String second;
                if (DateUtils.isThisYear(start))
                    first = DateFormatter.format(start, context.getString(R.string.format_date_without_year));
                else
                    first = DateFormatter.format(start, context.getString(R.string.format_date_and_time));

                if (DateUtils.isThisYear(end))
                    second = DateFormatter.format(end, context.getString(R.string.format_date_without_year));
                else
                    second = DateFormatter.format(end, context.getString(R.string.format_date_and_time));

                timeTip = first + " - " + second;

            }

            // Every path above assigns timeTip, so this always replaces whatever a recycled holder
            // showed before.
            viewHolderFavoriteEvent.favoriteEventDueTime.setText(timeTip);

            // Edit-mode and status handling are the same as in the task row.
            if (editMode) {//编辑模式
                viewHolderFavoriteEvent.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteEvent.favorite_checkbox.setChecked(checkedIds.get(position) != null);
                viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteEvent.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) { // has been deleted tips
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) { // has been archived tips
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) { // invisible tips
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) { // has been updated tips
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else {//未被删除或更新
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.GONE);
                }
            }
        }
        if (viewHolder instanceof ViewHolderFavoriteWork) {
            ViewHolderFavoriteWork viewHolderFavoriteWork = (ViewHolderFavoriteWork) viewHolder;

            Work favoriteModel = (Work) items.get(position).getData();
            // Same project-title rule as the other rows.
            if (favoriteModel.getProject() != null)
                viewHolderFavoriteWork.favoritework_project_title.setText(
                        "#" + favoriteModel.getProject().getName());
            else
                viewHolderFavoriteWork.favoritework_project_title.setText("");
            viewHolderFavoriteWork.favoritework_name.setText(favoriteModel.getFileName());
            // The thumbnail URL and file type are passed together to the FileTypeView through
            // setFileInfo.
            viewHolderFavoriteWork.favoritework_contentImg.setFileInfo(
                    favoriteModel.getThumbnailUrl(), favoriteModel.getFileType());

            // Edit-mode and status handling are the same as in the task row.
            if (editMode) {//编辑模式
                viewHolderFavoriteWork.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteWork.favorite_checkbox.setChecked(checkedIds.get(position) != null);
                viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteWork.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) { // has been deleted tips
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) { // has been archived tips
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) { // invisible tips
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) { // has been updated tips
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else {//未被删除或更新
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.GONE);
                }
            }
        }
        if (viewHolder instanceof ViewHolderFavoriteEntry) {
            ViewHolderFavoriteEntry viewHolderFavoriteEntry = (ViewHolderFavoriteEntry) viewHolder;

            Entry favoriteModel = (Entry) items.get(position).getData();

            if (editMode) {
                viewHolderFavoriteEntry.favorite_checkbox.setVisibility(View.VISIBLE);
            } else {
                viewHolderFavoriteEntry.favorite_checkbox.setVisibility(View.GONE);
            }

            // Same project-title rule as the other rows.
            if (favoriteModel.getProject() != null)
                viewHolderFavoriteEntry.favoriteentry_project_title.setText(
                        "#" + favoriteModel.getProject().getName());
            else
                viewHolderFavoriteEntry.favoriteentry_project_title.setText("");
            viewHolderFavoriteEntry.favoriteentry_title.setText(favoriteModel.getContent());

            // type 1 is income, everything else is shown as a payment
            if (favoriteModel.getType() == 1) {
                // Example: type 1 with amount 250 shows "+250" in color_entry_income; any other
                // type with amount 250 shows "-250" in color_entry_pay. The color is set in both
                // branches, so a recycled row never keeps the other color.
                viewHolderFavoriteEntry.favoriteentry_num.setTextColor(ContextCompat
                        .getColor(context, R.color.color_entry_income));
                viewHolderFavoriteEntry.favoriteentry_num.setText("+" + favoriteModel.getAmount());
            } else {
                viewHolderFavoriteEntry.favoriteentry_num.setTextColor(ContextCompat
                        .getColor(context, R.color.color_entry_pay));
                viewHolderFavoriteEntry.favoriteentry_num.setText("-" + favoriteModel.getAmount());
            }

            // Edit mode checks the checkbox from checkedIds and hides the tips and mask, as in the
            // other row types.
            if (editMode) {//编辑模式
                viewHolderFavoriteEntry.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteEntry.favorite_checkbox.setChecked(checkedIds.get(position) != null);
                viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_mask.setVisibility(View.GONE);
            } else {
                // Outside edit mode the status tips follow the same order and rules as in the task
                // row.
                viewHolderFavoriteEntry.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) { // has been deleted tips
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) { // has been archived tips
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) { // invisible tips
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) { // has been updated tips
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else {//未被删除或更新
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.GONE);
                }
            }

        }
        // Binding the last item, not the footer, asks the listener for more; with 20 items that is
        // position 19. With no items the test compares against -1 and never fires. Every rebind of
        // that row, including after notifyDataSetChanged, calls loadMore again.
        if (position == items.size() - 1) {
            listener.loadMore();
        }
    }

    /**
     * Bounds are checked only by ArrayList, so the footer position items.size() throws
     * IndexOutOfBoundsException. Callers pass item positions only.
     */
    public FavoritesModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: 20 items with footerCount 1 give 21 rows; with footerCount 0 they give 20.
        return items.size() + footerCount;
    }

    /**
     * The five open calls receive the whole FavoritesModel and happen only for rows whose status
     * is neither "deleted" nor "invisible". onItemLongClick receives only the adapter position.
     * loadMore comes from binding the last item, and onListEmpty from a removal that leaves no
     * items.
     */
    public interface FavoritesActionListener {
        void onTaskClick(FavoritesModel favoritesModel);

        void onEventClick(FavoritesModel favoritesModel);

        void onPostClick(FavoritesModel favoritesModel);

        void onWorkClick(FavoritesModel favoritesModel);

        void onEntryClick(FavoritesModel favoritesModel);

        void onItemLongClick(int position);

        void loadMore();

        void onListEmpty();
    }


    /**
     * Holds the footer view. It has no click handling, and onBindViewHolder matches no branch for
     * it.
     */
    private static class ViewHolderLoadMore extends RecyclerView.ViewHolder {
        private View loadMoreView;

        public ViewHolderLoadMore(View itemView) {
            super(itemView);
            loadMoreView = itemView;
        }
    }

    static class ViewHolderFavoriteTask extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        private ItemActionListener listener;
        @BindView(R.id.item_favoritetask_avatar)
        ImageView favoritetask_avatar;
        @BindView(R.id.item_favoritetask_duetime)
        TextView favoritetask_duetime;
        @BindView(R.id.item_favoritetask_title)
        TextView favoritetask_title;
        @BindView(R.id.item_favoritetask_project_title)
        TextView favoritetask_project_title;

        /**
         * The four tip ids and favorite_mask are shared by all five row layouts, which is what
         * lets onBindViewHolder apply the same status logic to every row type.
         */
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;

        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;

        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;

        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;

        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;

        /**
         * ButterKnife.bind has to run before favorite_checkbox.setOnClickListener, because bind is
         * what assigns favorite_checkbox. In the other order the setter would throw
         * NullPointerException.
         */
        ViewHolderFavoriteTask(View itemView, ItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // The whole row and the checkbox both report to onClick, which tells them apart by
            // view id.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
        }

        /**
         * For the checkbox, CompoundButton toggles its state before the click listener runs, so
         * isChecked() returns the new state. Any other click goes to onItemClick, including a tap
         * outside the checkbox while edit mode is on.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                listener.onItemCheck(getAdapterPosition(), favorite_checkbox.isChecked());
            } else if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }

        }

        /**
         * Returning true consumes the long press, so the row's click does not also fire when the
         * finger lifts.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        /**
         * Implemented inline in onCreateViewHolder. Positions are adapter positions, so they index
         * items directly.
         */
        interface ItemActionListener {
            void onItemClick(int position);

            void onItemCheck(int position, boolean isCheck);

            void onItemLongClick(int position);
        }
    }

    /**
     * Same binding and click scheme as the task holder. Here the listener is stored after the
     * click listeners are set, which works because no click can arrive while the constructor is
     * running.
     */
    static class ViewHolderFavoritePost extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ItemActionListener listener;
        @BindView(R.id.item_favoritepost_description)
        TextView favoritePOST_description;
        @BindView(R.id.item_favoritepost_project_title)
        TextView favoritePOST_project_title;
        @BindView(R.id.item_favoritepost_title)
        TextView favoritePOST_title;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;

        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;

        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;

        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;

        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;

        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ViewHolderFavoritePost(View itemView, ItemActionListener listener) {
            super(itemView);
            // bind comes before the checkbox setter for the same reason as in the task holder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * Checkbox taps pass the toggled state to onItemCheck; any other tap on the row goes to
         * onItemClick.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                listener.onItemCheck(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }

        }

        /**
         * Returning true stops the long press from also producing a click.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }

        interface ItemActionListener {
            void onItemClick(int position);

            void onItemCheck(int position, boolean isCheck);

            void onItemLongClick(int position);
        }
    }

    /**
     * Same binding and click scheme as the task holder, for the event row's due time, project
     * title and title views.
     */
    static class ViewHolderFavoriteEvent extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ItemActionListener listener;
        @BindView(R.id.item_favoriteevent_duetime)
        TextView favoriteEventDueTime;
        @BindView(R.id.item_favoriteevent_project_title)
        TextView favoriteEventProjectTitle;
        @BindView(R.id.item_favoriteevent_title)
        TextView favoriteEvent_title;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;

        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;

        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;

        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;

        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;

        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ViewHolderFavoriteEvent(View itemView, ItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }


        /**
         * Checkbox taps report the toggled state; every other tap on the row opens or rejects the
         * event through onItemClick.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                listener.onItemCheck(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * true marks the long press as handled, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            } else {
                return false;
            }
        }


        interface ItemActionListener {
            void onItemClick(int position);

            void onItemCheck(int position, boolean isCheck);

            void onItemLongClick(int position);
        }
    }

    /**
     * Same binding and click scheme as the task holder. The content image is the app's
     * FileTypeView, which onBindViewHolder feeds through setFileInfo.
     */
    static class ViewHolderFavoriteWork extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ItemActionListener listener;
        @BindView(R.id.item_favoritework_contentImg)
        FileTypeView favoritework_contentImg;
        @BindView(R.id.item_favoritework_name)
        TextView favoritework_name;
        @BindView(R.id.item_favoritework_project_title)
        TextView favoritework_project_title;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;

        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;

        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;

        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;

        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;

        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ViewHolderFavoriteWork(View itemView, ItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * Checkbox taps report the toggled state; other taps on the row go to onItemClick.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                listener.onItemCheck(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Returning true consumes the long press, so the row's click does not also fire.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }

        interface ItemActionListener {
            void onItemClick(int position);

            void onItemCheck(int position, boolean isCheck);

            void onItemLongClick(int position);
        }
    }

    /**
     * Same binding and click scheme as the task holder, for the entry row's amount, project title
     * and title views.
     */
    static class ViewHolderFavoriteEntry extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        ItemActionListener listener;
        @BindView(R.id.item_favoriteentry_num)
        TextView favoriteentry_num;
        @BindView(R.id.item_favoriteentry_project_title)
        TextView favoriteentry_project_title;
        @BindView(R.id.item_favoriteentry_title)
        TextView favoriteentry_title;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;

        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;

        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;

        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;

        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;

        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ViewHolderFavoriteEntry(View itemView, ItemActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        /**
         * Checkbox taps report the toggled state; other taps on the row go to onItemClick.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                listener.onItemCheck(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }

        /**
         * Implemented inline in onCreateViewHolder's entry case. Every position passed here
         * indexes items directly.
         */
        interface ItemActionListener {
            void onItemClick(int position);

            void onItemCheck(int position, boolean isCheck);

            void onItemLongClick(int position);
        }
    }
}
