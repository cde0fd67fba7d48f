/*
 * Shows search results in a RecyclerView as one flat list built from six result lists in a fixed
 * order: projects, tasks, files (works), posts, events, entries. Each non-empty list takes a
 * header row followed by its items, and one footer row follows them whenever there is any result.
 * getModel maps a list position back to a result and returns null for header and footer rows;
 * getItemViewType, onBindViewHolder and the holders' click callbacks all depend on that mapping.
 * setItems replaces every list and the keyword at once. Clicks reach the SearchListener with the
 * clicked result or with the keyword.
 */
package com.lanvaza.lanvaza.search;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.logic.EventDateHelper;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.util.CalendarUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * 搜索适配器
 */

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These strings are compared with SearchModel.type to pick a result's row type. A result whose
     * type matches none of them is shown as a TYPE_ITEM_MORE row.
     */
    private static final String ITEM_PROJECT = "project";
    private static final String ITEM_TASK = "task";
    private static final String ITEM_POST = "post";
    private static final String ITEM_WORK = "work";
    private static final String ITEM_ENTRY = "entry";

    private static final String ITEM_EVENT = "event";
    /**
     * The view-type ids chain from 1 to 9, so each one is distinct. RecyclerView only needs them
     * distinct, because onCreateViewHolder switches on them and holders are recycled per id.
     */
    private static final int TYPE_ITEM_TASK = 1;
    private static final int TYPE_ITEM_POST = TYPE_ITEM_TASK + 1;
    private static final int TYPE_ITEM_WORK = TYPE_ITEM_POST + 1;
    private static final int TYPE_ITEM_EVENT = TYPE_ITEM_WORK + 1;
    private static final int TYPE_ITEM_MORE = TYPE_ITEM_EVENT + 1;
    private static final int TYPE_ITEM_TITLE = TYPE_ITEM_MORE + 1;
    private static final int TYPE_ITEM_PROJECT = TYPE_ITEM_TITLE + 1;
    private static final int TYPE_ITEM_ENTRY = TYPE_ITEM_PROJECT + 1;
    private static final int TYPE_ITEM_LOAD_MORE = TYPE_ITEM_ENTRY + 1;
    private Context context;
    /**
     * Set by setItems. When true the footer row becomes a LoadMoreViewHolder; when false it
     * becomes a ViewHolderMore.
     */
    private boolean hasMore;
    private SearchListener listener;
    /**
     * The backing lists are created once and reused. setItems and clearItems empty and refill them
     * instead of replacing them, so they are never null.
     */
    private ArrayList<SearchModel.Task> tasks;
    private ArrayList<SearchModel.Post> posts;
    private ArrayList<SearchModel.Work> works;
    private ArrayList<SearchModel.Event> events;
    private ArrayList<SearchModel.Entry> entries;
    private ArrayList<SearchModel.Project> projects;
    /**
     * The search text from the last setItems call, passed to onMoreClick when the footer is
     * tapped. clearItems leaves it unchanged.
     */
    private String keyword;

    /**
     * listener may be null, because every click path checks it before calling it.
     */
    public SearchAdapter(Context context, SearchListener listener) {
        this.context = context;
        this.listener = listener;
        tasks = new ArrayList<>();
        posts = new ArrayList<>();
        works = new ArrayList<>();
        events = new ArrayList<>();
        entries = new ArrayList<>();
        projects = new ArrayList<>();
    }

    /**
     * Empties every section, so getItemCount drops to 0 and no footer row remains. hasMore and
     * keyword keep their last values.
     */
    public void clearItems() {
        tasks.clear();
        posts.clear();
        works.clear();
        events.clear();
        entries.clear();
        projects.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents rather than appending: every list is cleared first, so a null or empty
     * collection leaves that section with no header and no items. Items keep the collection's
     * iteration order.
     */
    public void setItems(boolean hasMore,
                         String searchContent,
                         Collection<SearchModel.Task> taskItems,
                         Collection<SearchModel.Post> postItems,
                         Collection<SearchModel.Work> workItems,
                         Collection<SearchModel.Event> eventItems,
                         Collection<SearchModel.Entry> entryItems,
                         Collection<SearchModel.Project> projectItems) {

        this.keyword = searchContent;
        this.hasMore = hasMore;
        tasks.clear();
        posts.clear();
        works.clear();
        events.clear();
        entries.clear();
        projects.clear();
        if (taskItems != null && taskItems.size() > 0) {
            tasks.addAll(taskItems);
        }
        if (postItems != null && postItems.size() > 0) {
            posts.addAll(postItems);
        }
        if (workItems != null && workItems.size() > 0) {
            works.addAll(workItems);
        }
        if (eventItems != null && eventItems.size() > 0) {
            events.addAll(eventItems);
        }
        if (entryItems != null && entryItems.size() > 0) {
            entries.addAll(entryItems);
        }
        if (projectItems != null && projectItems.size() > 0) {
            projects.addAll(projectItems);
        }
        // One full refresh is used because headers and the footer shift position whenever any
        // section changes size.
        notifyDataSetChanged();
    }


    /**
     * Header positions are tested before the result type because getModel returns null for them.
     * Example with 2 projects and 1 task: positions 0 and 3 are headers, 1–2 are projects, 4 is
     * the task and 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        SearchModel model = getModel(position);
        int type;

        // Each section's header sits at the sum of the counts of the sections before it, where
        // every count includes that section's header. The size checks matter: without
        // entries.size() > 0, the footer position, which equals the sum of all counts, would be
        // read as an entries header.
        if (projects.size() > 0 && position == 0 ||
                tasks.size() > 0 && position == getProjectCount() ||
                works.size() > 0 && position == getProjectCount() + getTaskCount() ||
                posts.size() > 0 && position == getProjectCount() + getTaskCount() + getWorkCount() ||
                events.size() > 0 && position == getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() ||
                entries.size() > 0 && position == getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() + getEventCount()) {
            type = TYPE_ITEM_TITLE;
        } else if (model != null && ITEM_PROJECT.equals(model.type)) {
            type = TYPE_ITEM_PROJECT;
        } else if (model != null && ITEM_TASK.equals(model.type)) {
            type = TYPE_ITEM_TASK;
        } else if (model != null && ITEM_WORK.equals(model.type)) {
            type = TYPE_ITEM_WORK;
        } else if (model != null && ITEM_POST.equals(model.type)) {
            type = TYPE_ITEM_POST;
        } else if (model != null && ITEM_EVENT.equals(model.type)) {
            type = TYPE_ITEM_EVENT;
        } else if (model != null && ITEM_ENTRY.equals(model.type)) {
            type = TYPE_ITEM_ENTRY;
        } else if (model == null && hasMore && position == getItemCount() - 1) {
            type = TYPE_ITEM_LOAD_MORE;
        } else {
            type = TYPE_ITEM_MORE;
        }
        return type;
    }

    /**
     * Every value getItemViewType can return has a case here, so holder is set for each of them.
     * The click callbacks look the result up again by the holder's adapter position at click time,
     * so they follow any data changes made after the holder was created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM_TASK:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_task, parent, false);
                // During layout the holder may report -1 as its position. getModel returns null
                // for it, and instanceof on null is false, so such a click calls nothing.
                holder = new ViewHolderTask(view, position -> {
                    if (listener != null && getModel(position) instanceof SearchModel.Task) {
                        listener.onTaskClick((SearchModel.Task) getModel(position));
                    }
                });
                break;
            case TYPE_ITEM_POST:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_post, parent, false);
                holder = new ViewHolderPost(view, position -> {
                    if (listener != null && getModel(position) instanceof SearchModel.Post) {
                        listener.onPostClick((SearchModel.Post) getModel(position));
                    }
                });
                break;
            case TYPE_ITEM_WORK:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_file, parent, false);
                holder = new ViewHolderWork(view, position -> {
                    if (listener != null && getModel(position) instanceof SearchModel.Work) {
                        listener.onWorkClick((SearchModel.Work) getModel(position));
                    }
                });
                break;
            case TYPE_ITEM_EVENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_event, parent, false);
                holder = new ViewHolderEvent(view, position -> {
                    if (listener != null && getModel(position) instanceof SearchModel.Event) {
                        listener.onEventClick((SearchModel.Event) getModel(position));
                    }
                });
                break;
            case TYPE_ITEM_MORE:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_more, parent, false);
                // The footer callback ignores both the holder and the position and sends only the
                // stored keyword.
                holder = new ViewHolderMore(view, (more, position) -> {
                    if (listener != null) {
                        listener.onMoreClick(keyword);
                    }
                });
                break;
            case TYPE_ITEM_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_title, parent, false);
                holder = new ViewHolderTitle(view);
                break;
            case TYPE_ITEM_PROJECT:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_project, parent, false);
                holder = new ViewHolderProject(view, new ViewHolderProject.ProjectClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getModel(position) instanceof SearchModel.Project) {
                            listener.onProjectClick((SearchModel.Project) getModel(position));
                        }
                    }
                });
                break;
            case TYPE_ITEM_ENTRY:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_entry, parent, false);
                holder = new ViewHolderEntry(view, new ViewHolderEntry.EntryClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getModel(position) instanceof SearchModel.Entry) {
                            listener.onEntryClick((SearchModel.Entry) getModel(position));
                        }
                    }
                });
                break;
            case TYPE_ITEM_LOAD_MORE:
                view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
                // Replaces the params taken from the parent during inflation with full width and
                // content height, whatever the layout file declares.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // LoadMoreViewHolder binds no views and sets no click listener, and
                // onBindViewHolder has no branch for it, so the row shows its layout as inflated.
                holder = new LoadMoreViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Branches on the holder's class, which onCreateViewHolder chose from getItemViewType. So each
     * cast of getModel(position) matches the result type at that position. Every view is set in
     * both branches, visible or gone, so a recycled holder keeps nothing from its previous row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderProject) {
            ViewHolderProject projectHolder = (ViewHolderProject) holder;
            SearchModel.Project project = (SearchModel.Project) getModel(position);
            if (!StringUtils.isEmpty(project.name)) {
                projectHolder.projectName.setVisibility(View.VISIBLE);
                projectHolder.projectName.setText(project.name);
            } else {
                projectHolder.projectName.setVisibility(View.GONE);
            }
            ImageLoader2.getInstance().displayImage(project.logo, projectHolder.projectLogo, ImageLoader2.defaultOptions);
            // getModel(position + 1) is null when the next row is a header or the footer. So the
            // divider only separates items within one section and is hidden under each section's
            // last item.
            if (getModel(position + 1) == null) {
                projectHolder.divider.setVisibility(View.GONE);
            } else {
                projectHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderTask) {
            ViewHolderTask taskHolder = ((ViewHolderTask) holder);
            SearchModel.Task task = (SearchModel.Task) getModel(position);
            // The status icon is picked by isDone: one drawable for done tasks, another for undone
            // ones.
            int resouceId = task.isDone ? R.drawable.ic_task : R.drawable.ic_task_undone;
            taskHolder.taskStatusIv.setImageResource(resouceId);
            if (task.projectInfo != null && !StringUtils.isEmpty(task.projectInfo.name)) {
                taskHolder.projectTitle.setVisibility(View.VISIBLE);
                taskHolder.projectTitle.setText(task.projectInfo.name);
            } else {
                taskHolder.projectTitle.setVisibility(View.GONE);
            }
            taskHolder.taskTitle.setText(task.content);
            // Without a due date the row is hidden. Otherwise DateFormatter gives both its color
            // and its text for that same date.
            if (task.dueDate == null) {
                taskHolder.task_DueDate.setVisibility(View.GONE);
            } else {
                taskHolder.task_DueDate.setVisibility(View.VISIBLE);
                taskHolder.task_DueDate.setTextColor(DateFormatter.getDueDateColor(task.dueDate, context));
                taskHolder.task_DueDate.setText(DateFormatter.formatDueDate(task.dueDate, context, true));
            }
            // Without an executor a default avatar drawable is set, so a recycled holder does not
            // show the previous task's avatar.
            SimpleUser executor = task.executor;
            if (executor != null) {
                com.lanvaza.lanvaza.util.AvatarUtil.displayAvatar(executor.getAvatarUrl(), taskHolder.avatar);
            } else {
                taskHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            }
            if (getModel(position + 1) == null) {
                taskHolder.divider.setVisibility(View.GONE);
            } else {
                taskHolder.divider.setVisibility(View.VISIBLE);
            }
            // The text is the project's prefix, a dash, then the task's uniqueId; for example,
            // prefix "AB" and uniqueId 12 give "AB-12". The row is hidden when there is no project
            // or the prefix is empty.
            if (task.projectInfo != null && !StringUtils.isEmpty(task.projectInfo.uniqueIdPrefix)) {
                taskHolder.uniqueId.setVisibility(View.VISIBLE);
                taskHolder.uniqueId.setText(task.projectInfo.uniqueIdPrefix + "-" + task.uniqueId);
            } else {
                taskHolder.uniqueId.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderPost) {
            ViewHolderPost postHolder = ((ViewHolderPost) holder);
            SearchModel.Post post = (SearchModel.Post) getModel(position);
            if (post.projectInfo != null && !StringUtils.isEmpty(post.projectInfo.name)) {
                postHolder.postProjectName.setVisibility(View.VISIBLE);
                postHolder.postProjectName.setText(post.projectInfo.name);
            } else {
                postHolder.postProjectName.setVisibility(View.GONE);
            }
            postHolder.postTitle.setText(post.title);
            // The raw content is cut to its first 40 characters before HTML parsing. A
            // 100-character body shows characters 0–39, and content of 40 characters or fewer is
            // used whole.
            String formatContent = post.content;
            formatContent = formatContent.length() > 40 ? formatContent.substring(0, 40) : formatContent;
            postHolder.postContent.setText(Html.fromHtml(formatContent));
            if (getModel(position + 1) == null) {
                postHolder.divider.setVisibility(View.GONE);
            } else {
                postHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderWork) {
            ViewHolderWork workHolder = ((ViewHolderWork) holder);
            SearchModel.Work work = (SearchModel.Work) getModel(position);
            if (work.projectInfo != null && !StringUtils.isEmpty(work.projectInfo.name)) {
                workHolder.workProjectName.setVisibility(View.VISIBLE);
                workHolder.workProjectName.setText(work.projectInfo.name);
            } else {
                workHolder.workProjectName.setVisibility(View.GONE);
            }
            // The file-type widget gets both the thumbnail URL and the file type, and decides
            // itself what to draw.
            workHolder.workType.setFileInfo(work.thumbnailUrl, work.fileType);
            workHolder.workName.setText(work.fileName);
            if (getModel(position + 1) == null) {
                workHolder.divider.setVisibility(View.GONE);
            } else {
                workHolder.divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderEvent) {
            ViewHolderEvent eventHolder = ((ViewHolderEvent) holder);
            SearchModel.Event event = (SearchModel.Event) getModel(position);
            if (event.projectInfo != null && !StringUtils.isEmpty(event.projectInfo.name)) {
                eventHolder.eventProjectName.setVisibility(View.VISIBLE);
                eventHolder.eventProjectName.setText(event.projectInfo.name);
            } else {
                eventHolder.eventProjectName.setVisibility(View.GONE);
            }
            eventHolder.eventTitle.setText(event.title);
            if (getModel(position + 1) == null) {
                eventHolder.divider.setVisibility(View.GONE);
            } else {
                eventHolder.divider.setVisibility(View.VISIBLE);
            }
            // EventDateHelper supplies both ends: true asks for the start date, false for the end
            // date.
            Date startDate = EventDateHelper.getEventDate(event, true);
            Date endDate = EventDateHelper.getEventDate(event, false);
            // The three parts built below are joined in this order at the end: date text, then the
            // end-date part, then the time or all-day part.
            String eventDate = "";
            String concat = "";
            String dateFormat = "";

            // A same-day event shows its date, a space, then either the all-day label or
            // "start - end" times. Dates in the current year use a format without the year.
            if (CalendarUtil.isSameDay(startDate, endDate)) {
                if (CalendarUtil.isThisYear(startDate)) {
                    eventDate = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    eventDate = DateFormatter.format(startDate, context.getString(R.string.format_date)) + " ";
                }
                if (event.isAllDay) {
                    dateFormat = context.getString(R.string.all_day);
                } else {
                    dateFormat = DateFormatter.formatTime(startDate) + " - " + DateFormatter.formatTime(endDate);
                }
            } else {
                // For an event spanning several days, the text is the start date with weekday
                // (year dropped in the current year), a space, then the all-day label or start
                // time. Then come " - ", the end date and a space, and finally the all-day label
                // or end time. A timed event thus reads "<start date> <start time> - <end date>
                // <end time>".
                if (CalendarUtil.isThisYear(startDate)) {
                    eventDate = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    eventDate = DateFormatter.format(startDate, context.getString(R.string.format_date_with_week)) + " ";
                }
                // With no end date, concat stays empty. For a timed event dateFormat also stays
                // empty, so the text stops after the start time.
                if (endDate == null) {
                    concat = "";
                } else if (CalendarUtil.isThisYear(endDate)) {
                    concat = " - " + DateFormatter.format(endDate, context.getString(R.string.format_date_with_week_without_year)) + " ";
                } else {
                    concat = " - " + DateFormatter.format(endDate, context.getString(R.string.format_date_with_week)) + " ";
                }
                if (event.isAllDay) {
                    eventDate += context.getString(R.string.all_day);
                } else {
                    eventDate += DateFormatter.formatTime(startDate);
                }
                if (event.isAllDay) {
                    dateFormat = context.getString(R.string.all_day);
                } else if (endDate != null) {
                    dateFormat = DateFormatter.formatTime(endDate);
                }
            }
            // Same-day events leave concat empty, so the result is the date, a space, then the
            // all-day label or the "start - end" time range.
            eventDate += concat + dateFormat;
            eventHolder.eventDate.setText(eventDate);


        } else if (holder instanceof ViewHolderEntry) {
            ViewHolderEntry eventHolder = ((ViewHolderEntry) holder);
            SearchModel.Entry entry = (SearchModel.Entry) getModel(position);
            if (entry.projectInfo != null && !StringUtils.isEmpty(entry.projectInfo.name)) {
                eventHolder.entryProjectName.setVisibility(View.VISIBLE);
                eventHolder.entryProjectName.setText(entry.projectInfo.name);
            } else {
                eventHolder.entryProjectName.setVisibility(View.GONE);
            }
            eventHolder.entryTitle.setText(entry.content);
            //设置所属类型,根据entryType判断
            if (entry.entryType == -1) {
                // Only an entryType of -1 gets a minus sign and amber color; any other value gets
                // a plus sign and green. The amount is printed as stored, so amount 25 with type
                // -1 shows "- 25".
                eventHolder.entryamount.setText("- " + entry.amount);
                eventHolder.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_amber));
            } else {
                eventHolder.entryamount.setText("+ " + entry.amount);
                eventHolder.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_green));
            }
        } else if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle viewHolderTitle = ((ViewHolderTitle) holder);
            // A header sits on its section's first row, which lies inside that section's range, so
            // the first upper bound it falls under names the section. Example with 2 projects and
            // 1 task: the header at 3 fails 3 < 3, then passes 3 < 3 + 2 and is labelled tasks.
            if (position < getProjectCount()) {
                viewHolderTitle.boundedType.setText(R.string.projects);
            } else if (position < getProjectCount() + getTaskCount()) {
                viewHolderTitle.boundedType.setText(R.string.tasks);
            } else if (position < getProjectCount() + getTaskCount() + getWorkCount()) {
                viewHolderTitle.boundedType.setText(R.string.files);
            } else if (position < getProjectCount() + getTaskCount() + getWorkCount() + getPostCount()) {
                viewHolderTitle.boundedType.setText(R.string.posts);
            } else if (position < getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() + getEventCount()) {
                viewHolderTitle.boundedType.setText(R.string.events);
            } else if (position < getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() + getEventCount()+getEntryCount()) {
                viewHolderTitle.boundedType.setText(R.string.entries);
            }
        } else if (holder instanceof ViewHolderMore) {
            ViewHolderMore viewHolderMore = ((ViewHolderMore) holder);
            // The footer layout is made visible again on every bind.
            viewHolderMore.loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The total is the sum of the section counts, each including its header, plus one footer row.
     * With no results the list is empty and has no footer. Example: 2 projects and 1 task give 3 +
     * 2 + 1 = 6 rows.
     */
    @Override
    public int getItemCount() {
        int total = getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() + getEventCount()+getEntryCount();
        return total == 0 ? total : total + 1;
    }

    /**
     * Walks the sections in display order, subtracting the counts of the sections before the one
     * being tested. Inside a section, offset 0 is the header, so item i sits at offset i + 1. It
     * returns null for negative positions, headers and the footer. Example with 2 projects and 1
     * task: position 4 is offset 1 in tasks, giving tasks.get(0); position 3 is offset 0, the
     * header, giving null.
     */
    private SearchModel getModel(int position) {
        SearchModel model = null;

        if (position >= 0) {
            if (position < getProjectCount()) {
                // position > 0 excludes the header row, and the index check guards the list read.
                // The other five branches apply the same two checks from their own section start.
                if (projects.size() > 0 && position > 0 && position - 1 < projects.size()) {
                    model = projects.get(position - 1);
                }
            } else if (position - getProjectCount() < getTaskCount()) {
                if (tasks.size() > 0 && position > getProjectCount() && position - getProjectCount() - 1 < tasks.size()) {
                    model = tasks.get(position - getProjectCount() - 1);
                }
            } else if (position - getProjectCount() - getTaskCount() < getWorkCount()) {
                if (works.size() > 0 && position > getProjectCount() + getTaskCount() && position - getProjectCount() - getTaskCount() - 1 < works.size()) {
                    model = works.get(position - getProjectCount() - getTaskCount() - 1);
                }
            } else if (position - getProjectCount() - getTaskCount() - getWorkCount() < getPostCount()) {
                if (posts.size() > 0 && position > getProjectCount() + getTaskCount() + getWorkCount() && position - getProjectCount() - getTaskCount() - getWorkCount() - 1 < posts.size()) {
                    model = posts.get(position - getProjectCount() - getTaskCount() - getWorkCount() - 1);
                }
            } else if (position - getProjectCount() - getTaskCount() - getWorkCount() - getPostCount() < getEventCount()) {
                if (events.size() > 0 && position > getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() && position - getProjectCount() - getTaskCount() - getWorkCount() - getPostCount() - 1 < events.size()) {
                    model = events.get(position - getProjectCount() - getTaskCount() - getWorkCount() - getPostCount() - 1);
                }
            } else if (position - getProjectCount() - getTaskCount() - getWorkCount() - getPostCount() - getEventCount() < getEntryCount()) {
                if (entries.size() > 0 && position > getProjectCount() + getTaskCount() + getWorkCount() + getPostCount() + getEventCount() && position - getProjectCount() - getTaskCount() - getWorkCount() - getPostCount() - getEventCount() - 1 < entries.size()) {
                    model = entries.get(position - getProjectCount() - getTaskCount() - getWorkCount() - getPostCount() - getEventCount() - 1);
                }
            }
        }
        return model;
    }

    /**
     * Returns the number of rows the section takes: its items plus one header if it has any. An
     * empty section gives 0 and n items give n + 1. The other five counters follow the same rule.
     */
    private int getProjectCount() {
        return (projects.size() > 0 ? 1 : 0) + projects.size();
    }

    private int getTaskCount() {
        return (tasks.size() > 0 ? 1 : 0) + tasks.size();
    }

    private int getWorkCount() {
        return (works.size() > 0 ? 1 : 0) + works.size();
    }

    private int getPostCount() {
        return (posts.size() > 0 ? 1 : 0) + posts.size();
    }

    private int getEventCount() {
        return (events.size() > 0 ? 1 : 0) + events.size();
    }

    private int getEntryCount() {
        return (entries.size() > 0 ? 1 : 0) + entries.size();
    }

    /**
     * Receives clicks on result rows together with the clicked result, and footer clicks together
     * with the current keyword. The adapter never passes it a null result, because each call is
     * guarded by an instanceof check.
     */
    public interface SearchListener {
        void onTaskClick(SearchModel.Task task);

        void onPostClick(SearchModel.Post post);

        void onWorkClick(SearchModel.Work work);

        void onEventClick(SearchModel.Event event);

        void onMoreClick(String searchContent);

        void onProjectClick(SearchModel.Project project);

        void onEntryClick(SearchModel.Entry entry);
    }

    static class ViewHolderTask extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.task_executor_avatar)
        ImageView avatar;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.project_title)
        TextView projectTitle;

        @BindView(R.id.iv_task_status)
        ImageView taskStatusIv;

        @BindView(R.id.task_title)
        TextView taskTitle;

        @BindView(R.id.task_due_date)
        TextView task_DueDate;

        @BindView(R.id.unique_id)
        TextView uniqueId;

        private TaskClickListener listener;

        public ViewHolderTask(View itemView, TaskClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Has to run before onBindViewHolder reads any of these fields. The holder is passed
            // in so the fields it fills are this holder's own.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be -1 while a layout is pending. The adapter's callback
                // turns that into no result and does nothing.
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface TaskClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Entry row holder with project name, title, signed amount and divider views. The whole row
     * reports clicks with its adapter position.
     */
    static class ViewHolderEntry extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.project_name)
        TextView entryProjectName;

        @BindView(R.id.entry_title)
        TextView entryTitle;

        @BindView(R.id.entry_amount)
        TextView entryamount;

        @BindView(R.id.divider)
        View divider;

        EntryClickListener listener;

        public ViewHolderEntry(View itemView, EntryClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface EntryClickListener {
            void onItemClick(int position);
        }

    }

    /**
     * File row holder with project name, file-type widget, name and divider views. The whole row
     * reports clicks with its adapter position.
     */
    static class ViewHolderWork extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.work_projectName)
        TextView workProjectName;

        @BindView(R.id.item_work_type_logo)
        FileTypeView workType;

        @BindView(R.id.item_work_name)
        TextView workName;

        @BindView(R.id.divider)
        View divider;

        WorkClickListener listener;

        public ViewHolderWork(View itemView, WorkClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface WorkClickListener {
            void onItemClick(int position);
        }
    }




    /**
     * Event row holder with project name, title, date, duration and divider views. The whole row
     * reports clicks with its adapter position.
     */
    static class ViewHolderEvent extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.project_name)
        TextView eventProjectName;

        @BindView(R.id.event_title)
        TextView eventTitle;

        @BindView(R.id.event_date)
        TextView eventDate;

        @BindView(R.id.event_duration)
        TextView eventDuration;

        @BindView(R.id.divider)
        View divider;

        EventClickListener listener;

        public ViewHolderEvent(View itemView, EventClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface EventClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Post row holder with project name, title, content and divider views. The whole row reports
     * clicks with its adapter position.
     */
    static class ViewHolderPost extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.project_name)
        TextView postProjectName;

        @BindView(R.id.post_title)
        TextView postTitle;

        @BindView(R.id.post_content)
        TextView postContent;

        @BindView(R.id.divider)
        View divider;

        PostClickListener listener;

        public ViewHolderPost(View itemView, PostClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface PostClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Footer holder used when hasMore is false. It passes itself and its position to the listener,
     * and the adapter's listener uses neither.
     */
    static class ViewHolderMore extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.load_more_layout)
        View loadMoreLayout;

        private LoadMoreClickListener listener;

        public ViewHolderMore(View itemView, LoadMoreClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            // Only loadMoreLayout gets the click listener, not itemView, so taps elsewhere on the
            // row do nothing.
            loadMoreLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onLoadMoreClick(this, getAdapterPosition());
            }
        }

        interface LoadMoreClickListener {
            void onLoadMoreClick(ViewHolderMore viewHolder, int position);
        }
    }

    /**
     * Project row holder with logo, name and divider views. Views are bound before the listener is
     * stored, which is safe because clicks can only arrive after the constructor returns.
     */
    static class ViewHolderProject extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_project_icon)
        ImageView projectLogo;

        @BindView(R.id.item_project_name)
        TextView projectName;

        @BindView(R.id.divider)
        View divider;

        ProjectClickListener listener;

        public ViewHolderProject(View itemView, ProjectClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface ProjectClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Section header holder. It sets no click listener, so tapping a header does nothing.
     */
    static class ViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.search_type)
        TextView boundedType;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder used when hasMore is true. It has no fields, since the adapter neither binds
     * nor listens to it.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
