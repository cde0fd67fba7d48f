/*
 * Feeds a RecyclerView with a list of favorites, where each FavoritesModel carries a refType
 * string, a status string and a data object of the matching model class. getItemViewType turns
 * refType into a view type code. onCreateViewHolder inflates a row layout and builds a holder for
 * that code, and onBindViewHolder casts the data to the model class and fills the row, then shows
 * a status tip and mask or, in edit mode, a checkbox. Row taps travel from each holder's
 * ItemListener through the adapter to the FavoritesListener given at construction, and checkbox
 * changes fill selectedIds. A footer row follows the data, and binding the last data row asks the
 * listener to load more.
 */
package com.lanvaza.lanvaza.me;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Positions below favorites.size() are data rows, and the positions after them are footer rows
 * counted by footerCount.
 */
public class MyFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public, and changed in place by setFavorites, addFavorites, updateFavorite and clearStatus.
     * Code that changes it directly must also call a notify method so RecyclerView's idea of the
     * positions stays in step with the list.
     */
    public ArrayList<FavoritesModel> favorites;
    /**
     * Holds the most recently inflated footer view, set each time a view type 7 holder is created;
     * it is null until then.
     */
    public View loadMoreView;
    /**
     * When true, rows show an unchecked checkbox and hide every status tip and the mask; it starts
     * false.
     */
    private boolean editMode;
    /**
     * Maps an adapter position to the _id of the favorite checked there. Keys are the positions
     * the holder reported at the moment of the check.
     */
    private SparseArray<String> selectedIds;
    /**
     * Used for inflating rows, reading resource strings and colours, and building the blank view
     * for a row of unknown type.
     */
    private Context context;
    private LayoutInflater inflater;
    private FavoritesListener listener;
    /**
     * Number of rows after the data, which getItemCount adds to favorites.size().
     */
    private int footerCount;

    public MyFavoritesAdapter(Context context, FavoritesListener listener) {
        // Starting at 1 means a new adapter with no favorites still reports one row, the footer at
        // position 0.
        footerCount = 1;
        editMode = false;

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.favorites = new ArrayList<>();
        this.selectedIds = new SparseArray<>();
    }

    /**
     * Replaces the contents of the existing list rather than the list object, so code holding the
     * favorites reference sees the new items. ArrayList.addAll copies the elements, so the passed
     * list itself is not kept.
     */
    public void setFavorites(ArrayList<FavoritesModel> list) {
        favorites.clear();
        favorites.addAll(list);

        // A full refresh is used because the position of every row can change.
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current items. For example, with 20 items shown and 10 added, the
     * new rows take positions 20 to 29 and the footer moves to 30.
     */
    public void addFavorites(ArrayList<FavoritesModel> list) {
        favorites.addAll(list);

        // notifyDataSetChanged rebinds the visible rows. If the new last data row is visible, this
        // binding calls onLoadMore again.
        notifyDataSetChanged();
    }

    /**
     * Finds the first favorite whose refId equals the given model's refId, then removes it or
     * replaces it with the given model. With no match, nothing changes and no notify is sent.
     * equals is called on each stored model's refId, so a stored null refId throws
     * NullPointerException.
     */
    public void updateFavorite(FavoritesModel favoritesModel, boolean isDeleted) {
        // pos counts alongside the for-each loop so that it holds the matched element's index. For
        // refIds a, b, c and a match on b, pos is 1.
        int pos = 0;
        for (FavoritesModel model : favorites) {
            if (model.getRefId().equals(favoritesModel.getRefId())) {
                if (isDeleted) {
                    favorites.remove(pos);
                    // The item-level notify lets RecyclerView animate the removal; rows after pos
                    // shift up by one.
                    notifyItemRemoved(pos);
                    // onListEmpty fires only when this removal leaves no favorites, not when
                    // setFavorites receives an empty list.
                    if (favorites.size() == 0) {
                        listener.onListEmpty();
                    }
                } else {
                    // The given model object itself is stored, so its status replaces the old one
                    // too.
                    favorites.set(pos, favoritesModel);
                    notifyItemChanged(pos);
                }
                // Leaving the loop right after the change matters, because stepping the for-each
                // iterator after favorites.remove can throw ConcurrentModificationException.
                break;
            }

            pos++;
        }
    }

    /**
     * Blanks the status of the stored favorite with the same refId. The status checks in
     * onBindViewHolder treat a blank status as no status, so the row loses every tip and the mask
     * when it is rebound. The stored model is the one changed, not the one passed in.
     */
    public void clearStatus(FavoritesModel favoritesModel) {
        int pos = 0;
        for (FavoritesModel model : favorites) {
            if (model.getRefId().equals(favoritesModel.getRefId())) {
                favorites.get(pos).setStatus("");
                notifyItemChanged(pos);
                break;
            }

            ++pos;
        }
    }

    /**
     * Sets how many footer rows follow the data. Only 0 and 1 give every position a view type,
     * because getItemViewType maps only position favorites.size() to the footer and reads
     * favorites for any other position. For example, with 5 favorites and footerCount 0,
     * getItemCount is 5 and no footer is created.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    /**
     * viewType comes from getItemViewType. 1 is a task, 2 a post, 3 an event, 4 a work, 5 an
     * entry, 6 a taskFile, 7 the load-more footer and 0 any other refType (an empty row). Any
     * other value leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_favorite_task, parent, false);
                // Each row type gets its own anonymous ItemListener, which turns the holder's
                // position into the matching FavoritesListener callback.
                holder = new ViewHolderFavoriteTask(itemView, new ViewHolderFavoriteTask.ItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // getFavorite(position) resolves the model at tap time, so the listener
                        // receives whatever item currently sits at that position.
                        listener.onTaskClick(getFavorite(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // The long press passes only the position on; finding the model is left to
                        // the listener.
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        if (checked) {
                            // A check records the favorite's _id under the row position and
                            // overwrites any id stored earlier for that position.
                            selectedIds.put(position, favorites.get(position).get_id());
                        } else {
                            // For a position that was never checked, selectedIds.get returns null.
                            // null fails the empty-string test, so remove still runs, and
                            // SparseArray.remove does nothing for an absent key.
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        }
                    }
                });
                break;
            case 2:
                itemView = inflater.inflate(R.layout.item_favorite_post, parent, false);
                // Post rows repeat the task wiring above, with onPostClick as the tap callback.
                holder = new ViewHolderFavoritePost(itemView, new ViewHolderFavoritePost.ItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onPostClick(getFavorite(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        // The selection bookkeeping is the same in every row type, so selectedIds
                        // can hold ids of mixed types.
                        if (checked) {
                            selectedIds.put(position, favorites.get(position).get_id());
                        } else {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        }
                    }
                });
                break;
            case 3:
                itemView = inflater.inflate(R.layout.item_favorite_event, parent, false);
                // Event rows route taps to onEventClick. Long presses and checks behave as in the
                // other rows.
                holder = new ViewHolderFavoriteEvent(itemView, new ViewHolderFavoriteEvent.ItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onEventClick(getFavorite(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        if (checked) {
                            selectedIds.put(position, favorites.get(position).get_id());
                        } else {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        }
                    }
                });
                break;
            case 4:
                itemView = inflater.inflate(R.layout.item_favorite_work, parent, false);
                // Work rows route taps to onWorkClick. Long presses and checks behave as in the
                // other rows.
                holder = new ViewHolderFavoriteWork(itemView, new ViewHolderFavoriteWork.ItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onWorkClick(getFavorite(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        if (checked) {
                            selectedIds.put(position, favorites.get(position).get_id());
                        } else {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        }
                    }
                });
                break;
            case 5:
                itemView = inflater.inflate(R.layout.item_favorite_entry, parent, false);
                // Entry rows route taps to onEntryClick. Long presses and checks behave as in the
                // other rows.
                holder = new ViewHolderFavoriteEntry(itemView, new ViewHolderFavoriteEntry.ItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onEntryClick(getFavorite(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        if (checked) {
                            selectedIds.put(position, favorites.get(position).get_id());
                        } else {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        }
                    }
                });
                break;

            case 6:
                // Task files reuse the work row layout. ViewHolderFavoriteTaskFile binds the same
                // item_favoritework ids as ViewHolderFavoriteWork, so the two row types share one
                // layout.
                itemView = inflater.inflate(R.layout.item_favorite_work, parent, false);
                holder = new ViewHolderFavoriteTaskFile(itemView, new ViewHolderFavoriteTaskFile.ItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onTaskFileClick(getFavorite(position));
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }

                    @Override
                    public void onCheckChanged(int position, boolean checked) {
                        if (checked) {
                            selectedIds.put(position, favorites.get(position).get_id());
                        } else {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        }
                    }
                });
                break;
            case 7:
                // The footer view is also kept in loadMoreView. If RecyclerView creates another
                // footer holder, the field then points to the newer view.
                loadMoreView = inflater.inflate(R.layout.item_favorite_loadmore, parent, false);
                holder = new LoadMoreViewHolder(loadMoreView);
                break;
            case 0:
                // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                // The bare View has no content to bind.
                holder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
            default:
                break;
        }
        // getItemViewType here returns only 0 to 7, so every type it produces gets a holder.
        return holder;
    }

    /**
     * Exactly one holder branch below matches a data row, and the footer and the empty row match
     * none of them.
     * RecyclerView reuses holders across positions, so each branch sets every tip's visibility in
     * both edit and normal mode. Otherwise a reused row would keep the previous row's tips.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each branch casts getData() to the class its refType promises. A FavoritesModel whose
        // data has another class throws ClassCastException at the cast.
        if (holder instanceof ViewHolderFavoriteTask) {
            //如果是任务收藏
            final ViewHolderFavoriteTask viewHolderTask = (ViewHolderFavoriteTask) holder;

            Task task = (Task) favorites.get(position).getData();

            // Without an executor, the row shows the default large avatar drawable. This also
            // replaces any image a reused holder still shows.
            if (task.getExecutor() != null) {
                ImageLoader2.load(task.getExecutor().getAvatarUrl(), viewHolderTask.favoritetask_avatar);
            } else {
                viewHolderTask.favoritetask_avatar.setImageResource(R.drawable.ic_avatar_large);
            }

            // The project tag is # followed by the name. It is blank when the task has no project
            // or StringUtils.isEmpty is true for the name.
            if (task.getProject() == null || StringUtils.isEmpty(task.getProject().getName())) {
                viewHolderTask.favoritetask_project_title.setText("");
            } else {
                String projectName = String.format("%s%s", "#", task.getProject().getName());
                viewHolderTask.favoritetask_project_title.setText(projectName);
            }
            // The due time is hidden with GONE when there is no due date, and it is set VISIBLE
            // again otherwise because the holder may have come from such a row. Its text colour
            // comes from DateFormatter.getDueColor for that date.
            if (task.getDueDate() != null) {
                viewHolderTask.favoritetask_duetime.setVisibility(View.VISIBLE);
                viewHolderTask.favoritetask_duetime.setText(DateFormatter.format(task.getDueDate(), context, true));
                viewHolderTask.favoritetask_duetime.setTextColor(DateFormatter.getDueColor(task.getDueDate(), context));
            } else {
                viewHolderTask.favoritetask_duetime.setVisibility(View.GONE);
            }

            viewHolderTask.favoritetask_title.setText(task.getContent());

            // Edit mode shows the checkbox and unchecks it on every bind, and it hides every tip
            // and the mask so only the checkbox marks the row.
            if (editMode) {
                viewHolderTask.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderTask.favorite_checkbox.setChecked(false);
                viewHolderTask.tip_deleted.setVisibility(View.GONE);
                viewHolderTask.tip_archived.setVisibility(View.GONE);
                viewHolderTask.tip_invisible.setVisibility(View.GONE);
                viewHolderTask.tip_updated.setVisibility(View.GONE);
                viewHolderTask.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderTask.favorite_checkbox.setVisibility(View.GONE);
                // Status strings are compared with the literal on the left, so a null status falls
                // through to the last branch like any unknown value. Each of deleted, archived,
                // invisible and updated shows its own tip plus the mask, and any other status
                // shows neither.
                if ("deleted".equals(favorites.get(position).getStatus())) {
                    viewHolderTask.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderTask.tip_updated.setVisibility(View.GONE);
                    viewHolderTask.tip_archived.setVisibility(View.GONE);
                    viewHolderTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderTask.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(favorites.get(position).getStatus())) {
                    viewHolderTask.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderTask.tip_updated.setVisibility(View.GONE);
                    viewHolderTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderTask.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(favorites.get(position).getStatus())) {
                    viewHolderTask.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderTask.tip_archived.setVisibility(View.GONE);
                    viewHolderTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderTask.tip_updated.setVisibility(View.GONE);
                    viewHolderTask.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(favorites.get(position).getStatus())) {
                    viewHolderTask.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderTask.tip_archived.setVisibility(View.GONE);
                    viewHolderTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderTask.tip_mask.setVisibility(View.VISIBLE);
                } else {
                    viewHolderTask.tip_deleted.setVisibility(View.GONE);
                    viewHolderTask.tip_archived.setVisibility(View.GONE);
                    viewHolderTask.tip_updated.setVisibility(View.GONE);
                    viewHolderTask.tip_invisible.setVisibility(View.GONE);
                    viewHolderTask.tip_mask.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof ViewHolderFavoritePost) {
            //如果是动态收藏
            ViewHolderFavoritePost viewHolderFavoriteDynamic = (ViewHolderFavoritePost) holder;
            Post post = (Post) favorites.get(position).getData();

            // With a project, the tag is # plus its name, with no empty-name check, unlike the
            // task row.
            if (post.getProject() != null) {
                viewHolderFavoriteDynamic.favoritePOST_project_title.setText("#" + post.getProject().getName());
            } else {
                viewHolderFavoriteDynamic.favoritePOST_project_title.setText("");
            }
            // The title view collapses only when the title equals the empty string. It is made
            // visible again for any other title, because a reused holder may have hidden it.
            if ("".equals(post.getTitle())) {
                viewHolderFavoriteDynamic.favoritePOST_title.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteDynamic.favoritePOST_title.setVisibility(View.VISIBLE);
                viewHolderFavoriteDynamic.favoritePOST_title.setText(post.getTitle());
            }
            // Html.fromHtml renders the content's HTML markup as styled text for the description.
            viewHolderFavoriteDynamic.favoritePOST_description.setText(Html.fromHtml(post.getContent()));

            // Post rows handle edit mode and status exactly as task rows do.
            if (editMode) {
                viewHolderFavoriteDynamic.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteDynamic.favorite_checkbox.setChecked(false);
                viewHolderFavoriteDynamic.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteDynamic.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteDynamic.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteDynamic.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteDynamic.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteDynamic.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteDynamic.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteDynamic.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteDynamic.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteDynamic.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteDynamic.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteDynamic.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteDynamic.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteDynamic.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_mask.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFavoriteDynamic.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteDynamic.tip_mask.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof ViewHolderFavoriteEvent) {
            //如果是日程收藏
            ViewHolderFavoriteEvent viewHolderFavoriteEvent = (ViewHolderFavoriteEvent) holder;
            Event event = (Event) favorites.get(position).getData();
            String projectName = "";
            // The project name is used only for an event that EventLogic does not consider
            // invalid. Otherwise, or with no project or a null name, the title shows just "#".
            if (!EventLogic.isInvalidEvent(event)) {
                if (event.getProject() != null) {
                    String name = event.getProject().getName();
                    if (name != null) projectName = name;
                }
            }
            // The # is always shown, so an event whose name is not used still shows a lone #.
            viewHolderFavoriteEvent.favoriteEventProjectTitle.setText("#" + projectName);
            viewHolderFavoriteEvent.favoriteEvent_title.setText(event.getTitle());

            // getEventDate returns the date used as the start when given true and the end when
            // given false. Both feed the range text below.
            Date startDate = EventLogic.getEventDate(event, true);
            Date endDate = EventLogic.getEventDate(event, false);

            String temp;
            // Same-day events show the start with a time and the end in DateFormatter's default
            // format. The start drops its year when it falls in the current year.
            if (DateUtils.isSameDay(startDate, endDate)) {
                if (DateUtils.isThisYear(startDate))
                    temp = DateFormatter.format(startDate, context.getString(R.string.format_date_time_without_year)) + " - " + DateFormatter.format(endDate);
                else
                    temp = DateFormatter.format(startDate, context.getString(R.string.format_date_and_time)) + " - " + DateFormatter.format(endDate);
            } else {
                // Multi-day events format the start and the end separately, and each drops its
                // year only when that date is in the current year. For example, a start this year
                // and an end next year gives the start in format_date_without_year and the end in
                // format_date_and_time.
                if (DateUtils.isThisYear(startDate))
                    temp = DateFormatter.format(startDate, context.getString(R.string.format_date_without_year));
                else
                    temp = DateFormatter.format(startDate, context.getString(R.string.format_date_and_time));

                if (DateUtils.isThisYear(endDate))
                    temp = temp + " - " + DateFormatter.format(endDate, context.getString(R.string.format_date_without_year));
                else
                    temp = temp + " - " + DateFormatter.format(endDate, context.getString(R.string.format_date_and_time));
            }
            viewHolderFavoriteEvent.favoriteEventDueTime.setText(temp);

            // Event rows handle edit mode and status exactly as task rows do.
            if (editMode) {
                viewHolderFavoriteEvent.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteEvent.favorite_checkbox.setChecked(false);
                viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteEvent.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteEvent.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFavoriteEvent.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEvent.tip_mask.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof ViewHolderFavoriteWork) {
            ViewHolderFavoriteWork viewHolderFavoriteWork = (ViewHolderFavoriteWork) holder;
            Work work = (Work) favorites.get(position).getData();

            // An empty project only clears the text. The VISIBLE call sits in the other branch
            // only, so in this case the view keeps whatever visibility it already had.
            if (work.getProject() == null || StringUtils.isEmpty(work.getProject().getName())) {
                viewHolderFavoriteWork.favoritework_project_title.setText("");
            } else {
                viewHolderFavoriteWork.favoritework_project_title.setVisibility(View.VISIBLE);
                viewHolderFavoriteWork.favoritework_project_title.setText("#" + work.getProject().getName());
            }
            viewHolderFavoriteWork.favoritework_name.setText(work.getFileName());

            // The thumbnail URL and file type are handed to FileTypeView, which decides the
            // preview to show.
            viewHolderFavoriteWork.favoritework_contentImg.setFileInfo(work.getThumbnailUrl(), work.getFileType());

            // Work rows handle edit mode and status exactly as task rows do.
            if (editMode) {
                viewHolderFavoriteWork.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteWork.favorite_checkbox.setChecked(false);
                viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteWork.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteWork.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFavoriteWork.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteWork.tip_mask.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof ViewHolderFavoriteTaskFile) {
            ViewHolderFavoriteTaskFile viewHolderFavoriteTaskFile = (ViewHolderFavoriteTaskFile) holder;
            // Task-file rows fill the same fields as work rows, reading a TaskFile instead of a
            // Work.
            TaskFile taskFile = (TaskFile) favorites.get(position).getData();

            if (taskFile.getProject() == null || StringUtils.isEmpty(taskFile.getProject().getName())) {
                viewHolderFavoriteTaskFile.favoritework_project_title.setText("");
            } else {
                viewHolderFavoriteTaskFile.favoritework_project_title.setVisibility(View.VISIBLE);
                viewHolderFavoriteTaskFile.favoritework_project_title.setText("#" + taskFile.getProject().getName());
            }
            viewHolderFavoriteTaskFile.favoritework_name.setText(taskFile.getFileName());

            viewHolderFavoriteTaskFile.favoritework_contentImg.setFileInfo(taskFile.getThumbnailUrl(), taskFile.getFileType());

            // Task-file rows handle edit mode and status exactly as task rows do.
            if (editMode) {
                viewHolderFavoriteTaskFile.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteTaskFile.favorite_checkbox.setChecked(false);
                viewHolderFavoriteTaskFile.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteTaskFile.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteTaskFile.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteTaskFile.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteTaskFile.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteTaskFile.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteTaskFile.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTaskFile.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteTaskFile.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTaskFile.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteTaskFile.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTaskFile.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteTaskFile.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteTaskFile.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_mask.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFavoriteTaskFile.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteTaskFile.tip_mask.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof ViewHolderFavoriteEntry) {
            final ViewHolderFavoriteEntry viewHolderFavoriteEntry = (ViewHolderFavoriteEntry) holder;
            final Entry entry = (Entry) favorites.get(position).getData();

            // The checkbox visibility is set here and set again to the same value by the edit-mode
            // block below.
            viewHolderFavoriteEntry.favorite_checkbox.setVisibility(editMode ? View.VISIBLE : View.GONE);

            if (entry.getProject() != null) {
                viewHolderFavoriteEntry.favoriteentry_project_title.setText("#" + entry.getProject().getName());
            } else {
                viewHolderFavoriteEntry.favoriteentry_project_title.setText("");
            }

            viewHolderFavoriteEntry.favoriteentry_title.setText(entry.getContent());
            // Type 1 shows as income, in the income colour with a + sign. Every other type shows
            // as pay, in the pay colour with a - sign. For example, if getAmount gives 25, type 1
            // shows +25 and type 2 shows -25.
            if (entry.getType() == 1) {
                viewHolderFavoriteEntry.favoriteentry_num.setTextColor(ContextCompat.getColor(context, R.color.color_entry_income));
                viewHolderFavoriteEntry.favoriteentry_num.setText("+" + entry.getAmount());
            } else {
                viewHolderFavoriteEntry.favoriteentry_num.setTextColor(ContextCompat.getColor(context, R.color.color_entry_pay));
                viewHolderFavoriteEntry.favoriteentry_num.setText("-" + entry.getAmount());
            }

            // Entry rows handle edit mode and status exactly as the other rows do.
            if (editMode) {
                viewHolderFavoriteEntry.favorite_checkbox.setVisibility(View.VISIBLE);
                viewHolderFavoriteEntry.favorite_checkbox.setChecked(false);
                viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                viewHolderFavoriteEntry.tip_mask.setVisibility(View.GONE);
            } else {
                viewHolderFavoriteEntry.favorite_checkbox.setVisibility(View.GONE);
                if ("deleted".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else if ("archived".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else if ("updated".equals(favorites.get(position).getStatus())) {
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.VISIBLE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFavoriteEntry.tip_deleted.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_archived.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_updated.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_invisible.setVisibility(View.GONE);
                    viewHolderFavoriteEntry.tip_mask.setVisibility(View.GONE);
                }
            }
        }

        // Binding the last data row asks for more data. With 10 favorites this fires when position
        // 9 is bound, and again whenever that row is rebound. With no favorites, size - 1 is -1
        // and it never fires, and binding the footer never fires it.
        if (position == favorites.size() - 1) {
            listener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // With 3 favorites and footerCount 1 this is 4: positions 0 to 2 are data rows and 3 is
        // the footer.
        return favorites.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first because getFavorite(favorites.size()) would be out of
        // range.
        if (position == favorites.size()) {
            return 7;
        }
        FavoritesModel model = getFavorite(position);

        // refType must not be null, because a switch on a null String throws NullPointerException.
        // Matching is exact and case-sensitive, so for instance Task or taskfile maps to 0.
        switch (model.getRefType()) {
            case "task":
                return 1;
            case "post":
                return 2;
            case "event":
                return 3;
            case "work":
                return 4;
            case "entry":
                return 5;
            case "taskFile":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * A plain index lookup. A footer position or any index past the data throws
     * IndexOutOfBoundsException.
     */
    public FavoritesModel getFavorite(int position) {
        return favorites.get(position);
    }

    /**
     * Callbacks from the adapter to the screen that owns it. The six type-specific clicks come
     * from the row listeners, onListEmpty comes from updateFavorite and onLoadMore comes from
     * onBindViewHolder.
     */
    public interface FavoritesListener {

        /**
         * Each of the six click callbacks receives the whole FavoritesModel at the tapped
         * position.
         */
        void onTaskClick(FavoritesModel favoritesModel);

        void onPostClick(FavoritesModel favoritesModel);

        void onEventClick(FavoritesModel favoritesModel);

        void onWorkClick(FavoritesModel favoritesModel);

        void onEntryClick(FavoritesModel favoritesModel);

        void onTaskFileClick(FavoritesModel favoritesModel);

        /**
         * Receives the adapter position, not the model.
         */
        void onItemLongClick(int pos);

        /**
         * Called from updateFavorite after a deletion empties the list.
         */
        void onListEmpty();

        /**
         * Called from onBindViewHolder each time the last data row is bound, possibly several
         * times for the same data.
         */
        void onLoadMore();
    }

    /**
     * Holds one task row. The whole row and the checkbox share this object as their click
     * listener, and onClick tells them apart by view id.
     */
    static class ViewHolderFavoriteTask extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * These fields are set by ButterKnife.bind in the constructor, through the matching
         * _ViewBinding class, from the ids in each annotation. The favorite_ ids recur in every
         * row holder, which lets onBindViewHolder treat status the same way for all rows.
         */
        @BindView(R.id.item_favoritetask_project_title)
        TextView favoritetask_project_title;
        @BindView(R.id.item_favoritetask_duetime)
        TextView favoritetask_duetime;
        @BindView(R.id.item_favoritetask_title)
        TextView favoritetask_title;
        @BindView(R.id.item_favoritetask_avatar)
        ImageView favoritetask_avatar;
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;
        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;
        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;
        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;
        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        /**
         * Receives row events and maps them to FavoritesListener callbacks in onCreateViewHolder.
         */
        private ItemListener listener;

        ViewHolderFavoriteTask(View itemView, ItemListener listener) {
            super(itemView);
            this.listener = listener;
            // bind must run before the checkbox listener is set, because favorite_checkbox stays
            // null until then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The checkbox has already toggled when this runs, because CompoundButton flips its
            // state before calling the click listener. isChecked therefore gives the new state.
            if (v.getId() == R.id.favorite_checkbox) {
                // getAdapterPosition gives the row's current index, which the adapter's callbacks
                // use to look up favorites and key selectedIds.
                listener.onCheckChanged(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                if (listener != null) {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as consumed, so the row does not also report a
            // click for it.
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        /**
         * Implemented for each row type in onCreateViewHolder; every method receives the holder's
         * adapter position.
         */
        interface ItemListener {

            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds one post row: project tag, title and description plus the shared status widgets, with
     * the same click routing as the task holder.
     */
    static class ViewHolderFavoritePost extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_favoritepost_project_title)
        TextView favoritePOST_project_title;
        @BindView(R.id.item_favoritepost_title)
        TextView favoritePOST_title;
        @BindView(R.id.item_favoritepost_description)
        TextView favoritePOST_description;
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;
        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;
        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;
        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;
        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ItemListener listener;

        ViewHolderFavoritePost(View itemView, ItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            // The listener is assigned after binding; no click can arrive before the constructor
            // returns, so the order does not matter here.
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The checkbox and the row body share this handler, and the view id decides between a
            // check change and a tap.
            if (v.getId() == R.id.favorite_checkbox) {
                listener.onCheckChanged(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // As in every holder, a long press is consumed only when a listener is present.
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        interface ItemListener {

            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds one event row: project tag, date range text and title plus the shared status widgets,
     * with the same click routing as the task holder.
     */
    static class ViewHolderFavoriteEvent extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_favoriteevent_project_title)
        TextView favoriteEventProjectTitle;
        @BindView(R.id.item_favoriteevent_duetime)
        TextView favoriteEventDueTime;
        @BindView(R.id.item_favoriteevent_title)
        TextView favoriteEvent_title;
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;
        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;
        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;
        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;
        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ItemListener listener;

        ViewHolderFavoriteEvent(View itemView, ItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                // isChecked already reflects the toggle made by this click.
                listener.onCheckChanged(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        interface ItemListener {

            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds one work row. Its fields bind the item_favoritework ids that the task-file holder also
     * uses.
     */
    static class ViewHolderFavoriteWork extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_favoritework_contentImg)
        FileTypeView favoritework_contentImg;
        @BindView(R.id.item_favoritework_name)
        TextView favoritework_name;
        @BindView(R.id.item_favoritework_project_title)
        TextView favoritework_project_title;
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;
        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;
        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;
        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;
        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ItemListener listener;

        ViewHolderFavoriteWork(View itemView, ItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                // The position passed on is the holder's current adapter position at the moment of
                // the click.
                listener.onCheckChanged(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        interface ItemListener {

            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds one task-file row, bound against the work row layout that onCreateViewHolder inflates
     * for view type 6.
     */
    static class ViewHolderFavoriteTaskFile extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_favoritework_contentImg)
        FileTypeView favoritework_contentImg;
        @BindView(R.id.item_favoritework_name)
        TextView favoritework_name;
        @BindView(R.id.item_favoritework_project_title)
        TextView favoritework_project_title;
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;
        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;
        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;
        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;
        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ItemListener listener;

        ViewHolderFavoriteTaskFile(View itemView, ItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                // Same split between checkbox and row as in the work holder; the callbacks end up
                // in onTaskFileClick or selectedIds.
                listener.onCheckChanged(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        interface ItemListener {

            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds one entry row: project tag, signed amount and title plus the shared status widgets.
     */
    static class ViewHolderFavoriteEntry extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_favoriteentry_project_title)
        TextView favoriteentry_project_title;
        @BindView(R.id.item_favoriteentry_num)
        TextView favoriteentry_num;
        @BindView(R.id.favorite_tip_deleted)
        TextView tip_deleted;
        @BindView(R.id.item_favoriteentry_title)
        TextView favoriteentry_title;
        @BindView(R.id.favorite_tip_archived)
        TextView tip_archived;
        @BindView(R.id.favorite_tip_invisible)
        TextView tip_invisible;
        @BindView(R.id.favorite_tip_updated)
        TextView tip_updated;
        @BindView(R.id.favorite_checkbox)
        CheckBox favorite_checkbox;
        @BindView(R.id.favorite_mask)
        FrameLayout tip_mask;

        ItemListener listener;

        ViewHolderFavoriteEntry(View itemView, ItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            favorite_checkbox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.favorite_checkbox) {
                // The row tap reaches onEntryClick and the checkbox reaches selectedIds, both
                // through the adapter's listener.
                listener.onCheckChanged(getAdapterPosition(), favorite_checkbox.isChecked());
            } else {
                listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }


        interface ItemListener {

            void onItemClick(int position);

            void onCheckChanged(int position, boolean checked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Footer holder with nothing to bind; onBindViewHolder matches none of its branches for it.
     */
    private static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public LoadMoreViewHolder(View v) {
            super(v);
            view = v;
        }
    }
}
