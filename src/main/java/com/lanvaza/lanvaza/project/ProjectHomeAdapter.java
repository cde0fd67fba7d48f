/*
 * Renders a project's activity feed as a RecyclerView list with one row per ProjectActivity,
 * stored in an in-memory list. getItemViewType maps the runtime class of each activity's content
 * to an int view type through a static table, and falls back to the object type for the
 * project-created case. onCreateViewHolder inflates a layout and holder per type, and
 * onBindViewHolder sends each row to a bind method for that content. Most holders report row taps
 * through ItemClickListener; the files row reports attachment taps through WorkClickListener.
 * Callers fill the list through append, replace or prepend, each of which refreshes the whole
 * list.
 */
package com.lanvaza.lanvaza.project;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.CreateProjectActivity;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.Post;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectActivityContent;
import com.lanvaza.model.ProjectProgress;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.AvatarOverlapLayout;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter uses the raw RecyclerView.Adapter type, so every holder arrives as
 * RecyclerView.ViewHolder. Each bind path casts it to the class that onCreateViewHolder built for
 * the same view type.
 */
public class ProjectHomeAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, string and color lookups, and date formatting. The constructor sets it
     * from an Activity.
     */
    @NonNull private Context context;
    /**
     * The only data source for positions. Only appendActivities, replaceActivities and
     * prependActivity change it, and each then triggers a full refresh.
     */
    @NonNull private ArrayList<ProjectActivity> activities;
    /**
     * May be null. The adapter passes it as-is to every holder that takes a listener.
     */
    @Nullable private ItemClickListener itemClickListener;
    /**
     * Checked for null in onWorkClicked before use.
     */
    @Nullable private WorkClickListener workClickListener;
    /**
     * Resource id of the theme's selectable-item background, resolved once in the constructor and
     * applied to event rows on each bind.
     */
    private int itemBackgroundRes;

    /**
     * Lookup is by exact class from getClass(), so a content subclass not listed here does not
     * match its parent's entry and falls through to the fallback in getItemViewType. The values
     * are view types 1 to 7; types 8 and 0 are never stored here.
     */
    private static final Map<Class<? extends ProjectActivityContent>, Integer> typeByContentClass = new HashMap<>();

    static {
        // Type 1 is shared by twelve content classes that all use the normal layout.
        // onBindViewHolder tells them apart again with instanceof.
        typeByContentClass.put(ProjectActivityContent.TaskContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.PostContent.class, 2); // Post
        typeByContentClass.put(ProjectActivityContent.EventContent.class, 3); // Event
        typeByContentClass.put(ProjectActivityContent.WorkContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.WorksContent.class, 4); // Works
        typeByContentClass.put(ProjectActivityContent.EntryContent.class, 5); // Entry
        typeByContentClass.put(ProjectActivityContent.UserContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.UsersContent.class, 6); // Users
        typeByContentClass.put(ProjectActivityContent.TaskListContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.CollectionContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.ProjectContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.ApplicationContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.OrganizationContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.TeamContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.GroupContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.TagContent.class, 1); // Normal
        typeByContentClass.put(ProjectActivityContent.SimpleContent.class, 1); // Normal
        // Progress content is the only class mapped to 7.
        typeByContentClass.put(ProjectActivityContent.ProjectProgressContent.class, 7); // Progress
    }

    /**
     * Both listeners are optional. The constructor starts with an empty list and resolves the
     * row-press background from the activity's theme.
     */
    public ProjectHomeAdapter(final @NonNull Activity activity, @Nullable WorkClickListener workClickListener, @Nullable ItemClickListener itemClickListener) {
        this.context = activity;
        this.workClickListener = workClickListener;
        this.itemClickListener = itemClickListener;
        this.activities = new ArrayList<>();
        TypedValue outValue = new TypedValue();
        // The final true argument makes resolveAttribute follow references, so outValue.resourceId
        // ends up as a usable drawable id rather than an attribute.
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        this.itemBackgroundRes = outValue.resourceId;
    }

    /**
     * Adds every given activity after the current ones, without checking for duplicates.
     */
    public void appendActivities(@NonNull final Collection<ProjectActivity> activities) {
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Clearing first makes the list match the given collection exactly. An empty collection leaves
     * an empty feed.
     */
    public void replaceActivities(@NonNull final Collection<ProjectActivity> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Inserts at position 0 only when the activity is non-null and not already present by
     * equals(). A duplicate or null is ignored and no refresh happens.
     */
    public void prependActivity(@NonNull final ProjectActivity activity) {
        if (activity != null && !activities.contains(activity)) {
            this.activities.add(0, activity);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root;
        switch (viewType) {
            case 1: // normal
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_normal, parent, false);
                return new ViewHolderNormal(root, itemClickListener);
            case 4: // works
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_file, parent, false);
                // The files holder gets no item listener. Its taps are handled per attachment in
                // bindWorksActivity.
                return new ViewHolderWorks(root);
            case 6: // users
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_user, parent, false);
                return new ViewHolderUsers(root, itemClickListener);
            case 5: // entry
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_entry, parent, false);
                return new ViewHolderEntry(root, itemClickListener);
            case 2: // post
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_post, parent, false);
                return new ViewHolderPost(root, itemClickListener);
            case 3: // event
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_event, parent, false);
                return new ViewHolderEvent(root, itemClickListener);
            case 7: // progress
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_progress, parent, false);
                return new ViewHolderProjectProgress(root, itemClickListener);
            case 8: // project created
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_create, parent, false);
                return new ViewHolderProject(root, itemClickListener);
            default: // unknown
                root = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_unknown, parent, false);
                // The fallback holder takes no listener, so unknown rows do not respond to taps.
                return new ViewHolderUnknown(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectActivity item = getActivity(position);
        // getActivity returns null for an out-of-range position, and the row is then left as
        // inflated.
        if (item == null) {
            return;
        }

        // Type -1, for an item whose content is null, has no case here. Its unknown-layout row is
        // created but never bound.
        switch (getItemViewType(position)) {
            case 1: // normal
                ViewHolderNormal viewHolderNormal = (ViewHolderNormal) holder;
                ProjectActivityContent content = item.getContent();
                // Any of the twelve type-1 content classes reaches one of these branches. A type-1
                // row with content of another class gets no bind call.
                if (content instanceof ProjectActivityContent.TaskContent) {
                    bindTaskActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.CollectionContent) {
                    bindCollectionActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.WorkContent) {
                    bindWorkActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.TaskListContent) {
                    bindTaskListActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.TagContent) {
                    bindTagActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.ProjectContent) {
                    bindProjectActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.UserContent) {
                    bindUserActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.SimpleContent) {
                    bindSimpleActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.ApplicationContent) {
                    bindApplicationActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.OrganizationContent) {
                    bindOrganizationActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.TeamContent) {
                    bindTeamActivity(viewHolderNormal, item);
                } else if (content instanceof ProjectActivityContent.GroupContent) {
                    bindGroupActivity(viewHolderNormal, item);
                }
                break;
            case 4: // works
                bindWorksActivity((ViewHolderWorks) holder, item);
                break;
            case 6: // users
                bindUsersActivity((ViewHolderUsers) holder, item);
                break;
            case 5: // entry
                bindEntryActivity((ViewHolderEntry) holder, item);
                break;
            case 2: // post
                bindPostActivity((ViewHolderPost) holder, item);
                break;
            case 3: // event
                bindEventActivity((ViewHolderEvent) holder, item);
                break;
            case 7: // progress
                bindProgressActivity((ViewHolderProjectProgress) holder, item);
                break;
            case 8: // project created
                bindProjectCreateActivity((ViewHolderProject) holder, item);
                break;
            // Both 0 and -1 inflate ViewHolderUnknown, but only 0 is bound. The bind method shows
            // the creator's avatar and the activity's own title.
            case 0: // unknown
                bindUnknownActivity((ViewHolderUnknown) holder, item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public int getItemViewType(int pos) {
        ProjectActivity activity = getActivity(pos);
        ProjectActivityContent content = activity != null ? activity.getContent() : null;
        if (content != null) {
            Integer type = typeByContentClass.get(content.getClass());
            if (type != null) {
                return type;
            }

            // The string is compared with equals on the constant, so a null object type simply
            // yields 0.
            if ("create_project".equals(content.getObjectType())) {
                return 8;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Nullable
    public ProjectActivity getActivity(int pos) {
        if (pos < 0 || pos >= getItemCount()) {
            return null;
        }
        return activities.get(pos);
    }


    //Normal
    private void bindSimpleActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(creator.getName());
        }
        ProjectActivityContent.SimpleContent content = (ProjectActivityContent.SimpleContent) item.getContent();
        if (content != null) {
            // A null result means the action has no mapped resource.
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.content.setText(res != null ? context.getString(res) : "");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * The action's string is used as a format pattern with the team name as its argument. The
     * content text is set only when both the content and its team are present, and is empty if the
     * action has no resource.
     */
    private void bindTeamActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(creator.getName());
        }
        final ProjectActivityContent.TeamContent content = (ProjectActivityContent.TeamContent) item.getContent();
        if (content != null && content.getTeam() != null) {
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.content.setText(res != null ? String.format(context.getString(ActivityActionResolver.getActionResId(item.getAction())), content.getTeam().getName()) : "");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * Same flow as the team row, with the group's name filling the action's format pattern.
     */
    private void bindGroupActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(creator.getName());
        }
        final ProjectActivityContent.GroupContent content = (ProjectActivityContent.GroupContent) item.getContent();
        if (content != null && content.getGroup() != null) {
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.content.setText(res != null ? String.format(context.getString(ActivityActionResolver.getActionResId(item.getAction())), content.getGroup().getName()) : "");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * Same flow as the team row, with the organization's name as the format argument.
     */
    private void bindOrganizationActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(creator.getName());
        }
        final ProjectActivityContent.OrganizationContent content = (ProjectActivityContent.OrganizationContent) item.getContent();
        if (content != null && content.getOrganization() != null) {
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.content.setText(res != null ? String.format(context.getString(ActivityActionResolver.getActionResId(item.getAction())), content.getOrganization().getName()) : "");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * Puts the action text after the creator's name in the title and the application's name in the
     * content line. The title is set only when a creator exists; the content line only when the
     * application is present.
     */
    private void bindApplicationActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            // Example: creator "Ana" with a resolved action string "installed" gives "Ana
            // installed". An unresolved action gives "Ana " with a trailing space.
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        }
        ProjectActivityContent.ApplicationContent content = (ProjectActivityContent.ApplicationContent) item.getContent();
        if (content != null && content.getApplication() != null) {
            holder.content.setText(content.getApplication().getName());
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * Formats the action's string with the affected user's name for the content line. That line is
     * skipped when the content or its user is missing.
     */
    private void bindUserActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(creator.getName());
        }
        ProjectActivityContent.UserContent content = (ProjectActivityContent.UserContent) item.getContent();
        if (content != null && content.getUser() != null) {
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.content.setText(res != null ? String.format(context.getString(ActivityActionResolver.getActionResId(item.getAction())), content.getUser().getName()) : "");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * All text is set only when the creator and the project both exist. Four action strings get
     * their own string resources, and GrayscaleSwitch.isEnabled() picks between each regular
     * resource and its gray_regression counterpart. Any other action falls back to
     * ActivityActionResolver.
     */
    private void bindProjectActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            ProjectActivityContent.ProjectContent content = (ProjectActivityContent.ProjectContent) item.getContent();
            if (content != null && content.getProject() != null) {
                // For a description update, the action text goes into the title and the project's
                // description becomes the content line.
                if ("activity.project.update.description".equals(item.getAction())) {
                    holder.title.setText(creator.getName() + " " + context.getString(GrayscaleSwitch.isEnabled() ? R.string.activity_project_update_description : R.string.gray_regression_activity_project_update_description));
                    holder.content.setText(content.getProject().getDescription());
                } else if ("activity.project.update.visibility".equals(item.getAction())) {
                    holder.title.setText(creator.getName());
                    holder.content.setText(String.format(context.getString(GrayscaleSwitch.isEnabled() ? R.string.activity_project_update_visibility : R.string.gray_regression_activity_project_update_visibility), content.getProject().getVisibility()));
                } else if ("activity.project.transfer.to.user".equals(item.getAction())) {
                    holder.title.setText(creator.getName());
                    holder.content.setText(String.format(context.getString(GrayscaleSwitch.isEnabled() ? R.string.activity_project_transfer_to_user : R.string.gray_regression_activity_project_transfer_to_user), content.getProject().getVisibility()));
                } else if ("activity.project.transfer.to.organization".equals(item.getAction())) {
                    holder.title.setText(creator.getName());
                    holder.content.setText(String.format(context.getString(GrayscaleSwitch.isEnabled() ? R.string.activity_project_transfer_to_organization : R.string.gray_regression_activity_project_transfer_to_organization), content.getProject().getVisibility()));
                } else {
                    holder.title.setText(creator.getName());
                    Integer res = ActivityActionResolver.getActionResId(item.getAction());
                    holder.content.setText(res != null ? context.getString(res) : "");
                }
            }
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * The title joins the creator's name with the action text, and the tag's name forms the
     * content line.
     */
    private void bindTagActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        }
        ProjectActivityContent.TagContent content = (ProjectActivityContent.TagContent) item.getContent();
        if (content != null && content.getTag() != null) {
            holder.content.setText(content.getTag().getName());
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * The title joins the creator's name with the action text, and the task list's title forms the
     * content line.
     */
    private void bindTaskListActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        }
        ProjectActivityContent.TaskListContent content = (ProjectActivityContent.TaskListContent) item.getContent();
        if (content != null && content.getTasklist() != null) {
            holder.content.setText(content.getTasklist().getTitle());
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * The title joins the creator's name with the action text, and the single work's file name
     * forms the content line. Several works in one activity use the separate files layout instead.
     */
    private void bindWorkActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        }
        ProjectActivityContent.WorkContent content = (ProjectActivityContent.WorkContent) item.getContent();
        if (content != null && content.getWork() != null) {
            holder.content.setText(content.getWork().getFileName());
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * The title joins the creator's name with the action text, and the collection's title forms
     * the content line.
     */
    private void bindCollectionActivity(ViewHolderNormal holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        }
        ProjectActivityContent.CollectionContent content = (ProjectActivityContent.CollectionContent) item.getContent();
        if (content != null && content.getCollection() != null) {
            holder.content.setText(content.getCollection().getTitle());
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    //Unknown
    private void bindUnknownActivity(ViewHolderUnknown holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(item.getTitle());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    //Progress
    private void bindProgressActivity(ViewHolderProjectProgress holder, ProjectActivity item) {
        ProjectProgress progress = ((ProjectActivityContent.ProjectProgressContent) item.getContent()).getProjectProgress();
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
        holder.progressTitle.setText(progress.getTitle());
        holder.progressContent.setText(progress.getContent());
    }

    //Users
    private void bindUsersActivity(ViewHolderUsers holder, ProjectActivity item) {
        SimpleUser creator = item.getCreator();
        List<User> users = ((ProjectActivityContent.UsersContent) item.getContent()).getUsers();
        List<String> userAvatars = new ArrayList<>();
        String name = "";
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            userAvatars.add(user.getAvatarUrl());
            name += user.getName();
            // The separator goes after every name except the last. Example: users A, B, C give "A,
            // B, C", and a single user A gives "A" with no comma.
            if (i < users.size() - 1) {
                name += ", ";
            }
        }
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            // An empty user list makes name an empty string, and the format then receives "".
            holder.title.setText(creator.getName() + " " + (res != null ? String.format(context.getString(res), name) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
        // Passed every time, even when empty, so a recycled row takes on the current activity's
        // avatars.
        holder.avatarOverlapLayout.setAvatarUrls(userAvatars);
    }

    //Works
    private void bindWorksActivity(ViewHolderWorks holder, ProjectActivity item) {
        List<Work> works = ((ProjectActivityContent.WorksContent) item.getContent()).getWorks();
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
        // Rows are recycled, so the previous activity's attachment views must be removed before
        // adding new ones. Without this, attachments from different activities would pile up in
        // one row.
        holder.workLayout.removeAllViews();
        int count = works.size();
        for (int i = 0; i < count; i++) {
            // Inflating with the container as parent but not attaching it lets the child take
            // LinearLayout params. addView below then attaches it.
            View v = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_attachment, holder.workLayout, false);
            final FileTypeView typeView = (FileTypeView) v.findViewById(R.id.item_work_type_logo);
            final TextView nameView = (TextView) v.findViewById(R.id.item_work_name);
            final Work work = works.get(i);
            typeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());

            nameView.setText(work.getFileName());
            holder.workLayout.addView(v);
            // The lambda captures this row's work and the whole list, so the listener later
            // receives the full list along with this work's index.
            v.setOnClickListener(view -> onWorkClicked(work, works, view));
        }
    }

    /**
     * When AttentionListPresenter.showEmptyWarning returns true for this work's id, the click
     * stops there. Otherwise, and only if a work listener is set, the listener gets the list and
     * works.indexOf(work). If a work appears twice, that is the index of its first occurrence.
     */
    private void onWorkClicked(Work work, List<Work> works, View view) {
        if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.work, work.get_id()) && workClickListener != null) {
            workClickListener.onWorkClick(works, works.indexOf(work));
        }
    }

    //Project
    private void bindProjectCreateActivity(ViewHolderProject holder, ProjectActivity item) {
        CreateProjectActivity projectActivity = (CreateProjectActivity) item;
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            // "%s %s" puts a single space between the creator's name and the project-create
            // string. The switch picks between its regular and gray_regression resources.
            holder.title.setText(String.format("%s %s", creator.getName(), context.getResources().getString(GrayscaleSwitch.isEnabled() ? R.string.project_create : R.string.gray_regression_project_create)));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.content.setText(item.getTitle());
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
        // The project logo goes through ImageLoaderProvider with its shared display options,
        // unlike the avatars, which use ImageLoader2.
        com.lanvaza.lanvaza.ImageLoaderProvider.getInstance().displayImage(projectActivity.getProjectUrl(), holder.projectLogo, com.lanvaza.lanvaza.ImageLoaderProvider.displayOptions);
    }

    /**
     * Shows the post's title and a short excerpt of its content rendered as HTML. The excerpt is
     * hidden when the content is empty.
     */
    private void bindPostActivity(ViewHolderPost holder, ProjectActivity item) {
        Post post = ((ProjectActivityContent.PostContent) item.getContent()).getPost();
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
        holder.postTitle.setText(post.getTitle());
        String content = post.getContent();
        // Visibility is set in both branches because rows are recycled. A row hidden for an empty
        // post must show again for the next post that has text.
        if (StringUtils.isEmpty(content)) {
            holder.postContent.setVisibility(View.GONE);
        } else {
            holder.postContent.setVisibility(View.VISIBLE);
            // The cut happens on the raw string before HTML parsing. Example: a 55-character
            // content keeps characters 0 to 39, and one of 40 or fewer is kept whole.
            if (content.length() > 40) {
                content = content.substring(0, 40);
            }
            holder.postContent.setText(Html.fromHtml(content));
        }
    }

    /**
     * Shows the event's title and a time range built from the start and end dates. All-day events
     * and timed events use different formats.
     */
    private void bindEventActivity(ViewHolderEvent holder, ProjectActivity item) {
        Event event = ((ProjectActivityContent.EventContent) item.getContent()).getEvent();
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
        holder.eventTitle.setText(event.getTitle());
        // Applies the theme's selectable background resolved in the constructor, so pressing the
        // row's top area shows feedback.
        holder.topLayout.setBackgroundResource(itemBackgroundRes);

        // Start and end come from EventLogic (true for start, false for end) and are used in
        // both branches below.
        Date start = EventLogic.getEventDate(event, true);
        Date end = EventLogic.getEventDate(event, false);

        if (event.isAllDay()) {
            // Equal all-day start and end values mean a one-day event, which shows a single date
            // followed by the all-day label. Any other case, including a null all-day start, shows
            // the start and end dates, each followed by the label.
            if (event.getAllDayStart() != null && event.getAllDayStart().equals(event.getAllDayEnd())) {
                holder.eventTime.setText(String.format("%s %s", DateFormatter.format(start, context, false), context.getString(R.string.all_day)));
            } else {
                holder.eventTime.setText(String.format("%s %s - %s %s"
                        , DateFormatter.format(start, context, false)
                        , context.getString(R.string.all_day)
                        , DateFormatter.format(end, context, false)
                        , context.getString(R.string.all_day)));
            }
        } else {
            // The start omits the year when it falls in the current year, and otherwise uses the
            // full date-and-time format.
            String startTime = DateUtils.isThisYear(start)
                    ? DateFormatter.format(start, context.getResources().getString(R.string.format_date_time_without_year))
                    : DateFormatter.format(start, context.getResources().getString(R.string.format_date_and_time));
            // When the start and end fall on the same day, the end uses the single-argument
            // DateFormatter.format. Otherwise it follows the same this-year rule as the start.
            String endTime = DateUtils.isSameDay(start, end)
                    ? DateFormatter.format(end)
                    : (DateUtils.isThisYear(end)
                    ? DateFormatter.format(end, context.getResources().getString(R.string.format_date_time_without_year))
                    : DateFormatter.format(end, context.getResources().getString(R.string.format_date_and_time)));
            holder.eventTime.setText(startTime + " - " + endTime);
        }
    }

    /**
     * Shows the task's content as the content line. The task is read without a null check, and its
     * content text is set even when the creator is missing.
     */
    private void bindTaskActivity(ViewHolderNormal holder, ProjectActivity item) {
        Task task = ((ProjectActivityContent.TaskContent) item.getContent()).getTask();
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.content.setText(task.getContent());
        holder.time.setText(DateFormatter.format(context, item.getCreated()));
    }

    /**
     * A null entry returns before any view is touched.
     */
    private void bindEntryActivity(ViewHolderEntry holder, ProjectActivity item) {
        Entry entry = ((ProjectActivityContent.EntryContent) item.getContent()).getEntry();
        if (entry == null) {
            return;
        }
        SimpleUser creator = item.getCreator();
        if (creator != null) {
            ImageLoader2.display(creator.getAvatarUrl(), holder.avatar);
            Integer res = ActivityActionResolver.getActionResId(item.getAction());
            holder.title.setText(creator.getName() + " " + (res != null ? context.getString(res) : ""));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        // type -1 is a payment, anything else is income
        if (entry.getType() == -1) {
            holder.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_pay));
            // String concatenation puts the sign directly before the amount, e.g. "-" followed by
            // 20 gives "-20" in the pay color. Any other type gives "+20" in the income color.
            holder.entryAmount.setText("-" + entry.getAmount());
        } else {
            holder.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_income));
            holder.entryAmount.setText("+" + entry.getAmount());
        }
        holder.entryContent.setText(entry.getContent());
        // The date is formatted with the time view's own context rather than the adapter's.
        holder.time.setText(DateFormatter.format(holder.time.getContext(), item.getCreated()));
    }

    /**
     * Receives the entire list of works from the tapped files row, plus the tapped work's index in
     * that list.
     */
    public interface WorkClickListener {
        void onWorkClick(@NonNull List<Work> workList, int position);
    }

    /**
     * Receives the holder's adapter position at the time of the tap.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holder for the shared type-1 layout, used by all twelve content classes mapped to 1.
     */
    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_top_layout)
        View topLayout;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.activity_content)
        TextView content;

        ViewHolderNormal(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            // ButterKnife.bind fills the @BindView fields above from the row view. It must run
            // before any bind method reads them.
            ButterKnife.bind(this, v);
            v.setOnClickListener(view -> handleRowClick(listener, view));
        }

        /**
         * getAdapterPosition returns a negative value when the holder has no current position, for
         * example while its item is being removed. The tap is then ignored.
         */
        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Holder for the post layout. It adds the post's title and excerpt views to the common avatar,
     * time and title views.
     */
    static class ViewHolderPost extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_top_layout)
        View topLayout;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.activity_post_title)
        TextView postTitle;
        @BindView(R.id.activity_post_content)
        TextView postContent;

        ViewHolderPost(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(view -> handleRowClick(listener, view));
        }

        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Holder for the event layout. Its top layout receives the press background on each bind, and
     * eventTime holds the formatted range.
     */
    static class ViewHolderEvent extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_top_layout)
        View topLayout;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.activity_event_title)
        TextView eventTitle;
        @BindView(R.id.activity_event_time)
        TextView eventTime;

        ViewHolderEvent(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener((view) -> handleRowClick(listener, view));
        }

        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Holder for the ledger-entry layout. The bind method writes the signed amount and the content
     * text into it.
     */
    static class ViewHolderEntry extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_top_layout)
        View topLayout;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.entry_type)
        TextView entryType;
        @BindView(R.id.entry_amount)
        TextView entryAmount;
        @BindView(R.id.entry_content)
        TextView entryContent;

        ViewHolderEntry(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener((view) -> handleRowClick(listener, view));
        }

        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Holder for the files layout. It has no row listener, because bindWorksActivity puts click
     * handlers on each attachment view in workLayout.
     */
    static class ViewHolderWorks extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.activity_work_container)
        LinearLayout workLayout;

        ViewHolderWorks(final View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for rows that list several users. It joins their names in the title and shows their
     * avatars in the overlap layout.
     */
    static class ViewHolderUsers extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.avatar_layout)
        AvatarOverlapLayout avatarOverlapLayout;

        ViewHolderUsers(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener((view) -> handleRowClick(listener, view));
        }

        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Holder for the progress layout, which shows the progress title and content under the common
     * header.
     */
    static class ViewHolderProjectProgress extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.activity_progress_content)
        TextView progressContent;
        @BindView(R.id.activity_progress_title)
        TextView progressTitle;

        ViewHolderProjectProgress(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener((view) -> handleRowClick(listener, view));
        }

        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Holder for the project-created layout. Its content view shows the activity title, and
     * projectLogo shows the project's image.
     */
    static class ViewHolderProject extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;
        @BindView(R.id.activity_project_create_content)
        TextView content;
        @BindView(R.id.project_logo)
        ImageView projectLogo;

        ViewHolderProject(final View v, @Nullable final ItemClickListener listener) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener((view) -> handleRowClick(listener, view));
        }

        private void handleRowClick(@Nullable ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Fallback holder for view types without their own layout. It takes no listener, so these rows
     * ignore taps.
     */
    static class ViewHolderUnknown extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;

        ViewHolderUnknown(final View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
