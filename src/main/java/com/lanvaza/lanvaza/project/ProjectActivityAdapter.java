/*
 * Feeds a RecyclerView with a project's activity stream, showing each ProjectActivity in one of
 * nine row layouts. getItemViewType picks the layout from the exact class of the activity's
 * content through contentTypeMap, with a fallback for 'create_project' objects and one for
 * unmapped or missing content. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder sends each row to one bind method per content kind. Most bind methods follow
 * one pattern: the creator's avatar, the creator's name with an action message from
 * ActivityMessages, a title, and a relative timestamp. Row taps reach ItemClickListener with the
 * adapter position, while file rows inside a multi-file activity report to WorkClickListener.
 * Public methods replace, append or prepend activities, and each one redraws the whole list.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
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
import com.lanvaza.lanvaza.widget.AvatarOverlapLayout;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import app.core.EventLogic;
import app.common.ImageUtils;
import app.common.AttentionListPresenter;
import app.image.ImageLoaderHelper;
import app.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectActivityAdapter extends RecyclerView.Adapter {
    // Maps content classes to view types; type 1 is the shared row layout.
    private static final Map<Class<? extends ProjectActivityContent>, Integer> contentTypeMap = new HashMap<>();

    static {
        contentTypeMap.put(ProjectActivityContent.TaskContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.PostContent.class, 2); // post
        contentTypeMap.put(ProjectActivityContent.EventContent.class, 3); // event
        contentTypeMap.put(ProjectActivityContent.WorkContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.WorksContent.class, 4); // works
        contentTypeMap.put(ProjectActivityContent.EntryContent.class, 5); // entry
        contentTypeMap.put(ProjectActivityContent.UserContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.UsersContent.class, 6); // users
        contentTypeMap.put(ProjectActivityContent.TaskListContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.CollectionContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.ProjectContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.ApplicationContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.OrganizationContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.TeamContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.GroupContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.TagContent.class, 1); //common
        contentTypeMap.put(ProjectActivityContent.SimpleContent.class, 1); //common
        // The numbers used here must match the switch cases in onCreateViewHolder and
        // onBindViewHolder. A value with no case there gets the default layout and no binding.
        contentTypeMap.put(ProjectActivityContent.ProjectProgressContent.class, 7); // progress
    }

    /**
     * This list belongs to the adapter. setActivities and addActivities copy elements into it with
     * addAll rather than keeping the caller's collection, so later changes to that collection only
     * show after another call.
     */
    private ArrayList<ProjectActivity> activities;
    /**
     * The Activity passed to the constructor. It is used to inflate rows, load string resources
     * and format times.
     */
    private Context context;
    /**
     * May be null; bindWorks checks it before forwarding a file tap.
     */
    private WorkClickListener workListener;
    /**
     * Drawable resource id of the theme's selectableItemBackground. It is resolved once in the
     * constructor and applied to event rows so taps give visual feedback.
     */
    private int selectableBackground;
    /**
     * Handed to every holder type except WorksViewHolder and DefaultViewHolder, which register no
     * row click.
     */
    private ProjectActivityAdapter.ItemClickListener itemListener;

    /**
     * The adapter starts with an empty list; callers fill it through setActivities, addActivities
     * or prependActivity. resolveAttribute is called with resolveRefs true, so
     * typedValue.resourceId ends up holding a drawable id rather than another attribute reference.
     */
    public ProjectActivityAdapter(Activity activity, WorkClickListener workListener, final
    ProjectActivityAdapter.ItemClickListener itemListener) {
        context = activity;
        this.workListener = workListener;
        this.itemListener = itemListener;
        activities = new ArrayList<>();

        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        selectableBackground = typedValue.resourceId;
    }

    /**
     * Reached only for view type 2, which getItemViewType returns only when the content is exactly
     * a PostContent, so the cast below holds. With no creator, the avatar falls back to the large
     * placeholder and the name line is cleared, so a recycled row shows nothing left over.
     */
    private void bindPost(PostViewHolder holder, ProjectActivity pa) {
        Post post = ((ProjectActivityContent.PostContent) pa.getContent()).getPost();
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer activityMsgId = ActivityMessages.getMessageId(pa.getAction());
            // An action with no registered message id gives an empty suffix, so the name line
            // becomes the creator's name followed by a single space. The same fallback is repeated
            // in the other bind methods.
            String message = activityMsgId == null ? "" : context.getString(activityMsgId);
            holder.name.setText(creator.getName() + " " + message);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        // The timestamp is set on every path, so a recycled row never keeps an older time.
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
        holder.title.setText(post.getTitle());
        final String txt = post.getContent();
        // The body view is hidden when the text is blank. Otherwise only the first 40 characters
        // are passed to Html.fromHtml: a 100-character body shows characters 0 to 39. The cut is
        // made on the raw markup, before parsing.
        if (ValidationUtils.isBlank(txt)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(Html.fromHtml(txt.length() > 40 ? txt.substring(0, 40) : txt));
        }
    }

    /**
     * Same header logic as bindPost. The progress title and content then go straight into the row,
     * with no blank check or truncation.
     */
    private void bindProjectProgress(ProgressViewHolder holder, ProjectActivity pa) {

        ProjectProgress projectProgress = ((ProjectActivityContent.ProjectProgressContent) pa.getContent()).getProjectProgress();
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
        holder.title.setText(projectProgress.getTitle());
        holder.content.setText(projectProgress.getContent());

    }

    /**
     * Four action strings get dedicated resources, chosen by GrayscaleFeatures; any other action
     * falls back to the ActivityMessages lookup. The description action puts the message after the
     * name and shows the project description as the title. The other branches keep the bare name
     * and put the message in the title. If the creator, the content or the project is null, only
     * the time is set, and the avatar, name and title keep what the recycled holder last showed.
     */
    private void bindProject(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            ProjectActivityContent.ProjectContent projectContent = (ProjectActivityContent.ProjectContent) pa.getContent();
            if (projectContent != null && projectContent.getProject() != null) {
                // These string comparisons run before the generic lookup, so these four actions
                // never use an ActivityMessages entry.
                if ("activity.project.update.description".equals(pa.getAction())) {
                    holder.name.setText(creator.getName() + " " + context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.update_project_description : R.string.update_project_description_auth));
                    holder.title.setText(projectContent.getProject().getDescription());
                } else if ("activity.project.update.visibility".equals(pa.getAction())) {
                    holder.name.setText(creator.getName());
                    // The chosen resource is used as a format string, with the project's
                    // visibility as its argument.
                    String message = String.format(context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.update_project_visibility : R.string.update_project_visibility_auth), projectContent.getProject().getVisibility());
                    holder.title.setText(message);
                } else if("activity.project.transfer.to.user".equals(pa.getAction())){
                    holder.name.setText(creator.getName());
                    String message = String.format(context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.transfer_project_to_user : R.string.transfer_project_to_user_auth), projectContent.getProject().getVisibility());
                    holder.title.setText(message);
                } else if("activity.project.transfer.to.organization".equals(pa.getAction())){
                    holder.name.setText(creator.getName());
                    String message = String.format(context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.transfer_project_to_org : R.string.transfer_project_to_org_auth), projectContent.getProject().getVisibility());
                    holder.title.setText(message);
                }else{
                    // For any other action the message becomes the title, and the title is empty
                    // when no id is registered.
                    holder.name.setText(creator.getName());
                    Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
                    String message = actionResId == null ? "" : context.getString(actionResId);
                    holder.title.setText(message);
                }
            }
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * Unlike the rows that add the message to the name, this one shows only the creator on the
     * name line and puts the action message in the title. A null content leaves the title
     * untouched.
     */
    private void bindSimple(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.name.setText(creator.getName());
        }
        ProjectActivityContent.SimpleContent content = (ProjectActivityContent.SimpleContent) pa.getContent();
        if (content != null) {
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.title.setText(message);
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The tag's name becomes the title only when both the content and its tag are present.
     * Otherwise the title keeps its previous text.
     */
    private void bindTag(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        }

        ProjectActivityContent.TagContent tagContent = (ProjectActivityContent.TagContent) pa.getContent();
        if (tagContent != null && tagContent.getTag() != null) {
            holder.title.setText(tagContent.getTag().getName());
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * Same shape as bindTag, but the title comes from the task list's title.
     */
    private void bindTaskList(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        }

        ProjectActivityContent.TaskListContent tasklistContent = (ProjectActivityContent.TaskListContent) pa.getContent();
        if (tasklistContent != null && tasklistContent.getTasklist() != null) {
            holder.title.setText(tasklistContent.getTasklist().getTitle());
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The content and its task are dereferenced without a null check, so a type-1 TaskContent row
     * needs both to be present.
     */
    private void bindTask(ActivityViewHolder holder, ProjectActivity pa) {
        ProjectActivityContent.TaskContent taskContent = (ProjectActivityContent.TaskContent) pa.getContent();
        Task task = taskContent.getTask();

        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.title.setText(task.getContent());
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The registered message is a format string filled with the team's name. The title is written
     * only when the content and team exist, and it is empty when no message id is registered.
     */
    private void bindTeam(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.name.setText(creator.getName());
        }
        ProjectActivityContent.TeamContent teamContent = (ProjectActivityContent.TeamContent) pa.getContent();
        if (teamContent != null && teamContent.getTeam() != null) {
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : String.format(context.getString(ActivityMessages.getMessageId(pa.getAction())), teamContent.getTeam().getName());
            holder.title.setText(message);
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * Bound only for view type 0, meaning content is present but its class is unmapped and its
     * object type is not 'create_project'. The activity's own title is shown only when there is a
     * creator; without one, the placeholder avatar and an empty title are set.
     */
    private void bindDefault(DefaultViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.title.setText(pa.getTitle());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.title.setText("");
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The action message is a format string filled with the affected user's name. For a resource
     * with one %s and a user named alpha, the title contains alpha at that spot.
     */
    private void bindUser(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.name.setText(creator.getName());
        }
        ProjectActivityContent.UserContent userContent = (ProjectActivityContent.UserContent) pa.getContent();
        if (userContent != null && userContent.getUser() != null) {
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : String.format(context.getString(ActivityMessages.getMessageId(pa.getAction())), userContent.getUser().getName());
            holder.title.setText(message);
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The content and its user list are used without null checks. Names are joined with ', ' and
     * no trailing separator: users alpha and beta give 'alpha, beta', and an empty list gives an
     * empty string. The joined names fill the message's format argument, and each user's avatar
     * URL goes, in list order, to the overlapping avatar strip.
     */
    private void bindUsers(UsersViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        ProjectActivityContent.UsersContent usersContent = (ProjectActivityContent.UsersContent) pa.getContent();
        List<User> users = usersContent.getUsers();

        List<String> avatars = new ArrayList<>();
        String message = "";
        String usernames = "";
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            avatars.add(user.getAvatarUrl());
            usernames += user.getName();
            // The separator follows every name except the last.
            if (i < users.size() - 1) {
                usernames += ", ";
            }
        }

        // The message is built only when there is a creator. Without one, the name line is
        // cleared, but the avatar strip still shows the listed users.
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            message = actionResId == null ? "" : String.format(context.getString(actionResId), usernames);
            holder.name.setText(creator.getName() + " " + message);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
        holder.avatars.setAvatars(avatars);
    }

    /**
     * Shows the single work's file name as the title. A null content or null work leaves the title
     * as it was.
     */
    private void bindWork(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        }

        Work work = null;
        ProjectActivityContent.WorkContent workContent = (ProjectActivityContent.WorkContent) pa.getContent();
        if (workContent != null) {
            work = workContent.getWork();
        }
        if (work != null) {
            holder.title.setText(work.getFileName());
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * A type-4 row gets one inflated file row per work in the list. Each file row has its own tap
     * handler, because WorksViewHolder has no row-level click.
     */
    private void bindWorks(WorksViewHolder holder, ProjectActivity pa) {
        ProjectActivityContent.WorksContent worksContent = (ProjectActivityContent.WorksContent) pa.getContent();
        final List<Work> works = worksContent.getWorks();
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));

        // Holders are recycled, so the container is emptied first. Without this, rebinding would
        // stack file rows from earlier activities above the new ones.
        holder.filesContainer.removeAllViews();
        for (int i = 0, len = works.size(); i < len; i++) {
            final Work work = works.get(i);
            // attachToRoot is false, so the row gets the container's layout params but is added
            // only by the explicit addView below.
            View fileView = LayoutInflater.from(context).inflate(R.layout.project_detail_activity_file_item, holder.filesContainer, false);
            FileTypeView fileType = (FileTypeView) fileView.findViewById(R.id.project_detail_activity_file_type);
            TextView fileName = (TextView) fileView.findViewById(R.id.project_detail_activity_file_name);
            fileType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            fileName.setText(work.getFileName());
            holder.filesContainer.addView(fileView);
            // When showEmptyWarning returns true, the tap stops there. Otherwise the whole list
            // and the tapped work's index go to workListener. indexOf compares with equals and
            // returns the first match, so among equal duplicates the first one's index is passed.
            fileView.setOnClickListener(view -> {
                if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.work, work.get_id())) {
                    if (workListener != null) {
                        workListener.onWorkClick(works, works.indexOf(work));
                    }
                }
            });
        }
    }

    /**
     * The title is the application's name. A missing content or application leaves the title
     * unchanged.
     */
    private void bindApplication(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        }

        ProjectActivityContent.ApplicationContent applicationContent = (ProjectActivityContent.ApplicationContent) pa.getContent();
        if (applicationContent != null && applicationContent.getApplication() != null) {
            holder.title.setText(applicationContent.getApplication().getName());
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The title is the collection's title. A missing content or collection leaves the title
     * unchanged.
     */
    private void bindCollection(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        }

        ProjectActivityContent.CollectionContent collectionContent = (ProjectActivityContent.CollectionContent) pa.getContent();
        if (collectionContent != null && collectionContent.getCollection() != null) {
            holder.title.setText(collectionContent.getCollection().getTitle());
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * Reached for view type 8, which is given when the content's class is unmapped and its object
     * type is 'create_project'. The cast below requires the activity itself to be a
     * CreateProjectActivity. The name line joins the creator's name and a label picked by
     * GrayscaleFeatures with one space, and the project image loads through the shared image
     * loader with its default options.
     */
    private void bindCreateProject(CreateProjectViewHolder holder, ProjectActivity pa) {
        CreateProjectActivity createProjectActivity = (CreateProjectActivity) pa;
        SimpleUser creator = createProjectActivity.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.name.setText(String.format("%s %s", creator.getName(), context.getResources().getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.putitem_task_add_project : R.string.putitem_task_add_project_ds)));
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.title.setText(pa.getTitle());
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
        ImageLoaderHelper.getImageLoader().displayImage(createProjectActivity.getProjectUrl(), holder.projectImage, ImageLoaderHelper.DEFAULT_OPTIONS);
    }

    /**
     * The content is cast without a null check. A null entry returns before any view is touched,
     * so the recycled row keeps its earlier contents.
     */
    private void bindEntry(EntryViewHolder holder, ProjectActivity pa) {
        ProjectActivityContent.EntryContent entryContent = (ProjectActivityContent.EntryContent) pa.getContent();
        Entry entry = entryContent.getEntry();
        if (entry == null) {
            return;
        }

        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            holder.name.setText(creator.getName() + " " + message);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        // A type of -1 shows a red amount with a minus prefix; every other type shows green with a
        // plus prefix. For example, amount 30 reads '-30' for type -1 and '+30' for type 1.
        if (entry.getType() == -1) {
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.tb_red_4));
            holder.amount.setText("-" + entry.getAmount());
        } else {
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.tb_green_3));
            holder.amount.setText("+" + entry.getAmount());
        }
        holder.content.setText(entry.getContent());
        // Here the relative time is formatted with the TextView's own context rather than the
        // stored adapter context.
        holder.time.setText(DateFormatUtils.formatRelativeTime(holder.time.getContext(), pa.getCreated()));
    }

    /**
     * Fills the header, then writes a date range built from the start and end dates returned by
     * EventLogic. The container gets the theme's selectable background.
     */
    private void bindEvent(EventViewHolder viewHolder, ProjectActivity pa) {
        Event event = ((ProjectActivityContent.EventContent) pa.getContent()).getEvent();
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), viewHolder.avatar);
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : context.getString(actionResId);
            viewHolder.name.setText(creator.getName() + " " + message);
        } else {
            viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
            viewHolder.name.setText("");
        }
        viewHolder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
        viewHolder.title.setText(event.getTitle());
        viewHolder.container.setBackgroundResource(selectableBackground);
        Date startDate = EventLogic.getEventDate(event, true);
        Date endDate = EventLogic.getEventDate(event, false);
        // For all-day events, a stored start equal to the end gives one smart-formatted date plus
        // the all-day label. Otherwise both ends are formatted that way and joined with ' - '. A
        // null all-day start takes the range branch.
        if (event.isAllDay()) {
            if (event.getAllDayStart() != null && event.getAllDayStart().equals(event.getAllDayEnd())) {
                String date = DateFormatUtils.formatSmartDate(startDate, context, false) + " " + context.getString(R.string.all_day);
                viewHolder.dateRange.setText(date);
            } else {
                String startDatFormat = DateFormatUtils.formatSmartDate(startDate, context, false) + " " + context.getString(R.string.all_day);
                String endDateFormat = DateFormatUtils.formatSmartDate(endDate, context, false) + " " + context.getString(R.string.all_day);
                viewHolder.dateRange.setText(String.format("%s - %s", startDatFormat, endDateFormat));
            }
        } else {
            String start;
            // A timed event's start drops the year when it falls in the current year, and uses the
            // date-and-time format with year otherwise.
            if (DateKt.isThisYear(startDate)) {
                start = DateFormatUtils.formatDate(startDate, context.getResources().getString(R.string.format_date_time_without_year));
            } else {
                start = DateFormatUtils.formatDate(startDate, context.getResources().getString(R.string.format_date_and_time));
            }
            String end;
            // When start and end fall on the same day, the end shows only its time: an event
            // ending at 18:00 reads as the full start, then ' - 18:00'. An end on a different day
            // repeats the date, with the year only when it lies outside the current year.
            if (DateKt.isSameDay(startDate, endDate)) {
                end = DateFormatUtils.formatTime24h(endDate);
            } else if (DateKt.isThisYear(endDate)) {
                end = DateFormatUtils.formatDate(endDate, context.getResources().getString(R.string.format_date_time_without_year));
            } else {
                end = DateFormatUtils.formatDate(endDate, context.getResources().getString(R.string.format_date_and_time));
            }
            viewHolder.dateRange.setText(start + " - " + end);
        }
    }

    /**
     * The message is a format string filled with the group's name. It is written only when both
     * the content and its group are present.
     */
    private void bindGroup(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.name.setText(creator.getName());
        }

        ProjectActivityContent.GroupContent groupContent = (ProjectActivityContent.GroupContent) pa.getContent();
        if (groupContent != null && groupContent.getGroup() != null) {
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : String.format(context.getString(ActivityMessages.getMessageId(pa.getAction())), groupContent.getGroup().getName());
            holder.title.setText(message);
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * The message is a format string filled with the organization's name. It is written only when
     * both the content and its organization are present.
     */
    private void bindOrganization(ActivityViewHolder holder, ProjectActivity pa) {
        SimpleUser creator = pa.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.name.setText(creator.getName());
        }

        ProjectActivityContent.OrganizationContent orgContent = (ProjectActivityContent.OrganizationContent) pa.getContent();
        if (orgContent != null && orgContent.getOrganization() != null) {
            Integer actionResId = ActivityMessages.getMessageId(pa.getAction());
            String message = actionResId == null ? "" : String.format(context.getString(ActivityMessages.getMessageId(pa.getAction())), orgContent.getOrganization().getName());
            holder.title.setText(message);
        }
        holder.time.setText(DateFormatUtils.formatRelativeTime(context, pa.getCreated()));
    }

    /**
     * Returns null instead of throwing for a position outside 0 to size minus 1. getItemViewType
     * and onBindViewHolder both rely on this.
     */
    public ProjectActivity getActivity(int position) {
        return position >= 0 && position < getItemCount() ? activities.get(position) : null;
    }

    /**
     * Ignores null and any activity already in the list by equals, so prepending the same activity
     * twice adds one row. notifyDataSetChanged redraws every row rather than signalling a single
     * insert.
     */
    public void prependActivity(ProjectActivity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(0, activity);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the list and then copies the argument in. The argument must be non-null, because
     * ArrayList.addAll throws NullPointerException on null.
     */
    public void setActivities(Collection<ProjectActivity> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Ids equal positions, so they shift whenever an activity is prepended. They identify slots,
     * not activities.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 1 to 7 from contentTypeMap for an exactly matching content class, 8 for other
     * content whose object type is 'create_project', 0 for any other content, and -1 for an
     * out-of-range position or null content. A PostContent gives 2, while a TaskContent, like the
     * other shared kinds, gives 1. onCreateViewHolder gives both -1 and 0 the default holder.
     */
    @Override
    public int getItemViewType(int position) {
        final ProjectActivity pa = getActivity(position);
        final ProjectActivityContent content = pa != null ? pa.getContent() : null;
        if (content != null) {
            Integer type = contentTypeMap.get(content.getClass());
            if (type != null) {
                return type;
            }
            // The constant is on the left of equals, so a null object type gives 0 instead of
            // throwing.
            if ("create_project".equals(content.getObjectType())) {
                return 8;
            } else {
                return 0;
            }
        }
        // Null content later reaches the default branch of onBindViewHolder, so such a row gets
        // the default layout but is never bound.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ProjectActivity pa = getActivity(position);
        if (pa == null) {
            return;
        }

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                bindDefault((DefaultViewHolder) viewHolder, pa);
                break;
            case 1:
                // Type 1 covers twelve content classes that share ActivityViewHolder, and
                // instanceof picks each one's bind method. Every type-1 class in contentTypeMap
                // has a branch here. A new type-1 entry needs a branch too, or its rows stay
                // unbound.
                ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
                ProjectActivityContent content = pa.getContent();
                if (content instanceof ProjectActivityContent.TaskContent) {
                    bindTask(holder, pa);
                } else if (content instanceof ProjectActivityContent.CollectionContent) {
                    bindCollection(holder, pa);
                } else if (content instanceof ProjectActivityContent.WorkContent) {
                    bindWork(holder, pa);
                } else if (content instanceof ProjectActivityContent.TaskListContent) {
                    bindTaskList(holder, pa);
                } else if (content instanceof ProjectActivityContent.TagContent) {
                    bindTag(holder, pa);
                } else if (content instanceof ProjectActivityContent.ProjectContent) {
                    bindProject(holder, pa);
                } else if (content instanceof ProjectActivityContent.UserContent) {
                    bindUser(holder, pa);
                } else if (content instanceof ProjectActivityContent.SimpleContent) {
                    bindSimple(holder, pa);
                } else if (content instanceof ProjectActivityContent.ApplicationContent) {
                    bindApplication(holder, pa);
                } else if (content instanceof ProjectActivityContent.OrganizationContent) {
                    bindOrganization(holder, pa);
                } else if (content instanceof ProjectActivityContent.TeamContent) {
                    bindTeam(holder, pa);
                } else if (content instanceof ProjectActivityContent.GroupContent) {
                    bindGroup(holder, pa);
                }
                break;
            case 2:
                bindPost((PostViewHolder) viewHolder, pa);
                break;
            case 3:
                bindEvent((EventViewHolder) viewHolder, pa);
                break;
            case 4:
                bindWorks((WorksViewHolder) viewHolder, pa);
                break;
            case 5:
                bindEntry((EntryViewHolder) viewHolder, pa);
                break;
            case 6:
                bindUsers((UsersViewHolder) viewHolder, pa);
                break;
            case 7:
                bindProjectProgress((ProgressViewHolder) viewHolder, pa);
                break;
            case 8:
                bindCreateProject((CreateProjectViewHolder) viewHolder, pa);
                break;
            // Type -1, meaning null content, lands here, and nothing is bound.
            default:
                break;
        }
    }

    /**
     * Each case inflates its layout with attachToRoot false, because RecyclerView adds the view
     * itself. The case numbers match the values from getItemViewType. Any other number, including
     * 0 and -1, gets the default layout, which has no click listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new ActivityViewHolder(LayoutInflater.from(context).inflate(R.layout.project_activity_item_row, viewGroup, false), itemListener);
                break;
            case 2:
                holder = new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_post_item, viewGroup, false), itemListener);
                break;
            case 3:
                holder = new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_event_item, viewGroup, false), itemListener);
                break;
            case 4:
                // WorksViewHolder gets no itemListener; bindWorks handles taps on each file row
                // instead.
                holder = new WorksViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_works_item, viewGroup, false));
                break;
            case 5:
                holder = new EntryViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_entry_item, viewGroup, false), itemListener);
                break;
            case 6:
                holder = new UsersViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_users_item, viewGroup, false), itemListener);
                break;
            case 7:
                holder = new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_progress_item, viewGroup, false), itemListener);
                break;
            case 8:
                holder = new CreateProjectViewHolder(LayoutInflater.from(context).inflate(R.layout.project_detail_activity_create_project_item, viewGroup, false), itemListener);
                break;
            default:
                holder = new DefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.project_activity_item_default, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * Appends without the duplicate check that prependActivity makes, so an activity already in
     * the list can appear twice.
     */
    public void addActivities(Collection<ProjectActivity> activities) {
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Gets the tapped row's full work list and the index of the tapped work within it.
     */
    public interface WorkClickListener {
        void onWorkClick(List<Work> works, int pos);
    }

    /**
     * One holder shared by every type-1 row, whatever its content kind; each bind method writes
     * only the views it needs.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        TextView title;
        View container;

        ActivityViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);

            container = itemView.findViewById(R.id.activity_item_container);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            title = (TextView) itemView.findViewById(R.id.activity_item_title);

            // The tap goes through onItemClick, so the position is read when the tap happens, not
            // when the row was bound. It stays correct after items shift.
            itemView.setOnClickListener(v -> onItemClick(itemListener, v));

        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
         * removed or while adapter changes are pending, so negative positions are dropped. The
         * listener is called without a null check, so clicks need a non-null ItemClickListener.
         */
        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * Same header views as ActivityViewHolder. The title and body come from post-specific ids.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        TextView title;
        TextView content;
        View container;

        PostViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);
            container = itemView.findViewById(R.id.activity_item_container);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            title = (TextView) itemView.findViewById(R.id.activity_item_title_post);
            content = (TextView) itemView.findViewById(R.id.post_content);

            itemView.setOnClickListener(v -> onItemClick(itemListener, v));
        }

        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * container is the view that bindEvent gives the selectable background. The title uses the
     * event layout's own id.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        TextView title;
        TextView dateRange;
        View container;

        EventViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);
            container = itemView.findViewById(R.id.activity_item_container);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            title = (TextView) itemView.findViewById(R.id.title_67);
            dateRange = (TextView) itemView.findViewById(R.id.event_date_range);

            itemView.setOnClickListener(v -> onItemClick(itemListener, v));

        }

        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * filesContainer holds the file rows that bindWorks inflates and clears on each bind.
     */
    static class WorksViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        LinearLayout filesContainer;

        WorksViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            filesContainer = (LinearLayout) itemView.findViewById(R.id.ll_files_container);
        }
    }

    /**
     * amount and content are filled by bindEntry, and the amount's text colour is set there per
     * entry type.
     */
    static class EntryViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        TextView note;
        TextView amount;
        TextView content;
        View container;

        EntryViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);
            container = itemView.findViewById(R.id.activity_item_container);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            note = (TextView) itemView.findViewById(R.id.tv_note);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            content = (TextView) itemView.findViewById(R.id.tv_content);

            itemView.setOnClickListener(v -> onItemClick(itemListener, v));

        }

        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * avatars is the overlapping strip that receives the avatar URL of each listed user.
     */
    static class UsersViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        AvatarOverlapLayout avatars;

        UsersViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            avatars = (AvatarOverlapLayout) itemView.findViewById(R.id.avatars_layout);

            itemView.setOnClickListener(v -> onItemClick(itemListener, v));
        }

        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * content maps to the progress text view and title to the progress title view, both filled by
     * bindProjectProgress.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        TextView content;
        TextView title;

        ProgressViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            content = (TextView) itemView.findViewById(R.id.project_detail_activity_progress_item_progress);
            title = (TextView) itemView.findViewById(R.id.project_detail_activity_progress_item_title);

            itemView.setOnClickListener(v -> onItemClick(itemListener, v));
        }

        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * projectImage shows the created project's image, loaded in bindCreateProject.
     */
    static class CreateProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView name;
        TextView title;
        ImageView projectImage;

        CreateProjectViewHolder(View itemView, final ProjectActivityAdapter.ItemClickListener itemListener) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            name = (TextView) itemView.findViewById(R.id.activity_item_name);
            title = (TextView) itemView.findViewById(R.id.project_detail_activity_create_create_project_title);
            projectImage = (ImageView) itemView.findViewById(R.id.iv_collection);

            itemView.setOnClickListener(v -> onItemClick(itemListener, v));
        }

        private void onItemClick(ProjectActivityAdapter.ItemClickListener listener, View view) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                listener.onItemClick(pos);
            }
        }
    }

    /**
     * title is looked up from the activity_item_name view, so the default layout shows the
     * activity title where other rows show the name. No click listener is registered.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView time;
        TextView title;

        DefaultViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.project_detail_activity_avatar);
            time = (TextView) itemView.findViewById(R.id.avitivity_time);
            title = (TextView) itemView.findViewById(R.id.activity_item_name);
        }
    }

    /**
     * Receives the adapter position at tap time. getActivity turns it into the activity and
     * returns null if the position is no longer valid.
     */
    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
