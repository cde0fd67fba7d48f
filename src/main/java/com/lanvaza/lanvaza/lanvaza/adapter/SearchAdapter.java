/*
 * Lays out mixed search results as up to six sections in fixed order: projects, tasks, files
 * (works), posts, events, entries, with one trailing row after them. A non-empty section shows a
 * title row and then its items. updateResults replaces and clear empties all six lists at once.
 * getItemCount, getItemViewType, getItem and the title binding all compute section starts from the
 * same per-section counts, so they must keep one section order. Clicks travel as an adapter
 * position through getItem to OnSearchItemClickListener; the trailing row is a load-more view
 * while hasMore is true, otherwise a more row that passes on the stored query.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Uses the base RecyclerView.ViewHolder type so one adapter can return the nine holder classes
 * nested below.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; only their
     * being distinct matters here.
     */
    private final static int TYPE_TASK = 1;
    private final static int TYPE_POST = 2;
    private final static int TYPE_WORK = 3;
    private final static int TYPE_EVENT = 4;
    private final static int TYPE_MORE = 5;
    private final static int TYPE_TITLE = 6;
    private final static int TYPE_PROJECT = 7;
    private final static int TYPE_ENTRY = 8;
    private final static int TYPE_LOAD_MORE = 9;

    /**
     * Implemented by the screen that shows the results. Item callbacks get the model found at the
     * clicked position. onMoreClick gets the query from the last updateResults, which is null if
     * none has been given yet.
     */
    public interface OnSearchItemClickListener {
        void onTaskClick(@Nullable SearchModel.Task task);

        void onWorkClick(@Nullable SearchModel.Work work);

        void onPostClick(@Nullable SearchModel.Post post);

        void onEventClick(@Nullable SearchModel.Event event);

        void onProjectClick(@Nullable SearchModel.Project project);

        void onEntryClick(@Nullable SearchModel.Entry entry);

        void onMoreClick(String query);
    }

    private Context context;
    /**
     * Set by updateResults and read by getItemViewType: true makes the trailing row a load-more
     * view, false makes it the clickable more row.
     */
    private boolean hasMore;
    /**
     * Kept through clear() and reported when the more row is tapped.
     */
    private String query;
    /**
     * Null is allowed; every click path checks it before calling out.
     */
    @Nullable
    private SearchAdapter.OnSearchItemClickListener listener;

    /**
     * The adapter's own lists. updateResults copies the caller's elements into them, so the
     * caller's collections are never held directly.
     */
    private ArrayList<SearchModel.Task> tasks;
    private ArrayList<SearchModel.Post> posts;
    private ArrayList<SearchModel.Work> works;
    private ArrayList<SearchModel.Event> events;
    private ArrayList<SearchModel.Entry> entries;
    private ArrayList<SearchModel.Project> projects;

    /**
     * Starts with all six lists empty, so getItemCount is 0 until results arrive.
     */
    public SearchAdapter(Context context, OnSearchItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.tasks = new ArrayList<>();
        this.posts = new ArrayList<>();
        this.works = new ArrayList<>();
        this.events = new ArrayList<>();
        this.entries = new ArrayList<>();
        this.projects = new ArrayList<>();
    }

    /**
     * Empties every section but leaves hasMore and query as they were. With no items getItemCount
     * returns 0, so the trailing row goes away too.
     */
    public void clear() {
        this.tasks.clear();
        this.posts.clear();
        this.works.clear();
        this.events.clear();
        this.entries.clear();
        this.projects.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all six sections in one step rather than appending to them, then refreshes once.
     */
    public void updateResults(boolean hasMore, String query,
                              @Nullable Collection<SearchModel.Task> tasks,
                              @Nullable Collection<SearchModel.Post> posts,
                              @Nullable Collection<SearchModel.Work> works,
                              @Nullable Collection<SearchModel.Event> events,
                              @Nullable Collection<SearchModel.Entry> entries,
                              @Nullable Collection<SearchModel.Project> projects) {
        this.query = query;
        this.hasMore = hasMore;

        // Every old list is cleared first, so passing null or an empty collection for a section
        // removes its previous results along with its title row.
        this.tasks.clear();
        this.posts.clear();
        this.works.clear();
        this.events.clear();
        this.entries.clear();
        this.projects.clear();

        if (tasks != null && tasks.size() > 0) {
            this.tasks.addAll(tasks);
        }

        if (posts != null && posts.size() > 0) {
            this.posts.addAll(posts);
        }

        if (works != null && works.size() > 0) {
            this.works.addAll(works);
        }

        if (events != null && events.size() > 0) {
            this.events.addAll(events);
        }

        if (entries != null && entries.size() > 0) {
            this.entries.addAll(entries);
        }

        if (projects != null && projects.size() > 0) {
            this.projects.addAll(projects);
        }

        // A full refresh is needed because a size change in any section shifts the start of every
        // later section.
        notifyDataSetChanged();
    }

    /**
     * Checks the position's place in the section layout before looking at the model, since title
     * rows have no model.
     */
    @Override
    public int getItemViewType(int position) {
        // Fallback type; the trailing row gets it when hasMore is false.
        int viewType = TYPE_MORE;
        SearchModel model = getItem(position);

        // A row is a title when it is the first position of a non-empty section, found by summing
        // the earlier section counts. With 2 projects and 3 tasks, project rows are 0–2 and task
        // rows 3–6, so the titles sit at 0 and 3. The size checks matter: the empty works section
        // would start at 7, which is the trailing row, and without works.size() > 0 that row would
        // become a title.
        if (projects.size() > 0 && position == 0
                || tasks.size() > 0 && position == getProjectSectionCount()
                || works.size() > 0 && position == getProjectSectionCount() + getTaskSectionCount()
                || posts.size() > 0 && position == getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount()
                || events.size() > 0 && position == getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount()
                || entries.size() > 0 && position == getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount() + getEventSectionCount()) {
            viewType = TYPE_TITLE;
        } else if (model != null && "project".equals(model.type)) {
            viewType = TYPE_PROJECT;
        } else if (model != null && "task".equals(model.type)) {
            viewType = TYPE_TASK;
        } else if (model != null && "work".equals(model.type)) {
            viewType = TYPE_WORK;
        } else if (model != null && "post".equals(model.type)) {
            viewType = TYPE_POST;
        } else if (model != null && "event".equals(model.type)) {
            viewType = TYPE_EVENT;
        } else if (model != null && "entry".equals(model.type)) {
            viewType = TYPE_ENTRY;
        } else if (model == null && hasMore && position == getItemCount() - 1) {
            viewType = TYPE_LOAD_MORE;
        }

        return viewType;
    }

    /**
     * Inflates the layout for the view type. Clickable holders get a callback that looks up the
     * model when the click happens, not when the holder is created, so a recycled holder reports
     * its current item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_POST:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_post, parent, false);
                holder = new ViewHolderPost(view, new ViewHolderPost.OnPostClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The instanceof check also drops clicks reported with NO_POSITION (-1),
                        // since getItem returns null for negative positions.
                        if (listener != null && getItem(position) instanceof SearchModel.Post) {
                            listener.onPostClick((SearchModel.Post) getItem(position));
                        }
                    }
                });
                break;
            case TYPE_TASK:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_task, parent, false);
                holder = new ViewHolderTask(view, new ViewHolderTask.OnTaskClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getItem(position) instanceof SearchModel.Task) {
                            listener.onTaskClick((SearchModel.Task) getItem(position));
                        }
                    }
                });
                break;
            case TYPE_WORK:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_file, parent, false);
                holder = new ViewHolderWork(view, new ViewHolderWork.OnWorkClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getItem(position) instanceof SearchModel.Work) {
                            listener.onWorkClick((SearchModel.Work) getItem(position));
                        }
                    }
                });
                break;
            case TYPE_EVENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_event, parent, false);
                holder = new ViewHolderEvent(view, new ViewHolderEvent.OnEventClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getItem(position) instanceof SearchModel.Event) {
                            listener.onEventClick((SearchModel.Event) getItem(position));
                        }
                    }
                });
                break;
            case TYPE_PROJECT:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_project, parent, false);
                holder = new ViewHolderProject(view, new ViewHolderProject.OnProjectClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getItem(position) instanceof SearchModel.Project) {
                            listener.onProjectClick((SearchModel.Project) getItem(position));
                        }
                    }
                });
                break;
            case TYPE_ENTRY:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_entry, parent, false);
                holder = new ViewHolderEntry(view, new ViewHolderEntry.OnEntryClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null && getItem(position) instanceof SearchModel.Entry) {
                            listener.onEntryClick((SearchModel.Entry) getItem(position));
                        }
                    }
                });
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_title, parent, false);
                holder = new ViewHolderTitle(view);
                break;
            case TYPE_MORE:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_more, parent, false);
                // The holder's position is ignored; this row reports the stored query rather than
                // a model.
                holder = new ViewHolderMore(view, new ViewHolderMore.OnMoreClickListener() {
                    @Override
                    public void onMoreClick(ViewHolderMore viewHolder, int position) {
                        if (listener != null) {
                            listener.onMoreClick(query);
                        }
                    }
                });
                break;
            case TYPE_LOAD_MORE:
                view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
                // Replaces the layout params from inflation with full width and wrapped height.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new LoadMoreViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Picks the branch by holder class and casts getItem(position) to the matching model. This
     * relies on getItemViewType having created that holder for a model of the same kind at this
     * position. Branches set both the shown and hidden states because a recycled holder keeps
     * whatever its previous item left.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderProject) {
            ViewHolderProject vh = ((ViewHolderProject) holder);
            SearchModel.Project project = (SearchModel.Project) getItem(position);
            // A name that fails isNotEmpty hides the label instead of leaving an empty line.
            if (StringUtils.isNotEmpty(project.name)) {
                vh.projectName.setVisibility(View.VISIBLE);
                vh.projectName.setText(project.name);
            } else {
                vh.projectName.setVisibility(View.GONE);
            }
            ImageLoader2.getImageLoader().displayImage(project.logo, vh.projectLogo, ImageLoader2.defaultOptions);
            // Hides the divider when the next position holds no model, meaning a title or the
            // trailing row follows, so lines are drawn only between items of the same section.
            // With 2 projects, position 2 is followed by the task title at 3, so its divider is
            // hidden.
            if (getItem(position + 1) == null) {
                ((ViewHolderProject) holder).divider.setVisibility(View.GONE);
            } else {
                ((ViewHolderProject) holder).divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderTask) {
            ViewHolderTask vh = ((ViewHolderTask) holder);
            SearchModel.Task task = (SearchModel.Task) getItem(position);
            // Done tasks show ic_task, open ones ic_task_undone.
            int iconId = task.isDone ? R.drawable.ic_task : R.drawable.ic_task_undone;
            vh.taskStatusIv.setImageResource(iconId);

            if (task.projectInfo != null && StringUtils.isNotEmpty(task.projectInfo.name)) {
                vh.projectTitle.setVisibility(View.VISIBLE);
                // The project name gets a '#' prefix; a project named Design shows as #Design.
                vh.projectTitle.setText("#" + task.projectInfo.name);
            } else {
                vh.projectTitle.setVisibility(View.GONE);
            }

            vh.taskTitle.setText(task.content);

            // With no due date the label is hidden; otherwise DateFormatter derives both its
            // colour and its text from the same date.
            if (task.dueDate == null) {
                vh.task_DueDate.setVisibility(View.GONE);
            } else {
                vh.task_DueDate.setVisibility(View.VISIBLE);
                vh.task_DueDate.setTextColor(DateFormatter.getDueDateColor(task.dueDate, context));
                vh.task_DueDate.setText(DateFormatter.formatDueDate(task.dueDate, context, true));
            }

            SimpleUser executor = task.executor;
            // Without an executor the large placeholder avatar is set, so the row never keeps an
            // avatar left by a recycled item.
            if (executor != null) {
                com.lanvaza.lanvaza.util.AvatarLoader.displayAvatar(executor.getAvatarUrl(), vh.avatar);
            } else {
                vh.avatar.setImageResource(R.drawable.ic_avatar_large);
            }

            if (getItem(position + 1) == null) {
                ((ViewHolderTask) holder).divider.setVisibility(View.GONE);
            } else {
                ((ViewHolderTask) holder).divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderPost) {
            ViewHolderPost vh = ((ViewHolderPost) holder);
            SearchModel.Post post = (SearchModel.Post) getItem(position);
            if (post.projectInfo != null && StringUtils.isNotEmpty(post.projectInfo.name)) {
                vh.postProjectName.setVisibility(View.VISIBLE);
                vh.postProjectName.setText("#" + post.projectInfo.name);
            } else {
                vh.postProjectName.setVisibility(View.GONE);
            }

            vh.postTitle.setText(post.title);
            String contentStr = post.content;
            // Keeps the first 40 characters of the raw content before HTML parsing, so markup
            // counts toward the limit; a 100-character string becomes its characters 0–39.
            if (contentStr.length() > 40) {
                contentStr = contentStr.substring(0, 40);
            }
            vh.postContent.setText(Html.fromHtml(contentStr));
            if (getItem(position + 1) == null) {
                ((ViewHolderPost) holder).divider.setVisibility(View.GONE);
            } else {
                ((ViewHolderPost) holder).divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderWork) {
            ViewHolderWork vh = ((ViewHolderWork) holder);
            SearchModel.Work work = (SearchModel.Work) getItem(position);
            if (work.projectInfo != null && StringUtils.isNotEmpty(work.projectInfo.name)) {
                vh.workProjectName.setVisibility(View.VISIBLE);
                vh.workProjectName.setText("#" + work.projectInfo.name);
            } else {
                vh.workProjectName.setVisibility(View.GONE);
            }

            // The thumbnail URL and file type are passed to FileTypeView together in one call.
            vh.workType.setFileInfo(work.thumbnailUrl, work.fileType);
            vh.workName.setText(work.fileName);

            if (getItem(position + 1) == null) {
                ((ViewHolderWork) holder).divider.setVisibility(View.GONE);
            } else {
                ((ViewHolderWork) holder).divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderEvent) {
            ViewHolderEvent vh = ((ViewHolderEvent) holder);
            SearchModel.Event event = (SearchModel.Event) getItem(position);

            if (event.projectInfo != null && StringUtils.isNotEmpty(event.projectInfo.name)) {
                vh.eventProjectName.setVisibility(View.VISIBLE);
                vh.eventProjectName.setText("#" + event.projectInfo.name);
            } else {
                vh.eventProjectName.setVisibility(View.GONE);
            }

            // Dates in the current year use the format_date_without_year string resource as the
            // pattern; other years use format_date.
            String eventForamt;
            if (DateUtils.isThisYear(event.startDate)) {
                eventForamt = context.getResources().getString(R.string.format_date_without_year);
            } else {
                eventForamt = context.getResources().getString(R.string.format_date);
            }
            String eventDate = DateFormatter.format(event.startDate, eventForamt);
            vh.eventDate.setText(eventDate);
            vh.eventTitle.setText(event.title);
            String startTime = DateFormatter.formatTime(event.startDate);
            // Without an end date the duration shows the start time, then ' - ' with nothing after
            // it.
            String endTime = "";
            if (event.endDate != null) {
                endTime = DateFormatter.formatTime(event.endDate);
            }
            vh.eventDuration.setText(String.format("%s - %s", startTime, endTime));

            if (getItem(position + 1) == null) {
                ((ViewHolderEvent) holder).divider.setVisibility(View.GONE);
            } else {
                ((ViewHolderEvent) holder).divider.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolderEntry) {
            ViewHolderEntry vh = ((ViewHolderEntry) holder);
            SearchModel.Entry entry = (SearchModel.Entry) getItem(position);

            if (entry.projectInfo != null && StringUtils.isNotEmpty(entry.projectInfo.name)) {
                vh.entryProjectName.setVisibility(View.VISIBLE);
                vh.entryProjectName.setText("#" + entry.projectInfo.name);
            } else {
                vh.entryProjectName.setVisibility(View.GONE);
            }

            vh.entryTitle.setText(entry.content);
            // An entryType of -1 shows the amount with '- ' in amber; any other value shows '+ '
            // in green. Amount 50 with type -1 reads '- 50'.
            if (entry.entryType == -1) {
                vh.entryamount.setText("- " + entry.amount);
                vh.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_amber));
            } else {
                vh.entryamount.setText("+ " + entry.amount);
                vh.entryamount.setTextColor(context.getResources().getColor(R.color.tb_color_green));
            }
        } else if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle vh = (ViewHolderTitle) holder;
            // Takes the label from the first cumulative section boundary the position is below.
            // With 2 projects and 3 tasks, position 3 fails 3 < 3 but passes 3 < 7, so it shows
            // the tasks label.
            if (position < getProjectSectionCount()) {
                vh.boundedType.setText(R.string.projects);
            } else if (position < getProjectSectionCount() + getTaskSectionCount()) {
                vh.boundedType.setText(R.string.tasks);
            } else if (position < (getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount())) {
                vh.boundedType.setText(R.string.files);
            } else if (position < (getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount())) {
                vh.boundedType.setText(R.string.posts);
            } else if (position < (getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount() + getEventSectionCount())) {
                vh.boundedType.setText(R.string.events);
            } else if (position < (getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount() + getEventSectionCount() + getEntrySectionCount())) {
                vh.boundedType.setText(R.string.entries);
            }

        } else if (holder instanceof ViewHolderMore) {
            ((ViewHolderMore) holder).loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums the sections in the same order getItem walks them. With 2 projects and 3 tasks this is
     * 3 + 4 = 7, and the trailing row makes 8. With no results the count stays 0, so no lone
     * trailing row appears.
     */
    @Override
    public int getItemCount() {
        int count = getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount()
                + getPostSectionCount() + getEventSectionCount() + getEntrySectionCount();
        // one extra row at the end for the "more" / load-more item
        count = count == 0 ? 0 : count + 1;
        return count;
    }

    /**
     * Walks the sections in getItemCount's order, subtracting each earlier section's count. Title
     * rows, the trailing row and negative positions all return null, and callers rely on that null
     * to tell non-item rows apart.
     */
    @Nullable
    private SearchModel getItem(int position) {
        SearchModel result = null;
        if (position < 0) {
            return result;
        }

        if (position < getProjectSectionCount()) {
            // position > 0 skips the title at 0, and position - 1 indexes the list, so position 2
            // gives projects.get(1).
            if (projects.size() > 0 && position > 0 && position - 1 < projects.size()) {
                result = projects.get(position - 1);
            }

        } else if (position - getProjectSectionCount() < getTaskSectionCount()) {
            // Same pattern, shifted by the project section. With a project count of 3, position 4
            // maps to tasks.get(4 - 3 - 1) = tasks.get(0), while position 3, the task title, stays
            // null.
            if (tasks.size() > 0 && position > getProjectSectionCount() && position - getProjectSectionCount() - 1 < tasks.size()) {
                result = tasks.get(position - getProjectSectionCount() - 1);
            }

        } else if (position - getProjectSectionCount() - getTaskSectionCount() < getWorkSectionCount()) {
            if (works.size() > 0 && position > getProjectSectionCount() + getTaskSectionCount() && position - getProjectSectionCount() - getTaskSectionCount() - 1 < works.size()) {
                result = works.get(position - getProjectSectionCount() - getTaskSectionCount() - 1);
            }

        } else if (position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() < getPostSectionCount()) {
            if (posts.size() > 0 && position > getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() && position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - 1 < posts.size()) {
                result = posts.get(position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - 1);
            }

        } else if (position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - getPostSectionCount() < getEventSectionCount()) {
            if (events.size() > 0 && position > getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount() && position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - getPostSectionCount() - 1 < events.size()) {
                result = events.get(position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - getPostSectionCount() - 1);
            }

        } else if (position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - getPostSectionCount() - getEventSectionCount() < getEntrySectionCount()) {
            if (entries.size() > 0 && position > getProjectSectionCount() + getTaskSectionCount() + getWorkSectionCount() + getPostSectionCount() + getEventSectionCount() && position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - getPostSectionCount() - getEventSectionCount() - 1 < entries.size()) {
                result = entries.get(position - getProjectSectionCount() - getTaskSectionCount() - getWorkSectionCount() - getPostSectionCount() - getEventSectionCount() - 1);
            }
        }
        // A position past the entry section, such as the trailing row, matches no branch and
        // returns null.
        return result;
    }

    // each non-empty section takes one title row plus its items
    private int getProjectSectionCount() {
        // 2 projects count as 3 rows, while 0 projects count as 0, so an empty section takes no
        // space.
        return projects.size() + (projects.size() > 0 ? 1 : 0);
    }

    private int getTaskSectionCount() {
        return tasks.size() + (tasks.size() > 0 ? 1 : 0);
    }

    private int getWorkSectionCount() {
        return works.size() + (works.size() > 0 ? 1 : 0);
    }

    private int getPostSectionCount() {
        return posts.size() + (posts.size() > 0 ? 1 : 0);
    }

    private int getEventSectionCount() {
        return events.size() + (events.size() > 0 ? 1 : 0);
    }

    private int getEntrySectionCount() {
        return entries.size() + (entries.size() > 0 ? 1 : 0);
    }

    /**
     * Holds only the section label and has no click handling, so title rows do nothing when
     * tapped.
     */
    static class ViewHolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.search_type)
        TextView boundedType;

        public ViewHolderTitle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Unlike the item holders, this one puts its click listener on the load_more_layout view
     * rather than on itemView.
     */
    static class ViewHolderMore extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.load_more_layout)
        View loadMoreLayout;

        private OnMoreClickListener listener;

        public ViewHolderMore(View itemView, OnMoreClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);

            loadMoreLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position may be NO_POSITION; the adapter's callback does not use it.
                listener.onMoreClick(this, getAdapterPosition());
            }
        }

        interface OnMoreClickListener {
            void onMoreClick(ViewHolderMore moreViewHolder, int adapterPosition);
        }
    }

    /**
     * Item holders only report their adapter position on click; the adapter's callback turns that
     * position into a model.
     */
    static class ViewHolderTask extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.project_title)
        TextView projectTitle;
        @BindView(R.id.task_title)
        TextView taskTitle;
        @BindView(R.id.iv_task_status)
        ImageView taskStatusIv;
        @BindView(R.id.task_due_date)
        TextView task_DueDate;
        @BindView(R.id.task_executor_avatar)
        ImageView avatar;
        @BindView(R.id.divider)
        View divider;

        private OnTaskClickListener listener;

        public ViewHolderTask(View view, OnTaskClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            // The whole row view is the tap target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the holder's current place in the adapter, or
                // NO_POSITION (-1) while that place is unknown.
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnTaskClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Same click pattern as ViewHolderTask, for a file row.
     */
    static class ViewHolderWork extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_work_type_logo)
        FileTypeView workType;
        @BindView(R.id.item_work_name)
        TextView workName;
        @BindView(R.id.work_projectName)
        TextView workProjectName;
        @BindView(R.id.divider)
        View divider;

        OnWorkClickListener listener;

        public ViewHolderWork(View view, OnWorkClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnWorkClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Same click pattern, for a post row; postProjectName uses the project_name ID that event and
     * entry rows also use.
     */
    static class ViewHolderPost extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.post_title)
        TextView postTitle;
        @BindView(R.id.post_content)
        TextView postContent;
        @BindView(R.id.project_name)
        TextView postProjectName;
        @BindView(R.id.divider)
        View divider;

        OnPostClickListener listener;

        public ViewHolderPost(View view, OnPostClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnPostClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Same click pattern, for an event row.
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

        OnEventClickListener listener;

        public ViewHolderEvent(View view, OnEventClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnEventClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Same click pattern, for an entry row.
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

        OnEntryClickListener listener;

        public ViewHolderEntry(View view, OnEntryClickListener listener) {
            super(view);
            this.listener = listener;
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnEntryClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Binds its views before storing the listener, the reverse of the other holders; neither step
     * depends on the other.
     */
    static class ViewHolderProject extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_project_icon)
        ImageView projectLogo;
        @BindView(R.id.item_project_name)
        TextView projectName;
        @BindView(R.id.divider)
        View divider;
        OnProjectClickListener listener;

        public ViewHolderProject(View view, OnProjectClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }

        interface OnProjectClickListener {
            void onItemClick(int position);
        }
    }

    /**
     * Has no bound fields and no click handling, and onBindViewHolder has no branch for it, so the
     * row shows its layout exactly as inflated.
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View view) {
            super(view);
        }
    }
}
