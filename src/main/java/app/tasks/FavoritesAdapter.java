/*
 * Shows favourites in a RecyclerView as one row per FavoritesModel, followed by footerCount footer
 * rows. getItemViewType maps each model's refType to a number. onCreateViewHolder inflates the
 * matching holder and wires its events. onBindViewHolder casts getData() to the model class for
 * that row kind and fills the views. Clicks, checkbox ticks and long clicks travel from each
 * holder through its own small listener interface, then either into the shared
 * FavoritesActionListener or into the selectedIds map. The items list, footerCount and
 * selectionMode are read on every bind, so each public change to them is followed by a notify
 * call, and binding the last item asks for more data through onReachEnd.
 */
package app.tasks;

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

import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import app.common.ImageUtils;
import app.core.EventLogic;

import app.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Adapter for a list of favourites. Rows are drawn in one of six layouts chosen by each item's
 * refType, followed by an optional footer row. In selection mode, rows show checkboxes in place of
 * their status indicators. An item of any other refType gets an empty row.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned each time a footer row is inflated in onCreateViewHolder, so it refers to the most
     * recently created footer view; it stays null until the footer is first created.
     */
    public View footerView;
    /**
     * Used during binding for resource lookups (date format strings and colors) and to build the
     * bare View that stands in for rows of an unknown refType.
     */
    private Context context;
    /**
     * Built once from the context in the constructor and reused for every row layout inflated in
     * onCreateViewHolder.
     */
    private LayoutInflater inflater;
    /**
     * onItemClick handlers, onReachEnd and onListEmpty call this directly, so a listener must be
     * supplied before any rows are bound or any item is removed.
     */
    private FavoritesActionListener listener;
    /**
     * Number of rows appended after the items; getItemCount adds it to the list size. With the
     * default of 1 and three items the adapter reports four rows, and position 3 is the footer.
     */
    private int footerCount = 1;

    /**
     * Keys are adapter positions, not item ids, and values are the get_id() of the item at that
     * position when its checkbox was ticked, so an entry refers to whichever item sits at that
     * position.
     */
    private SparseArray<String> selectedIds;// 记录选中
    /**
     * Read by onBindViewHolder for every row kind; when true the checkbox replaces the status
     * badges. Rows already on screen only change after they are rebound, so a notify call has to
     * follow any change.
     */
    private boolean selectionMode = false;// 是否进入选择模式
    /**
     * Backing list for all non-footer rows: adapter position i is items.get(i). setItems,
     * addItems, clearItemStatus and updateOrRemoveItem change it and each sends the matching
     * notify call afterwards.
     */
    public ArrayList<FavoritesModel> items;

    /**
     * Starts with an empty list and empty selection, so until setItems or addItems is called
     * getItemCount returns only footerCount and the list shows just the footer.
     */
    public FavoritesAdapter(Context context, FavoritesActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;

        items = new ArrayList<>();
        selectedIds = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        // Footer rows come after the real items. With an empty list and footerCount 1, the only
        // row is position 0, which getItemViewType treats as the footer because 0 equals
        // items.size().
        return items.size() + footerCount;
    }

    // view types: 0 any other refType (an empty row), 1 task, 2 post, 3 event, 4 work, 5 entry,
    // 6 task file, 7 footer
    @Override
    public int getItemViewType(int position) {
        // The starting value 0 is kept for any refType not matched below, and onCreateViewHolder
        // turns it into an empty row.
        int viewType = 0;
        // The footer is recognised by position alone, as the first position past the last item, so
        // getItem is never called with an index past the list end here.
        if (position == items.size()) {
            viewType = 7;
        } else {
            // A Java switch on a String calls hashCode on the value, so a null refType throws a
            // NullPointerException at this point instead of reaching the default of 0.
            switch (getItem(position).getRefType()) {
                case "task":
                    viewType = 1;
                    break;
                case "post":
                    viewType = 2;
                    break;
                case "event":
                    viewType = 3;
                    break;
                case "work":
                    viewType = 4;
                    break;
                case "entry":
                    viewType = 5;
                    break;
                case "taskFile":
                    // Last case of the switch, so no break is needed for it.
                    viewType = 6;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null only for a viewType outside 0 to 7, and getItemViewType produces only values
        // in that range.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Inflated with attachToRoot false so the parent supplies the layout params while
                // RecyclerView itself attaches the view, as RecyclerView requires.
                View taskView = inflater.inflate(R.layout.item_favorite_task, parent, false);
                // The anonymous listener turns holder events into adapter behaviour. A click looks
                // up the model by position and passes it to the matching listener method, a
                // checkbox change updates selectedIds, and a long click passes only the position.
                // The same pattern repeats for every row kind below.
                holder = new TaskViewHolder(taskView, new TaskViewHolder.TaskItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // getItem runs at click time with the holder's current adapter position,
                        // so the model passed on is the one at that position now, even if the list
                        // shifted since the row was bound.
                        listener.onTaskClicked(getItem(position));
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        // Unticking removes the entry for that position, and ticking stores the
                        // item's id under it. Example: ticking row 2 whose item id is "a1" stores
                        // 2 -> "a1", and unticking row 2 deletes key 2.
                        if (!isChecked) {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        } else {
                            selectedIds.put(position, items.get(position).get_id());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        // Only the position is forwarded; the receiver has to look up the model
                        // itself, for example with getItem.
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }
                });
                break;
            case 2:
                // Post rows follow the same wiring as task rows, but clicks go to onPostClicked.
                View postView = inflater.inflate(R.layout.item_favorite_post, parent, false);
                holder = new PostViewHolder(postView, new PostViewHolder.PostItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onPostClicked(getItem(position));
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        if (!isChecked) {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        } else {
                            selectedIds.put(position, items.get(position).get_id());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }
                });
                break;
            case 3:
                // Event rows use their own layout; clicks go to onEventClicked.
                View eventView = inflater.inflate(R.layout.item_favorite_event, parent, false);
                holder = new EventViewHolder(eventView, new EventViewHolder.EventItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onEventClicked(getItem(position));
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        if (!isChecked) {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        } else {
                            selectedIds.put(position, items.get(position).get_id());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }
                });
                break;
            case 4:
                // Work rows show a file icon and name; clicks go to onWorkClicked.
                View workView = inflater.inflate(R.layout.item_favorite_work, parent, false);
                holder = new WorkViewHolder(workView, new WorkViewHolder.WorkItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onWorkClicked(getItem(position));
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        if (!isChecked) {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        } else {
                            selectedIds.put(position, items.get(position).get_id());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }
                });
                break;
            case 5:
                // Entry rows use the entry layout even though the local variable is named
                // moneyView; clicks go to onEntryClicked.
                View moneyView = inflater.inflate(R.layout.item_favorite_entry, parent, false);
                holder = new EntryViewHolder(moneyView, new EntryViewHolder.EntryItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onEntryClicked(getItem(position));
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        if (!isChecked) {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        } else {
                            selectedIds.put(position, items.get(position).get_id());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }
                });
                break;
            case 6:
                // Task files reuse the work layout, so TaskFileViewHolder looks up the same view
                // ids as WorkViewHolder; only the click target, onTaskFileClicked, and the data
                // class differ.
                View taskFileView = inflater.inflate(R.layout.item_favorite_work, parent, false);
                holder = new TaskFileViewHolder(taskFileView, new TaskFileViewHolder.TaskFileItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        listener.onTaskFileClicked(getItem(position));
                    }

                    @Override
                    public void onCheckChanged(int position, boolean isChecked) {
                        if (!isChecked) {
                            if (!"".equals(selectedIds.get(position))) {
                                selectedIds.remove(position);
                            }
                        } else {
                            selectedIds.put(position, items.get(position).get_id());
                        }
                    }

                    @Override
                    public void onItemLongClick(int position) {
                        if (listener != null) {
                            listener.onItemLongClick(position);
                        }
                    }
                });
                break;
            case 7:
                // Each footer creation replaces the public footerView reference, and
                // FooterViewHolder keeps its own copy of the same view.
                footerView = inflater.inflate(R.layout.item_favorite_loadmore, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
            case 0:
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The
                // bare View has no content and matches no branch in onBindViewHolder, so rows of
                // an unknown refType show nothing.
                holder = new RecyclerView.ViewHolder(new View(context)) {
                };
                break;
        }
        return holder;
    }

    /**
     * Each block tests the holder class, casts getData() to the matching model and fills the row;
     * the footer and empty holders match no block and get nothing bound. The checkbox and all four
     * status views are set in every branch, because holders are recycled across positions and a
     * badge left over from an earlier item would otherwise stay visible.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // item data
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder task = (TaskViewHolder) holder;
            // The cast relies on getItemViewType: this holder is only created for refType "task",
            // so getData() is expected to hold a Task.
            Task taskData = (Task) items.get(position).getData();
            // Without an executor the default large avatar is set, so a recycled row does not keep
            // the previous task's picture.
            SimpleUser executor = taskData.getExecutor();
            if (executor != null) {
                ImageUtils.showImage(executor.getAvatarUrl(), task.avatar);
            } else {
                task.avatar.setImageResource(R.drawable.ic_avatar_large);
            }

            // Blank project names count as no project. Example: a project named "Design" gives
            // "#Design", while a missing project or a blank name clears the label.
            if (taskData.getProject() != null && !ValidationUtils.isBlank(taskData.getProject().getName())) {
                task.projectName.setText(String.format("%s%s", "#", taskData.getProject().getName()));
            } else {
                task.projectName.setText("");
            }

            // The due date view is hidden when there is no due date; otherwise both its text and
            // its color come from DateFormatUtils, which chooses the color from the date itself.
            if (taskData.getDueDate() != null) {
                task.dueDate.setVisibility(View.VISIBLE);
                task.dueDate.setText(DateFormatUtils.formatSmartDate(taskData.getDueDate(), context, true));
                task.dueDate.setTextColor(DateFormatUtils.getDateColor(taskData.getDueDate(), context));
            } else {
                task.dueDate.setVisibility(View.GONE);
            }

            task.content.setText(taskData.getContent());

            // In selection mode the checkbox is shown and reset to unticked on every bind, and all
            // status views are hidden; selectedIds is not read while binding, so the tick shown
            // after a rebind does not come from it.
            if (selectionMode) {
                task.checkBox.setVisibility(View.VISIBLE);
                task.checkBox.setChecked(false);
                task.deletedIcon.setVisibility(View.GONE);
                task.archivedIcon.setVisibility(View.GONE);
                task.invisibleIcon.setVisibility(View.GONE);
                task.updatedIcon.setVisibility(View.GONE);
                task.statusContainer.setVisibility(View.GONE);
            } else {
                task.checkBox.setVisibility(View.GONE);
                // Status values are compared with fixed strings. Each matching branch shows
                // exactly one icon together with the container; any other status, including the
                // empty string that clearItemStatus sets, hides all of them and the container.
                if ("deleted".equals(items.get(position).getStatus())) {
                    task.deletedIcon.setVisibility(View.VISIBLE);
                    task.updatedIcon.setVisibility(View.GONE);
                    task.archivedIcon.setVisibility(View.GONE);
                    task.invisibleIcon.setVisibility(View.GONE);
                    task.statusContainer.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) {
                    task.archivedIcon.setVisibility(View.VISIBLE);
                    task.deletedIcon.setVisibility(View.GONE);
                    task.updatedIcon.setVisibility(View.GONE);
                    task.invisibleIcon.setVisibility(View.GONE);
                    task.statusContainer.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) {
                    task.invisibleIcon.setVisibility(View.VISIBLE);
                    task.archivedIcon.setVisibility(View.GONE);
                    task.deletedIcon.setVisibility(View.GONE);
                    task.updatedIcon.setVisibility(View.GONE);
                    task.statusContainer.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) {
                    task.updatedIcon.setVisibility(View.VISIBLE);
                    task.archivedIcon.setVisibility(View.GONE);
                    task.deletedIcon.setVisibility(View.GONE);
                    task.invisibleIcon.setVisibility(View.GONE);
                    task.statusContainer.setVisibility(View.VISIBLE);
                } else {
                    task.deletedIcon.setVisibility(View.GONE);
                    task.archivedIcon.setVisibility(View.GONE);
                    task.updatedIcon.setVisibility(View.GONE);
                    task.invisibleIcon.setVisibility(View.GONE);
                    task.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof PostViewHolder) {
            PostViewHolder post = (PostViewHolder) holder;
            // Cast based on refType "post", the only case that creates a PostViewHolder.
            Post postData = (Post) items.get(position).getData();

            // Unlike the task row, the name is appended without a blank check, so a project with
            // an empty name shows a lone "#".
            if (postData.getProject() != null) {
                post.projectName.setText("#" + postData.getProject().getName());
            } else {
                post.projectName.setText("");
            }

            // Only an exactly empty title hides the view; a title of spaces stays visible and is
            // shown as is.
            if ("".equals(postData.getTitle())) {
                post.title.setVisibility(View.GONE);
            } else {
                post.title.setVisibility(View.VISIBLE);
                post.title.setText(postData.getTitle());
            }

            // Content is passed through Html.fromHtml, so tags in the stored content become styled
            // text rather than appearing as markup.
            post.content.setText(Html.fromHtml(postData.getContent()));

            // Same selection and status handling as the task row, applied to the post row's views.
            if (selectionMode) {
                post.checkBox.setVisibility(View.VISIBLE);
                post.checkBox.setChecked(false);
                post.deletedIcon.setVisibility(View.GONE);
                post.archivedIcon.setVisibility(View.GONE);
                post.invisibleIcon.setVisibility(View.GONE);
                post.updatedIcon.setVisibility(View.GONE);
                post.statusContainer.setVisibility(View.GONE);
            } else {
                post.checkBox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) {
                    post.deletedIcon.setVisibility(View.VISIBLE);
                    post.updatedIcon.setVisibility(View.GONE);
                    post.archivedIcon.setVisibility(View.GONE);
                    post.invisibleIcon.setVisibility(View.GONE);
                    post.statusContainer.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) {
                    post.archivedIcon.setVisibility(View.VISIBLE);
                    post.deletedIcon.setVisibility(View.GONE);
                    post.updatedIcon.setVisibility(View.GONE);
                    post.invisibleIcon.setVisibility(View.GONE);
                    post.statusContainer.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) {
                    post.invisibleIcon.setVisibility(View.VISIBLE);
                    post.archivedIcon.setVisibility(View.GONE);
                    post.deletedIcon.setVisibility(View.GONE);
                    post.updatedIcon.setVisibility(View.GONE);
                    post.statusContainer.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) {
                    post.updatedIcon.setVisibility(View.VISIBLE);
                    post.archivedIcon.setVisibility(View.GONE);
                    post.deletedIcon.setVisibility(View.GONE);
                    post.invisibleIcon.setVisibility(View.GONE);
                    post.statusContainer.setVisibility(View.VISIBLE);
                } else {
                    post.deletedIcon.setVisibility(View.GONE);
                    post.archivedIcon.setVisibility(View.GONE);
                    post.updatedIcon.setVisibility(View.GONE);
                    post.invisibleIcon.setVisibility(View.GONE);
                    post.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof EventViewHolder) {
            EventViewHolder event = (EventViewHolder) holder;
            // Cast based on refType "event", the only case that creates an EventViewHolder.
            Event eventData = (Event) items.get(position).getData();

            String projectName = "";
            // The project name is used only when EventLogic.hasNoProject says false and a project
            // object is attached. Otherwise the label is just "#". A null name becomes empty, so
            // "null" is never printed.
            if (!EventLogic.hasNoProject(eventData) && eventData.getProject() != null) {
                projectName = eventData.getProject().getName();
                if (projectName == null) {
                    projectName = "";
                }
            }
            event.projectName.setText("#" + projectName);
            event.title.setText(eventData.getTitle());

            String dateTimeString = "";
            // The true and false arguments give the two ends of the range shown; the label is then
            // built from whether they fall on the same day and whether each falls in the current
            // year.
            Date startDate = EventLogic.getEventDate(eventData, true);
            Date endDate = EventLogic.getEventDate(eventData, false);
            String startDateString;
            String endDateString;
            // Same day: the start is formatted with a date-and-time format, leaving out the year
            // when it is this year, and the end shows only its 24-hour time, giving start date and
            // time, " - ", end time.
            if (DateKt.isSameDay(startDate, endDate)) {
                if (DateKt.isThisYear(startDate)) {
                    startDateString = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_time_without_year));
                    endDateString = DateFormatUtils.formatTime24h(endDate);
                    dateTimeString = startDateString + " - " + endDateString;
                } else {
                    startDateString = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_and_time));
                    endDateString = DateFormatUtils.formatTime24h(endDate);
                    dateTimeString = startDateString + " - " + endDateString;
                }
            } else {
                // Different days: the start uses format_date_without_year when it is in the
                // current year and format_date_and_time otherwise.
                if (DateKt.isThisYear(startDate)) {
                    startDateString = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_without_year));
                } else {
                    startDateString = DateFormatUtils.formatDate(startDate, context.getString(R.string.format_date_and_time));
                }
                // The end date is checked for the current year on its own, so a range that crosses
                // into another year can show the year on one side only.
                if (DateKt.isThisYear(endDate)) {
                    endDateString = DateFormatUtils.formatDate(endDate, context.getString(R.string.format_date_without_year));
                    dateTimeString = startDateString + " - " + endDateString;
                } else {
                    endDateString = DateFormatUtils.formatDate(endDate, context.getString(R.string.format_date_and_time));
                    dateTimeString = startDateString + " - " +endDateString;
                }
            }
            event.dateTime.setText(dateTimeString);

            // Same selection and status handling as the task row, applied to the event row's
            // views.
            if (selectionMode) {
                event.checkBox.setVisibility(View.VISIBLE);
                event.checkBox.setChecked(false);
                event.deletedIcon.setVisibility(View.GONE);
                event.archivedIcon.setVisibility(View.GONE);
                event.invisibleIcon.setVisibility(View.GONE);
                event.updatedIcon.setVisibility(View.GONE);
                event.statusContainer.setVisibility(View.GONE);
            } else {
                event.checkBox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) {
                    event.deletedIcon.setVisibility(View.VISIBLE);
                    event.updatedIcon.setVisibility(View.GONE);
                    event.archivedIcon.setVisibility(View.GONE);
                    event.invisibleIcon.setVisibility(View.GONE);
                    event.statusContainer.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) {
                    event.archivedIcon.setVisibility(View.VISIBLE);
                    event.deletedIcon.setVisibility(View.GONE);
                    event.updatedIcon.setVisibility(View.GONE);
                    event.invisibleIcon.setVisibility(View.GONE);
                    event.statusContainer.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) {
                    event.invisibleIcon.setVisibility(View.VISIBLE);
                    event.archivedIcon.setVisibility(View.GONE);
                    event.deletedIcon.setVisibility(View.GONE);
                    event.updatedIcon.setVisibility(View.GONE);
                    event.statusContainer.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) {
                    event.updatedIcon.setVisibility(View.VISIBLE);
                    event.archivedIcon.setVisibility(View.GONE);
                    event.deletedIcon.setVisibility(View.GONE);
                    event.invisibleIcon.setVisibility(View.GONE);
                    event.statusContainer.setVisibility(View.VISIBLE);
                } else {
                    event.deletedIcon.setVisibility(View.GONE);
                    event.archivedIcon.setVisibility(View.GONE);
                    event.updatedIcon.setVisibility(View.GONE);
                    event.invisibleIcon.setVisibility(View.GONE);
                    event.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof WorkViewHolder) {
            WorkViewHolder file = (WorkViewHolder) holder;
            // Cast based on refType "work", the only case that creates a WorkViewHolder.
            Work work = (Work) items.get(position).getData();

            // Blank names count as no project, as for tasks; the label is made visible whenever a
            // name is shown.
            if (work.getProject() != null && !ValidationUtils.isBlank(work.getProject().getName())) {
                file.projectName.setVisibility(View.VISIBLE);
                file.projectName.setText("#" + work.getProject().getName());
            } else {
                file.projectName.setText("");
            }
            file.fileName.setText(work.getFileName());
            // FileTypeView gets both the thumbnail URL and the file type and decides itself what
            // to draw.
            file.fileTypeIcon.setFileInfo(work.getThumbnailUrl(), work.getFileType());

            // Same selection and status handling as the task row, applied to the work row's views.
            if (selectionMode) {
                file.checkBox.setVisibility(View.VISIBLE);
                file.checkBox.setChecked(false);
                file.deletedIcon.setVisibility(View.GONE);
                file.archivedIcon.setVisibility(View.GONE);
                file.invisibleIcon.setVisibility(View.GONE);
                file.updatedIcon.setVisibility(View.GONE);
                file.statusContainer.setVisibility(View.GONE);
            } else {
                file.checkBox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) {
                    file.deletedIcon.setVisibility(View.VISIBLE);
                    file.updatedIcon.setVisibility(View.GONE);
                    file.archivedIcon.setVisibility(View.GONE);
                    file.invisibleIcon.setVisibility(View.GONE);
                    file.statusContainer.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) {
                    file.archivedIcon.setVisibility(View.VISIBLE);
                    file.deletedIcon.setVisibility(View.GONE);
                    file.updatedIcon.setVisibility(View.GONE);
                    file.invisibleIcon.setVisibility(View.GONE);
                    file.statusContainer.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) {
                    file.invisibleIcon.setVisibility(View.VISIBLE);
                    file.archivedIcon.setVisibility(View.GONE);
                    file.deletedIcon.setVisibility(View.GONE);
                    file.updatedIcon.setVisibility(View.GONE);
                    file.statusContainer.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) {
                    file.updatedIcon.setVisibility(View.VISIBLE);
                    file.archivedIcon.setVisibility(View.GONE);
                    file.deletedIcon.setVisibility(View.GONE);
                    file.invisibleIcon.setVisibility(View.GONE);
                    file.statusContainer.setVisibility(View.VISIBLE);
                } else {
                    file.deletedIcon.setVisibility(View.GONE);
                    file.archivedIcon.setVisibility(View.GONE);
                    file.updatedIcon.setVisibility(View.GONE);
                    file.invisibleIcon.setVisibility(View.GONE);
                    file.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof TaskFileViewHolder) {
            TaskFileViewHolder taskFileHolder = (TaskFileViewHolder) holder;
            // Cast based on refType "taskFile"; the binding mirrors the work row against the
            // shared layout but reads its fields from TaskFile.
            TaskFile taskFileData = (TaskFile) items.get(position).getData();
            if (taskFileData.getProject() != null && !ValidationUtils.isBlank(taskFileData.getProject().getName())) {
                taskFileHolder.projectName.setVisibility(View.VISIBLE);
                taskFileHolder.projectName.setText("#" + taskFileData.getProject().getName());
            } else {
                taskFileHolder.projectName.setText("");
            }
            taskFileHolder.fileName.setText(taskFileData.getFileName());
            taskFileHolder.fileTypeIcon.setFileInfo(taskFileData.getThumbnailUrl(), taskFileData.getFileType());

            // Same selection and status handling as the task row, applied to the task file row's
            // views.
            if (selectionMode) {
                taskFileHolder.checkBox.setVisibility(View.VISIBLE);
                taskFileHolder.checkBox.setChecked(false);
                taskFileHolder.deletedIcon.setVisibility(View.GONE);
                taskFileHolder.archivedIcon.setVisibility(View.GONE);
                taskFileHolder.invisibleIcon.setVisibility(View.GONE);
                taskFileHolder.updatedIcon.setVisibility(View.GONE);
                taskFileHolder.statusContainer.setVisibility(View.GONE);
            } else {
                taskFileHolder.checkBox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) {
                    taskFileHolder.deletedIcon.setVisibility(View.VISIBLE);
                    taskFileHolder.updatedIcon.setVisibility(View.GONE);
                    taskFileHolder.archivedIcon.setVisibility(View.GONE);
                    taskFileHolder.invisibleIcon.setVisibility(View.GONE);
                    taskFileHolder.statusContainer.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) {
                    taskFileHolder.archivedIcon.setVisibility(View.VISIBLE);
                    taskFileHolder.deletedIcon.setVisibility(View.GONE);
                    taskFileHolder.updatedIcon.setVisibility(View.GONE);
                    taskFileHolder.invisibleIcon.setVisibility(View.GONE);
                    taskFileHolder.statusContainer.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) {
                    taskFileHolder.invisibleIcon.setVisibility(View.VISIBLE);
                    taskFileHolder.archivedIcon.setVisibility(View.GONE);
                    taskFileHolder.deletedIcon.setVisibility(View.GONE);
                    taskFileHolder.updatedIcon.setVisibility(View.GONE);
                    taskFileHolder.statusContainer.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) {
                    taskFileHolder.updatedIcon.setVisibility(View.VISIBLE);
                    taskFileHolder.archivedIcon.setVisibility(View.GONE);
                    taskFileHolder.deletedIcon.setVisibility(View.GONE);
                    taskFileHolder.invisibleIcon.setVisibility(View.GONE);
                    taskFileHolder.statusContainer.setVisibility(View.VISIBLE);
                } else {
                    taskFileHolder.deletedIcon.setVisibility(View.GONE);
                    taskFileHolder.archivedIcon.setVisibility(View.GONE);
                    taskFileHolder.updatedIcon.setVisibility(View.GONE);
                    taskFileHolder.invisibleIcon.setVisibility(View.GONE);
                    taskFileHolder.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        if (holder instanceof EntryViewHolder) {
            EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
            // Cast based on refType "entry", the only case that creates an EntryViewHolder.
            Entry entryData = (Entry) items.get(position).getData();

            entryViewHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            // The name is appended without a blank check, as for posts.
            if (entryData.getProject() != null) {
                entryViewHolder.projectName.setText("#" + entryData.getProject().getName());
            } else {
                entryViewHolder.projectName.setText("");
            }
            entryViewHolder.content.setText(entryData.getContent());
            // Type 1 shows a plus sign in the first color, and every other type shows a minus in
            // the second. Example: type 1 with amount 25 shows "+25", and type 2 with amount 25
            // shows "-25".
            if (entryData.getType() == 1) {
                entryViewHolder.amount.setTextColor(ContextCompat.getColor(context, R.color.color_favorites_adapter_7a));
                entryViewHolder.amount.setText("+" + entryData.getAmount());
            } else {
                entryViewHolder.amount.setTextColor(ContextCompat.getColor(context, R.color.color_favorites_adapter_7b));
                entryViewHolder.amount.setText("-" + entryData.getAmount());
            }

            // Same selection and status handling as the task row, applied to the entry row's
            // views.
            if (selectionMode) {
                entryViewHolder.checkBox.setVisibility(View.VISIBLE);
                entryViewHolder.checkBox.setChecked(false);
                entryViewHolder.deletedIcon.setVisibility(View.GONE);
                entryViewHolder.archivedIcon.setVisibility(View.GONE);
                entryViewHolder.invisibleIcon.setVisibility(View.GONE);
                entryViewHolder.updatedIcon.setVisibility(View.GONE);
                entryViewHolder.statusContainer.setVisibility(View.GONE);
            } else {
                entryViewHolder.checkBox.setVisibility(View.GONE);
                if ("deleted".equals(items.get(position).getStatus())) {
                    entryViewHolder.deletedIcon.setVisibility(View.VISIBLE);
                    entryViewHolder.updatedIcon.setVisibility(View.GONE);
                    entryViewHolder.archivedIcon.setVisibility(View.GONE);
                    entryViewHolder.invisibleIcon.setVisibility(View.GONE);
                    entryViewHolder.statusContainer.setVisibility(View.VISIBLE);
                } else if ("archived".equals(items.get(position).getStatus())) {
                    entryViewHolder.archivedIcon.setVisibility(View.VISIBLE);
                    entryViewHolder.deletedIcon.setVisibility(View.GONE);
                    entryViewHolder.updatedIcon.setVisibility(View.GONE);
                    entryViewHolder.invisibleIcon.setVisibility(View.GONE);
                    entryViewHolder.statusContainer.setVisibility(View.VISIBLE);
                } else if ("invisible".equals(items.get(position).getStatus())) {
                    entryViewHolder.invisibleIcon.setVisibility(View.VISIBLE);
                    entryViewHolder.archivedIcon.setVisibility(View.GONE);
                    entryViewHolder.deletedIcon.setVisibility(View.GONE);
                    entryViewHolder.updatedIcon.setVisibility(View.GONE);
                    entryViewHolder.statusContainer.setVisibility(View.VISIBLE);
                } else if ("updated".equals(items.get(position).getStatus())) {
                    entryViewHolder.updatedIcon.setVisibility(View.VISIBLE);
                    entryViewHolder.archivedIcon.setVisibility(View.GONE);
                    entryViewHolder.deletedIcon.setVisibility(View.GONE);
                    entryViewHolder.invisibleIcon.setVisibility(View.GONE);
                    entryViewHolder.statusContainer.setVisibility(View.VISIBLE);
                } else {
                    entryViewHolder.deletedIcon.setVisibility(View.GONE);
                    entryViewHolder.archivedIcon.setVisibility(View.GONE);
                    entryViewHolder.updatedIcon.setVisibility(View.GONE);
                    entryViewHolder.invisibleIcon.setVisibility(View.GONE);
                    entryViewHolder.statusContainer.setVisibility(View.GONE);
                }
            }
        }

        // Binding the last real item requests the next page. With five items this fires when
        // position 4 is bound, and again each time that row is rebound, so onReachEnd can be
        // called more than once per page. An empty list never triggers it, because the compared
        // position is then -1.
        if (position == items.size() - 1) {
            listener.onReachEnd();
        }
    }

    /**
     * Replaces the contents of the existing list rather than the list object, so the items field
     * keeps its identity. Elements are copied over, so later changes to the caller's list do not
     * reach the adapter; a full refresh follows.
     */
    public void setItems(ArrayList<FavoritesModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current items and refreshes everything; the footer moves down
     * because its position is always items.size().
     */
    public void addItems(ArrayList<FavoritesModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Finds the first item whose refId equals the model's refId, sets its status to the empty
     * string and rebinds only that row, so its status badge disappears. index advances together
     * with the loop, so it always equals the position of item. If no refId matches, nothing
     * changes and no notify is sent.
     */
    public void clearItemStatus(FavoritesModel model) {
        int index = 0;
        for (FavoritesModel item : items) {
            if (item.getRefId().equals(model.getRefId())) {
                // items.get(index) is the same element as item, so the stored model itself is
                // changed in place.
                items.get(index).setStatus("");
                notifyItemChanged(index);
                break;
            }
            index ++;
        }
    }

    /**
     * Relies on ArrayList's own bounds check, so positions past the items, such as the footer's,
     * throw IndexOutOfBoundsException.
     */
    public FavoritesModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Changes how many rows follow the items and refreshes every row. With 0 the footer
     * disappears; getItemViewType still treats only position items.size() as a footer, and with 0
     * that position is never asked for.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    /**
     * Matches the first item by refId. With shouldRemove the item is removed through the iterator,
     * the permitted way to remove during iteration, and only that row is animated out; if the list
     * is then empty the listener's onListEmpty is called. Otherwise the stored model is replaced
     * by the given one and that row is rebound. The break stops after the first match, so later
     * items with the same refId are left as they are.
     */
    public void updateOrRemoveItem(FavoritesModel model, boolean shouldRemove) {
        Iterator<FavoritesModel> iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (iterator.next().getRefId().equals(model.getRefId())) {
                if (shouldRemove) {
                    iterator.remove();
                    notifyItemRemoved(index);
                    if (items.size() == 0) {
                        listener.onListEmpty();
                    }
                } else {
                    // set keeps the list's size, so the iterator stays valid, and the loop ends at
                    // the break right after anyway.
                    items.set(index, model);
                    notifyItemChanged(index);
                }
                break;
            }
            index ++;
        }
    }

    /**
     * Caches the task row's views once and routes the row's click, its long click and the
     * checkbox's click through one listener. Giving the checkbox its own click listener lets a
     * tick be reported apart from opening the row.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * The adapter's anonymous implementation created in onCreateViewHolder.
         */
        private TaskItemListener listener;
        ImageView avatar;
        TextView dueDate;
        TextView content;
        TextView projectName;
        CheckBox checkBox;
        TextView deletedIcon;
        TextView archivedIcon;
        TextView updatedIcon;
        TextView invisibleIcon;
        FrameLayout statusContainer;
        TaskViewHolder(View itemView, TaskItemListener listener) {
            super(itemView);
            this.listener = listener;

            avatar = (ImageView) itemView.findViewById(R.id.image_avatar);
            dueDate = (TextView) itemView.findViewById(R.id.dueDate);
            content = (TextView) itemView.findViewById(R.id.content);
            projectName = (TextView) itemView.findViewById(R.id.projectName);
            archivedIcon = (TextView) itemView.findViewById(R.id.text_archived);
            deletedIcon = (TextView) itemView.findViewById(R.id.text_remove);
            updatedIcon = (TextView) itemView.findViewById(R.id.text_updated);
            invisibleIcon = (TextView) itemView.findViewById(R.id.text_invisible);
            // The status views and container use ids shared by all five content layouts, which
            // lets the status block in onBindViewHolder look the same for every row kind.
            statusContainer = (FrameLayout) itemView.findViewById(R.id.layout_external);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
        }

        /**
         * The view id tells the two sources apart: the checkbox reports its new checked state, and
         * any other view counts as a row click.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.checkBox) {
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
                // Returning here keeps a checkbox click from also being reported as a row click.
                return;
            }
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        /**
         * Returning true consumes the long press, so Android does not deliver a normal click for
         * it afterwards. Without a listener it returns false and leaves the event to default
         * handling.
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
         * Positions passed through it come from getAdapterPosition at the moment of the event, not
         * from the time of binding.
         */
        interface TaskItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean isChecked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Same structure as TaskViewHolder with post title and content views. The listener is stored
     * after the click listeners are set, which is fine because no click can arrive while the
     * constructor runs.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView projectName;
        TextView content;
        TextView title;
        CheckBox checkBox;
        TextView deletedIcon;
        TextView archivedIcon;
        TextView updatedIcon;
        TextView invisibleIcon;
        FrameLayout statusContainer;
        PostItemListener listener;
        PostViewHolder(View itemView, PostItemListener listener) {
            super(itemView);
            projectName = (TextView) itemView.findViewById(R.id.postProjectName);
            content = (TextView) itemView.findViewById(R.id.postContent);
            title = (TextView) itemView.findViewById(R.id.title);
            archivedIcon = (TextView) itemView.findViewById(R.id.text_archived);
            deletedIcon = (TextView) itemView.findViewById(R.id.text_remove);
            updatedIcon = (TextView) itemView.findViewById(R.id.text_updated);
            invisibleIcon = (TextView) itemView.findViewById(R.id.text_invisible);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.layout_external);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The else branch keeps a checkbox click out of onItemClick, playing the part of the
            // early return in TaskViewHolder.
            if (v.getId() == R.id.checkBox) {
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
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

        interface PostItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean isChecked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds the event row's date range label, project label and title, plus the shared checkbox
     * and status views.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView dateTime;
        TextView projectName;
        TextView title;
        CheckBox checkBox;
        TextView deletedIcon;
        TextView archivedIcon;
        TextView updatedIcon;
        TextView invisibleIcon;
        FrameLayout statusContainer;
        EventItemListener listener;
        EventViewHolder(View itemView, EventItemListener listener) {
            super(itemView);
            dateTime = (TextView) itemView.findViewById(R.id.dateTime);
            projectName = (TextView) itemView.findViewById(R.id.eventProjectName);
            title = (TextView) itemView.findViewById(R.id.eventTitle);
            archivedIcon = (TextView) itemView.findViewById(R.id.text_archived);
            deletedIcon = (TextView) itemView.findViewById(R.id.text_remove);
            updatedIcon = (TextView) itemView.findViewById(R.id.text_updated);
            invisibleIcon = (TextView) itemView.findViewById(R.id.text_invisible);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.layout_external);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Checkbox clicks report the checked state; clicks anywhere else on the row open the
            // event.
            if (v.getId() == R.id.checkBox) {
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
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

        interface EventItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean isChecked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds a file row: FileTypeView icon, file name and project label, looked up by ids that
     * TaskFileViewHolder also uses.
     */
    static class WorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        FileTypeView fileTypeIcon;
        TextView fileName;
        TextView projectName;
        CheckBox checkBox;
        TextView deletedIcon;
        TextView archivedIcon;
        TextView updatedIcon;
        TextView invisibleIcon;
        FrameLayout statusContainer;
        WorkItemListener listener;
        WorkViewHolder(View itemView, WorkItemListener listener) {
            super(itemView);
            fileTypeIcon = (FileTypeView) itemView.findViewById(R.id.fileTypeIcon);
            fileName = (TextView) itemView.findViewById(R.id.fileName);
            projectName = (TextView) itemView.findViewById(R.id.fileProjectName);
            archivedIcon = (TextView) itemView.findViewById(R.id.text_archived);
            deletedIcon = (TextView) itemView.findViewById(R.id.text_remove);
            updatedIcon = (TextView) itemView.findViewById(R.id.text_updated);
            invisibleIcon = (TextView) itemView.findViewById(R.id.text_invisible);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.layout_external);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Checkbox clicks report the checked state; clicks anywhere else on the row open the
            // work.
            if (v.getId() == R.id.checkBox) {
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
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

        interface WorkItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean isChecked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Holds an entry row's amount, project and content labels, plus the shared checkbox and status
     * views.
     */
    static class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView amount;
        TextView projectName;
        TextView content;
        TextView deletedIcon;
        TextView archivedIcon;
        TextView updatedIcon;
        TextView invisibleIcon;
        FrameLayout statusContainer;
        CheckBox checkBox;
        EntryItemListener listener;
        EntryViewHolder(View itemView, EntryItemListener listener) {
            super(itemView);
            amount = (TextView) itemView.findViewById(R.id.amount);
            projectName = (TextView) itemView.findViewById(R.id.entryProjectName);
            content = (TextView) itemView.findViewById(R.id.entryContent);
            archivedIcon = (TextView) itemView.findViewById(R.id.text_archived);
            deletedIcon = (TextView) itemView.findViewById(R.id.text_remove);
            updatedIcon = (TextView) itemView.findViewById(R.id.text_updated);
            invisibleIcon = (TextView) itemView.findViewById(R.id.text_invisible);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.layout_external);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Checkbox clicks report the checked state; clicks anywhere else on the row open the
            // entry.
            if (v.getId() == R.id.checkBox) {
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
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

        interface EntryItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean isChecked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Field for field the same as WorkViewHolder and bound to the same layout. Being a separate
     * class lets the instanceof tests in onBindViewHolder tell task files from works and cast
     * getData() to TaskFile.
     */
    static class TaskFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        FileTypeView fileTypeIcon;
        TextView fileName;
        TextView projectName;
        CheckBox checkBox;
        TextView deletedIcon;
        TextView archivedIcon;
        TextView updatedIcon;
        TextView invisibleIcon;
        FrameLayout statusContainer;
        TaskFileItemListener listener;
        TaskFileViewHolder(View itemView, TaskFileItemListener listener) {
            super(itemView);
            fileTypeIcon = (FileTypeView) itemView.findViewById(R.id.fileTypeIcon);
            fileName = (TextView) itemView.findViewById(R.id.fileName);
            projectName = (TextView) itemView.findViewById(R.id.fileProjectName);
            archivedIcon = (TextView) itemView.findViewById(R.id.text_archived);
            deletedIcon = (TextView) itemView.findViewById(R.id.text_remove);
            updatedIcon = (TextView) itemView.findViewById(R.id.text_updated);
            invisibleIcon = (TextView) itemView.findViewById(R.id.text_invisible);
            statusContainer = (FrameLayout) itemView.findViewById(R.id.layout_external);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            checkBox.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Checkbox clicks report the checked state; clicks anywhere else on the row open the
            // task file.
            if (v.getId() == R.id.checkBox) {
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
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

        interface TaskFileItemListener {
            void onItemClick(int position);

            void onCheckChanged(int position, boolean isChecked);

            void onItemLongClick(int position);
        }
    }

    /**
     * Binds nothing, since onBindViewHolder has no branch for it, so the footer shows as inflated
     * from its layout.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private View footerView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            footerView = itemView;
        }
    }

    /**
     * The six click methods receive the model of the clicked row. onReachEnd asks for the next
     * page, onItemLongClick gets only a position, and onListEmpty follows the removal of the last
     * item.
     */
    public interface FavoritesActionListener {
        void onTaskClicked(FavoritesModel model);

        void onPostClicked(FavoritesModel model);

        void onEventClicked(FavoritesModel model);

        void onWorkClicked(FavoritesModel model);

        void onEntryClicked(FavoritesModel model);

        void onTaskFileClicked(FavoritesModel model);

        /**
         * Called from onBindViewHolder each time the last item is bound, so it can arrive more
         * than once for the same page.
         */
        void onReachEnd();

        /**
         * Receives the raw adapter position; use getItem to reach the model.
         */
        void onItemLongClick(int position);

        /**
         * Only updateOrRemoveItem calls this, after a removal leaves no items; setItems with an
         * empty list does not call it.
         */
        void onListEmpty();
    }
}
