/*
 * Feeds a RecyclerView with a project's activity feed by turning each ProjectActivity into one of
 * nine row layouts. The layout is chosen by the content's exact class through CONTENT_TYPES, or
 * failing that by the content's object type. getItemViewType computes the type and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * holder back by the same type and calls a bind method that fills the avatar, title, relative time
 * and the type-specific fields. The list is changed only through the add and set methods, each of
 * which redraws every row. Row taps go to ItemClickListener by position, and attachment taps in a
 * works row go to WorkClickListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lanvaza.lanvaza.ImageLoaderProvider;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.helper.ActivityActionMapper;
import com.lanvaza.lanvaza.util.AvatarLoader;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.widget.AvatarOverlapLayout;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectHomeAdapter extends RecyclerView.Adapter {
    /**
     * Maps an exact content class to a view type. The lookup uses getClass(), so a subclass of a
     * listed class is not found and falls through to the object-type check in getItemViewType.
     * Eleven classes share type 1, the generic row, and onBindViewHolder tells them apart with its
     * instanceof chain.
     */
    private static final Map<Class<? extends ProjectActivityContent>, Integer> CONTENT_TYPES = new HashMap<>();

    static {
        CONTENT_TYPES.put(ProjectActivityContent.TaskContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.PostContent.class, 2);
        CONTENT_TYPES.put(ProjectActivityContent.EventContent.class, 3);
        CONTENT_TYPES.put(ProjectActivityContent.WorkContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.WorksContent.class, 4);
        CONTENT_TYPES.put(ProjectActivityContent.EntryContent.class, 5);
        CONTENT_TYPES.put(ProjectActivityContent.UserContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.UsersContent.class, 6);
        CONTENT_TYPES.put(ProjectActivityContent.TaskListContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.CollectionContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.ProjectContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.ApplicationContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.OrganizationContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.TeamContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.TagContent.class, 1);
        CONTENT_TYPES.put(ProjectActivityContent.SimpleContent.class, 1);
        // ProjectProgressContent gets its own type 7. Type 8 is not in the map and comes only from
        // the "create_project" object-type check, and 0 means the unknown row.
        CONTENT_TYPES.put(ProjectActivityContent.ProjectProgressContent.class, 7);
    }

    /**
     * Drawable resource id of the theme's selectableItemBackground. It is resolved once in the
     * constructor and applied to event rows in bindEvent.
     */
    private int selectableBackgroundRes;
    /**
     * Activities in display order; an index here is an adapter position. Only addActivityToTop
     * checks for duplicates, so addActivities and setActivities can store the same activity twice.
     */
    private ArrayList<ProjectActivity> activities;
    private Context context;
    /**
     * Receives row taps. Every holder takes it except the works and unknown rows, which set no
     * click handler on the row.
     */
    private ItemClickListener itemClickListener;
    /**
     * Receives attachment taps from works rows. It may be null, and bindWorks checks for that
     * before calling it.
     */
    private WorkClickListener workClickListener;

    /**
     * The Activity is kept as the context for inflating layouts and reading strings and colors.
     * Its theme supplies the selectable background.
     */
    public ProjectHomeAdapter(Activity activity, WorkClickListener wcListener, ItemClickListener ipcListener) {
        super();
        context = activity;
        workClickListener = wcListener;
        itemClickListener = ipcListener;
        activities = new ArrayList<>();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        // With resolveRefs true the attribute is followed to its final resource, so resourceId
        // holds a drawable id usable with setBackgroundResource.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        selectableBackgroundRes = typedValue.resourceId;
    }

    /**
     * 增加动态
     */
    public void addActivities(Collection<ProjectActivity> list) {
        // Appends after the current rows with no duplicate check; a null collection makes addAll
        // throw. The whole list is then redrawn, not only the new range.
        activities.addAll(list);
        notifyDataSetChanged();
    }

    public void setActivities(Collection<ProjectActivity> list) {
        // Clearing first means an empty collection leaves an empty feed.
        activities.clear();
        activities.addAll(list);
        notifyDataSetChanged();
    }

    public void addActivityToTop(ProjectActivity activity) {
        // Ignores null and any activity already present, using contains and hence
        // ProjectActivity's equals. Otherwise the activity becomes position 0, and each older row
        // moves down by one.
        if (activity != null && !activities.contains(activity)) {
            activities.add(0, activity);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_normal, parent, false);
                holder = new ViewHolderNormal(view, itemClickListener);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_post, parent, false);
                holder = new ViewHolderPost(view, itemClickListener);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_event, parent, false);
                holder = new ViewHolderEvent(view, itemClickListener);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_file, parent, false);
                // The works holder takes no item listener; its taps are handled per attachment in
                // bindWorks.
                holder = new ViewHolderWorks(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_entry, parent, false);
                holder = new ViewHolderEntry(view, itemClickListener);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_user, parent, false);
                holder = new ViewHolderUsers(view, itemClickListener);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_progress, parent, false);
                holder = new ViewHolderProjectProgress(view, itemClickListener);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_create, parent, false);
                holder = new ViewHolderProject(view, itemClickListener);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_unknown, parent, false);
                holder = new ViewHolderUnknown(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_rw, int position) {
        ProjectActivity activity = getActivity(position);
        if (activity == null) {
            return;
        }
        // A type of -1 matches no case here, so nothing is written to that holder.
        switch (getItemViewType(position)) {
            case 0:
                bindUnknown((ViewHolderUnknown) holder_rw, activity);
                break;
            case 1:
                ViewHolderNormal holderNormal = (ViewHolderNormal) holder_rw;
                // Type 1 covers many content classes, so the exact kind is found with instanceof.
                // Each of the eleven classes mapped to 1 in CONTENT_TYPES has a branch. A new
                // class mapped to 1 also needs a branch here, or its rows are never filled.
                ProjectActivityContent content = activity.getContent();
                if (content instanceof ProjectActivityContent.TaskContent) {
                    bindTaskContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.CollectionContent) {
                    bindCollectionContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.WorkContent) {
                    bindWorkContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.TaskListContent) {
                    bindTaskListContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.TagContent) {
                    bindTagContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.ProjectContent) {
                    bindProjectContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.UserContent) {
                    bindUserContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.SimpleContent) {
                    bindSimpleContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.ApplicationContent) {
                    bindApplicationContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.OrganizationContent) {
                    bindOrganizationContent(holderNormal, activity);
                } else if (content instanceof ProjectActivityContent.TeamContent) {
                    bindTeamContent(holderNormal, activity);
                }
                break;
            case 2:
                bindPost((ViewHolderPost) holder_rw, activity);
                break;
            case 3:
                bindEvent((ViewHolderEvent) holder_rw, activity);
                break;
            case 4:
                bindWorks((ViewHolderWorks) holder_rw, activity);
                break;
            case 5:
                bindEntry((ViewHolderEntry) holder_rw, activity);
                break;
            case 6:
                bindUsers((ViewHolderUsers) holder_rw, activity);
                break;
            case 7:
                bindProjectProgress((ViewHolderProjectProgress) holder_rw, activity);
                break;
            case 8:
                bindProjectCreate((ViewHolderProject) holder_rw, activity);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every stored activity, including those without content, which getItemViewType
        // reports as -1.
        return activities.size();
    }

    @Override
    public int getItemViewType(int position) {
        ProjectActivity activity = getActivity(position);
        ProjectActivityContent content = activity != null ? activity.getContent() : null;
        // Resolves in three steps. A missing activity or content gives -1. An exact class match in
        // CONTENT_TYPES gives the mapped number. Otherwise an object type equal to
        // "create_project" gives 8, and anything else gives 0. For example, PostContent gives 2,
        // and an unmapped content class that reports "create_project" gives 8. The Integer from
        // the map is unboxed into the int result.
        return content != null ? CONTENT_TYPES.get(content.getClass()) != null ? CONTENT_TYPES.get(content.getClass()) : "create_project".equals(content.getObjectType()) ? 8 : 0 : -1;
    }

    public ProjectActivity getActivity(int position) {
        // A negative or too-large position returns null instead of throwing; both getItemViewType
        // and onBindViewHolder depend on that.
        return (position >= 0) && (position < getItemCount()) ? activities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes whenever a row is inserted above
        // it, as addActivityToTop does.
        return position;
    }

    /**
     * Shows the creator's name as the title and the action's mapped string as the content; an
     * action with no mapped string gives empty content. Without a creator the avatar and title are
     * not written, so they keep the values from the row's previous binding.
     */
    private void bindSimpleContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            holderNormal.title.setText(creator.getName());
        }
        ProjectActivityContent.SimpleContent content = (ProjectActivityContent.SimpleContent) activity.getContent();
        if (content != null) {
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.content.setText(resId != null ? context.getString(resId) : "");
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * The action's string is a format pattern that takes the team name as its one argument; a
     * pattern with one %s shows that text with the name in its place. The content is written only
     * when both the content and its team are present.
     */
    private void bindTeamContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            holderNormal.title.setText(creator.getName());
        }
        ProjectActivityContent.TeamContent content = (ProjectActivityContent.TeamContent) activity.getContent();
        if (content != null && content.getTeam() != null) {
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.content.setText(resId != null ? String.format(context.getString(ActivityActionMapper.getStringRes(activity.getAction())), content.getTeam().getName()) : "");
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Same scheme as the team row, with the organization's name filled into the action's pattern.
     * With no organization, the content line is not written.
     */
    private void bindOrganizationContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            holderNormal.title.setText(creator.getName());
        }
        ProjectActivityContent.OrganizationContent content = (ProjectActivityContent.OrganizationContent) activity.getContent();
        if (content != null && content.getOrganization() != null) {
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.content.setText(resId != null ? String.format(context.getString(ActivityActionMapper.getStringRes(activity.getAction())), content.getOrganization().getName()) : "");
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Here the action's string follows the creator's name in the title, joined by a single space;
     * with no mapped string the title is the name plus a trailing space. The content line holds
     * the application's name.
     */
    private void bindApplicationContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        }
        ProjectActivityContent.ApplicationContent content = (ProjectActivityContent.ApplicationContent) activity.getContent();
        if (content != null && content.getApplication() != null) {
            holderNormal.content.setText(content.getApplication().getName());
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Same scheme as the team row, with the name of the user the action concerns filled into the
     * pattern. The creator is shown separately in the title.
     */
    private void bindUserContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            holderNormal.title.setText(creator.getName());
        }
        ProjectActivityContent.UserContent content = (ProjectActivityContent.UserContent) activity.getContent();
        if (content != null && content.getUser() != null) {
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.content.setText(resId != null ? String.format(context.getString(ActivityActionMapper.getStringRes(activity.getAction())), content.getUser().getName()) : "");
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Four action keys get their own wording, and any other action falls back to the mapped action
     * string. Title and content are written only when there is a creator and a project, so the
     * time is the only field this method always sets.
     */
    private void bindProjectContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            ProjectActivityContent.ProjectContent content = (ProjectActivityContent.ProjectContent) activity.getContent();
            if (content != null && content.getProject() != null) {
                // A description update puts the verb into the title and the project's description
                // into the content line.
                if ("activity.project.update.description".equals(activity.getAction())) {
                    holderNormal.title.setText(creator.getName() + " " + context.getString(R.string.activity_project_update_description));
                    holderNormal.content.setText(content.getProject().getDescription());
                } else if ("activity.project.update.visibility".equals(activity.getAction())) {
                    holderNormal.title.setText(creator.getName());
                    // The string resource takes the project's visibility as its single format
                    // argument.
                    holderNormal.content.setText(String.format(context.getString(R.string.activity_project_update_visibility), content.getProject().getVisibility()));
                } else if ("activity.project.transfer.to.user".equals(activity.getAction())) {
                    holderNormal.title.setText(creator.getName());
                    holderNormal.content.setText(String.format(context.getString(R.string.activity_project_transfer_to_user), content.getProject().getVisibility()));
                } else if ("activity.project.transfer.to.organization".equals(activity.getAction())) {
                    holderNormal.title.setText(creator.getName());
                    holderNormal.content.setText(String.format(context.getString(R.string.activity_project_transfer_to_organization), content.getProject().getVisibility()));
                } else {
                    // Fallback: the title is only the creator's name, and an action with no mapped
                    // string gives empty content.
                    holderNormal.title.setText(creator.getName());
                    Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
                    holderNormal.content.setText(resId != null ? context.getString(resId) : "");
                }
            }
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Title is built as in the application row; the content line is the tag's name, written only
     * when a tag is present.
     */
    private void bindTagContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        }
        ProjectActivityContent.TagContent content = (ProjectActivityContent.TagContent) activity.getContent();
        if (content != null && content.getTag() != null) {
            holderNormal.content.setText(content.getTag().getName());
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Title is built as in the application row; the content line is the task list's title.
     */
    private void bindTaskListContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        }
        ProjectActivityContent.TaskListContent content = (ProjectActivityContent.TaskListContent) activity.getContent();
        if (content != null && content.getTasklist() != null) {
            holderNormal.content.setText(content.getTasklist().getTitle());
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Title is built as in the application row; the content line is the file name of the single
     * work.
     */
    private void bindWorkContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        }
        ProjectActivityContent.WorkContent content = (ProjectActivityContent.WorkContent) activity.getContent();
        if (content != null && content.getWork() != null) {
            holderNormal.content.setText(content.getWork().getFileName());
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * Title is built as in the application row; the content line is the collection's title.
     */
    private void bindCollectionContent(ViewHolderNormal holderNormal, ProjectActivity activity) {
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            Integer resId = ActivityActionMapper.getStringRes(activity.getAction());
            holderNormal.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        }
        ProjectActivityContent.CollectionContent content = (ProjectActivityContent.CollectionContent) activity.getContent();
        if (content != null && content.getCollection() != null) {
            holderNormal.content.setText(content.getCollection().getTitle());
        }
        holderNormal.time.setText(DateFormatter.formatRelative(context, activity.getCreated()));
    }

    /**
     * The title here is the activity's own title, not the creator's name. A missing creator resets
     * the avatar to the default large image and clears the title, so nothing from the row's
     * previous item remains visible.
     */
    private void bindUnknown(ViewHolderUnknown holderUnknown, ProjectActivity projectActivity) {
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderUnknown.avatar);
            holderUnknown.title.setText(projectActivity.getTitle());
        } else {
            holderUnknown.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderUnknown.title.setText("");
        }
        holderUnknown.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
    }

    private void bindProjectProgress(ViewHolderProjectProgress holderProgress, ProjectActivity projectActivity) {
        // getItemViewType returns 7 only for a non-null ProjectProgressContent, which makes this
        // cast hold. The progress inside is dereferenced below without a check, so type-7
        // activities are expected to carry one.
        ProjectActivityContent.ProjectProgressContent content = (ProjectActivityContent.ProjectProgressContent) projectActivity.getContent();
        ProjectProgress progress = content.getProjectProgress();
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderProgress.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            holderProgress.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        } else {
            holderProgress.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderProgress.title.setText("");
        }
        holderProgress.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
        holderProgress.progressTitle.setText(progress.getTitle());
        holderProgress.progressContent.setText(progress.getContent());
    }

    /**
     * Builds two results from the user list in one pass: avatar URLs for the overlapping avatar
     * strip, and a comma-separated name list for the title. For users A, B and C the list reads
     * "A, B, C", because the separator is added after every name except the last. An empty user
     * list gives an empty string and no avatars.
     */
    private void bindUsers(ViewHolderUsers holderUsers, ProjectActivity projectActivity) {
        SimpleUser creator = projectActivity.getCreator();
        ProjectActivityContent.UsersContent usersContent = (ProjectActivityContent.UsersContent) projectActivity.getContent();
        List<User> userList = usersContent.getUsers();
        List<String> users = new ArrayList<>();
        String result = "";
        for (int i = 0; i < userList.size(); i++) {
            User user = userList.get(i);
            users.add(user.getAvatarUrl());
            result += user.getName();
            result += (i < userList.size() - 1) ? ", " : "";
        }

        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderUsers.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            // The action's string is a format pattern whose argument is the joined name list.
            holderUsers.title.setText(creator.getName() + " " + (resId != null ? String.format(context.getString(resId), result) : ""));
        } else {
            holderUsers.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderUsers.title.setText("");
        }
        holderUsers.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
        // The avatars are set even when there is no creator, so the strip always reflects this
        // activity.
        holderUsers.avatarOverlapLayout.setAvatarUrls(users);
    }

    /**
     * Rebuilds the attachment list on every bind, since holders are recycled between activities.
     * Each work becomes one inflated view that shows a type icon from its thumbnail and file type,
     * plus its file name.
     */
    private void bindWorks(ViewHolderWorks holderWorks, ProjectActivity projectActivity) {
        ProjectActivityContent.WorksContent content = (ProjectActivityContent.WorksContent) projectActivity.getContent();
        List<Work> works = content.getWorks();
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderWorks.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            holderWorks.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        } else {
            holderWorks.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderWorks.title.setText("");
        }
        holderWorks.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
        // Drops the attachment views from the row's previous binding before adding this activity's
        // views.
        holderWorks.workLayout.removeAllViews();
        final int size = works.size();
        for (int i = 0; i < size; i++) {
            final Work work = works.get(i);
            // Inflated against the container without attaching, so its layout params come from the
            // LinearLayout; addView below attaches it.
            View workView = LayoutInflater.from(context).inflate(R.layout.item_project_home_activity_attachment, holderWorks.workLayout, false);
            FileTypeView type = (FileTypeView) workView.findViewById(R.id.item_work_type_logo);
            TextView text = (TextView) workView.findViewById(R.id.item_work_name);
            type.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            text.setText(work.getFileName());
            holderWorks.workLayout.addView(workView);
            // The lambda captures this row's works list and the current work. showEmptyWarning is
            // asked first with the work's id, and the tap reaches WorkClickListener only when it
            // returns false. The index comes from indexOf, which uses Work's equals and returns
            // the first match.
            workView.setOnClickListener(v -> {
                if (!AttentionListPresenter.showEmptyWarning(BoundToObjectType.work, work.get_id())) {
                    if (workClickListener != null) {
                        workClickListener.onWorkClick(works, works.indexOf(work));
                    }
                }
            });
        }
    }

    /**
     * 绑定创建项目数据
     */
    private void bindProjectCreate(ViewHolderProject holderProject, ProjectActivity projectActivity) {
        // Type 8 is picked from the content's object type, but the cast is on the activity itself.
        // So an activity whose unmapped content reports "create_project" must be a
        // CreateProjectActivity, or this throws ClassCastException.
        CreateProjectActivity project = (CreateProjectActivity) projectActivity;
        SimpleUser creator = project.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderProject.avatar);
            // The title is the creator's name, a space, and the create-project string, joined by
            // the two-argument format.
            holderProject.title.setText(String.format("%s %s", creator.getName(), context.getResources().getString(R.string.project_create)));
        } else {
            holderProject.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderProject.title.setText("");
        }
        holderProject.content.setText(project.getTitle());
        holderProject.time.setText(DateFormatter.formatRelative(context, project.getCreated()));
        // Loads the project's image into projectLogo through the shared image loader, using its
        // default display options.
        ImageLoaderProvider.getImageLoader().displayImage(project.getProjectUrl(), holderProject.projectLogo, ImageLoaderProvider.defaultOptions);
    }

    /**
     * 绑定话题数据
     */
    private void bindPost(ViewHolderPost holderPost, ProjectActivity projectActivity) {
        ProjectActivityContent.PostContent content = (ProjectActivityContent.PostContent) projectActivity.getContent();
        // The content and its post are used without null checks, so type-2 activities are expected
        // to carry both.
        Post post = content.getPost();
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderPost.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            holderPost.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        } else {
            holderPost.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderPost.title.setText("");
        }
        holderPost.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
        holderPost.postTitle.setText(post.getTitle());
        String postContent = post.getContent();
        // Empty post text hides the preview line. Setting it VISIBLE again in the other branch
        // matters because a recycled row may have been hidden by an earlier post.
        if (StringUtils.isEmpty(postContent)) {
            holderPost.postContent.setVisibility(View.GONE);
        } else {
            holderPost.postContent.setVisibility(View.VISIBLE);
            // The cut counts raw characters, markup included. A 100-character body keeps
            // characters 0 to 39, and only then is it parsed as HTML.
            if (postContent.length() > 40) {
                postContent = postContent.substring(0, 40);
            }
            holderPost.postContent.setText(Html.fromHtml(postContent));
        }
    }

    /**
     * 绑定日程数据
     */
    private void bindEvent(ViewHolderEvent holderEvent, ProjectActivity projectActivity) {
        ProjectActivityContent.EventContent content = (ProjectActivityContent.EventContent) projectActivity.getContent();
        Event event = content.getEvent();
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderEvent.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            holderEvent.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        } else {
            holderEvent.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderEvent.title.setText("");
        }
        holderEvent.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
        holderEvent.eventTitle.setText(event.getTitle());
        // Gives the row touch feedback with the theme drawable resolved in the constructor.
        holderEvent.topLayout.setBackgroundResource(selectableBackgroundRes);
        String startStr, endStr;
        Date start = event.getStartDate(), end = event.getEndDate();
        // A start in the current year drops the year from its pattern; any other start uses the
        // full date-and-time pattern.
        if (DateUtils.isThisYear(start)) {
            startStr = DateFormatter.format(start, context.getResources().getString(R.string.format_date_time_without_year));
        } else {
            startStr = DateFormatter.format(start, context.getResources().getString(R.string.format_date_and_time));
        }
        // An end on the same day as the start shows only its time, so the line reads as the
        // start's date and time, a dash, then the end time. Otherwise the end follows the same
        // year rule as the start.
        if (DateUtils.isSameDay(start, end)) {
            endStr = DateFormatter.formatTime(end);
        } else {
            if (DateUtils.isThisYear(end)) {
                endStr = DateFormatter.format(end, context.getResources().getString(R.string.format_date_time_without_year));
            } else {
                endStr = DateFormatter.format(end, context.getResources().getString(R.string.format_date_and_time));
            }
        }
        holderEvent.eventTime.setText(startStr + " - " + endStr);
    }

    /**
     * 绑定任务数据
     */
    private void bindTaskContent(ViewHolderNormal holderNormal, ProjectActivity projectActivity) {
        // The task is read without a null check, so TaskContent activities need one. Unlike the
        // other type-1 binders, a missing creator resets the avatar and title here.
        ProjectActivityContent.TaskContent content = (ProjectActivityContent.TaskContent) projectActivity.getContent();
        Task task = content.getTask();
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderNormal.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            holderNormal.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        } else {
            holderNormal.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderNormal.title.setText("");
        }
        holderNormal.content.setText(task.getContent());
        holderNormal.time.setText(DateFormatter.formatRelative(context, projectActivity.getCreated()));
    }

    /**
     * 绑定账目数据
     */
    private void bindEntry(final ViewHolderEntry holderEntry, ProjectActivity projectActivity) {
        ProjectActivityContent.EntryContent content = (ProjectActivityContent.EntryContent) projectActivity.getContent();
        Entry entry = content.getEntry();
        // A null entry returns before any view is touched, so such a row keeps every field from
        // its previous binding, time included.
        if (entry == null) {
            return;
        }
        SimpleUser creator = projectActivity.getCreator();
        if (creator != null) {
            AvatarLoader.loadAvatar(creator.getAvatarUrl(), holderEntry.avatar);
            Integer resId = ActivityActionMapper.getStringRes(projectActivity.getAction());
            holderEntry.title.setText(creator.getName() + " " + (resId != null ? context.getString(resId) : ""));
        } else {
            holderEntry.avatar.setImageResource(R.drawable.ic_avatar_large);
            holderEntry.title.setText("");
        }
        // A type of -1 marks an expense, shown in the pay color with a minus sign; every other
        // type is treated as income with a plus sign. An amount of 25 becomes "-25" or "+25".
        if (entry.getType() == -1) {
            holderEntry.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_pay));
            holderEntry.entryAmount.setText("-" + entry.getAmount());
        } else {
            holderEntry.entryAmount.setTextColor(ContextCompat.getColor(context, R.color.color_entry_income));
            holderEntry.entryAmount.setText("+" + entry.getAmount());
        }
        holderEntry.entryContent.setText(entry.getContent());
        // The time is formatted with the TextView's own context rather than the adapter's.
        holderEntry.time.setText(DateFormatter.formatRelative(holderEntry.time.getContext(), projectActivity.getCreated()));
    }

    /**
     * Called with the whole attachment list of one works row and the index of the tapped
     * attachment in it.
     */
    public interface WorkClickListener {
        void onWorkClick(List<Work> workList, int position);
    }

    /**
     * Called with the adapter position of a tapped row. Holders skip the call when
     * getAdapterPosition is negative, which is NO_POSITION when the holder has no current
     * position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Generic row shared by every type-1 content class. ButterKnife.bind fills the annotated
     * fields from these ids, so the layout must contain each of them.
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

        ViewHolderNormal(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read at tap time rather than captured at creation, so it stays
            // correct after rows are inserted above. The listener is called without a null check.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Post row; postContent is hidden or shown by bindPost depending on whether the post has text.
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

        ViewHolderPost(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Event row; topLayout receives the selectable background in bindEvent, and eventTime holds
     * the start-to-end range.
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

        ViewHolderEvent(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Works row: it has no row-level click handler, and workLayout is refilled with attachment
     * views on every bind.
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

        ViewHolderWorks(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Users row; avatarOverlapLayout receives the avatar URLs of every user in the activity.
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

        ViewHolderUsers(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Entry row; entryAmount gets its sign and color from the entry type in bindEntry.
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

        ViewHolderEntry(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Progress row; both progress texts come straight from the ProjectProgress object.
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

        ViewHolderProjectProgress(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Project-creation row, used only for type 8; projectLogo is filled by the shared image
     * loader.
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

        ViewHolderProject(View itemView, final ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Fallback row for type 0 and any other type without a layout. It sets no click handler.
     */
    static class ViewHolderUnknown extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.activity_time)
        TextView time;
        @BindView(R.id.activity_title)
        TextView title;

        ViewHolderUnknown(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
