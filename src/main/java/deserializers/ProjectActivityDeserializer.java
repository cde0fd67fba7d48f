/*
 * Binds a ProjectActivity and then gives it content of a concrete ProjectActivityContent subclass.
 * deserialize first tries parseTypedContent, which picks the class from content.objectType and
 * reads the items from content.objects. When that returns null, deserialize calls
 * parseFallbackContent, which picks the class from the activity's action through the is...Action
 * predicates. Both paths use one static Gson with DateTypeAdapter, and a JsonSyntaxException or
 * IllegalStateException from either path yields null.
 */
package deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.Post;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectActivityContent;
import com.lanvaza.model.ProjectProgress;
import com.lanvaza.model.Task;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.utils.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class ProjectActivityDeserializer implements JsonDeserializer<ProjectActivity> {
    /**
     * Created once in the static block and shared by every instance; deserialize passes it down as
     * activityGson.
     */
    private static final Gson gson;

    static {
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
    }

    // 按 content.objectType 解析内容，类型未知时返回 null
    private ProjectActivity parseTypedContent(JsonElement jsonElement, Gson activityGson) throws JsonSyntaxException, IllegalStateException {
        if (jsonElement == null || jsonElement.getAsJsonObject() == null) {
            return null;
        }
        JsonObject contentObject = jsonElement.getAsJsonObject().getAsJsonObject("content");
        if (contentObject == null) {
            return null;
        }
        JsonElement objectTypeElement = contentObject.get("objectType");
        if (objectTypeElement == null) {
            return null;
        }
        String objectType = objectTypeElement.getAsString();
        // The whole activity is bound first so that its generic content can supply the creator. If
        // objectType is unknown, this binding is discarded at the final else and the fallback
        // binds again.
        ProjectActivity activity = activityGson.fromJson(jsonElement, ProjectActivity.class);
        ProjectActivityContent content = activity.getContent();
        if ("task".equals(objectType)) {
            // A missing or empty objects for task, post, event, entry and progress gives null for
            // this activity, as unreadable JSON does, because only the first item is kept.
            List<Task> tasks = (List<Task>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Task>>() {}.getType());
            if (tasks == null || tasks.isEmpty()) {
                throw new IllegalStateException("objects is missing or empty");
            }
            // Example: objectType task with objects [t1, t2] gives a TaskContent holding t1. Its
            // creator comes from the generic content, or is an empty string when that content was
            // null.
            ProjectActivityContent.TaskContent taskContent = new ProjectActivityContent.TaskContent();
            taskContent.setTask(tasks.get(0));
            taskContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(taskContent);
        } else if ("post".equals(objectType)) {
            List<Post> posts = (List<Post>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Post>>() {}.getType());
            if (posts == null || posts.isEmpty()) {
                throw new IllegalStateException("objects is missing or empty");
            }
            ProjectActivityContent.PostContent postContent = new ProjectActivityContent.PostContent();
            postContent.setPost(posts.get(0));
            postContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(postContent);
        } else if ("work".equals(objectType)) {
            // Unlike task, work keeps the whole list with no emptiness check, so a missing objects
            // array leaves a null works list rather than failing.
            List<Work> works = (List<Work>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Work>>() {}.getType());
            ProjectActivityContent.WorksContent worksContent = new ProjectActivityContent.WorksContent();
            worksContent.setWorks(works);
            worksContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(worksContent);
        } else if ("event".equals(objectType)) {
            List<Event> events = (List<Event>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Event>>() {}.getType());
            if (events == null || events.isEmpty()) {
                throw new IllegalStateException("objects is missing or empty");
            }
            ProjectActivityContent.EventContent eventContent = new ProjectActivityContent.EventContent();
            eventContent.setEvent(events.get(0));
            eventContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(eventContent);
        } else if ("entry".equals(objectType)) {
            List<Entry> entries = (List<Entry>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Entry>>() {}.getType());
            if (entries == null || entries.isEmpty()) {
                throw new IllegalStateException("objects is missing or empty");
            }
            ProjectActivityContent.EntryContent entryContent = new ProjectActivityContent.EntryContent();
            entryContent.setEntry(entries.get(0));
            entryContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(entryContent);
        } else if ("user".equals(objectType)) {
            // Users are handled like works: the full list is kept and may be null.
            List<User> users = (List<User>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<User>>() {}.getType());
            ProjectActivityContent.UsersContent usersContent = new ProjectActivityContent.UsersContent();
            usersContent.setUsers(users);
            usersContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(usersContent);
        } else if ("progress".equals(objectType)) {
            List<ProjectProgress> projectProgresses = (List<ProjectProgress>) activityGson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<ProjectProgress>>() {}.getType());
            if (projectProgresses == null || projectProgresses.isEmpty()) {
                throw new IllegalStateException("objects is missing or empty");
            }
            ProjectActivityContent.ProjectProgressContent projectProgressContent = new ProjectActivityContent.ProjectProgressContent();
            projectProgressContent.setProjectProgress(projectProgresses.get(0));
            projectProgressContent.setCreator(content != null ? content.getCreator() : "");
            activity.setContent(projectProgressContent);
        } else {
            return null;
        }
        return activity;
    }

    // 按 action 选择内容类型解析
    private ProjectActivity parseFallbackContent(JsonElement jsonElement, Gson activityGson) {
        // Content is first bound as the base class along with the activity. It is then replaced by
        // the raw content element rebound as the class chosen below.
        ProjectActivity activity = activityGson.fromJson(jsonElement, ProjectActivity.class);
        // A missing content member is rebound from null, which leaves the activity's content null.
        JsonElement contentElement = jsonElement.getAsJsonObject().get("content");
        // A null or unlisted action matches no predicate and falls to the base
        // ProjectActivityContent. No action string appears in two predicates, so the order of the
        // chain only decides how many checks run. For example, activity.project.create.works
        // reaches WorksContent after the task, task list, post, event and work checks fail.
        String action = activity.getAction();
        activity.setContent(isTaskAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.TaskContent.class)
                : (isTaskListAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.TaskListContent.class)
                : (isPostAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.PostContent.class)
                : (isEventAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.EventContent.class)
                : (isWorkAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.WorkContent.class)
                : (isWorksAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.WorksContent.class)
                : (isEntryAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.EntryContent.class)
                : (isApplicationAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.ApplicationContent.class)
                : (isCollectionAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.CollectionContent.class)
                : (isOrganizationAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.OrganizationContent.class)
                : (isProjectAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.ProjectContent.class)
                : (isTagAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.TagContent.class)
                : (isTeamAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.TeamContent.class)
                : (isGroupAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.GroupContent.class)
                : (isUserAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.UserContent.class)
                : (isUsersAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.UsersContent.class)
                : (isSimpleAction(action) ? activityGson.fromJson(contentElement, ProjectActivityContent.SimpleContent.class) : activityGson.fromJson(contentElement, ProjectActivityContent.class))))))))))))))))));
        return activity;
    }

    /**
     * Matches enabling or disabling an application or a plugin: four exact strings.
     */
    private boolean isApplicationAction(String action) {
        return "activity.project.enable.application".equals(action) || "activity.project.disable.application".equals(action) || "activity.project.enable.plugin".equals(action) || "activity.project.disable.plugin".equals(action);
    }

    /**
     * Each predicate compares exact, case-sensitive literals against the action, so a null action
     * returns false here and in every other is...Action check.
     */
    private boolean isCollectionAction(String action) {
        return "activity.project.remove.collection".equals(action) || "activity.project.unarchive.collection".equals(action) || "activity.project.archive.collection".equals(action) || "activity.project.create.collection".equals(action);
    }

    private boolean isEntryAction(String action) {
        return "activity.project.remove.entry".equals(action) || "activity.project.unarchive.entry".equals(action) || "activity.project.archive.entry".equals(action) || "activity.project.create.entry".equals(action);
    }

    /**
     * Event actions cover create, remove, archive, unarchive, and sharing or unsharing in readonly
     * and invited modes: eight strings in all.
     */
    private boolean isEventAction(String action) {
        return "activity.project.remove.event".equals(action) || "activity.project.unarchive.event".equals(action) || "activity.project.archive.event".equals(action) || "activity.project.create.event".equals(action) || "activity.project.share.event.readonly".equals(action) || "activity.project.unshare.event.readonly".equals(action) || "activity.project.share.event.invited".equals(action) || "activity.project.unshare.event.invited".equals(action);
    }

    private boolean isGroupAction(String action) {
        return "activity.project.remove.group".equals(action) || "activity.project.add.group.and.members".equals(action) || "activity.project.remove.group.and.members".equals(action);
    }

    private boolean isOrganizationAction(String action) {
        return "activity.project.transfer.to.organization".equals(action);
    }

    /**
     * Post actions follow the same eight-string pattern as event actions.
     */
    private boolean isPostAction(String action) {
        return "activity.project.remove.post".equals(action) || "activity.project.unarchive.post".equals(action) || "activity.project.archive.post".equals(action) || "activity.project.create.post".equals(action) || "activity.project.share.post.readonly".equals(action) || "activity.project.unshare.post.readonly".equals(action) || "activity.project.share.post.invited".equals(action) || "activity.project.unshare.post.invited".equals(action);
    }

    /**
     * Matches bare project actions such as activity.project.remove, which exact matching keeps
     * apart from longer actions like activity.project.remove.task.
     */
    private boolean isProjectAction(String action) {
        return "activity.project.remove".equals(action) || "activity.project.archive".equals(action) || "activity.project.unarchive".equals(action) || "activity.project.suspend".equals(action) || "activity.project.unsuspend".equals(action) || "activity.project.update.name".equals(action) || "activity.project.update.description".equals(action) || "activity.project.update.logo".equals(action) || "activity.project.update.visibility".equals(action);
    }

    /**
     * Five join or self-removal actions map to SimpleContent.
     */
    private boolean isSimpleAction(String action) {
        return "activity.project.join.from.qrcode".equals(action) || "activity.project.join.from.invite.link".equals(action) || "activity.project.join.from.weixin".equals(action) || "activity.project.join.as.organization.owner".equals(action) || "activity.project.remove.self".equals(action);
    }

    private boolean isTagAction(String action) {
        return "activity.project.remove.tag".equals(action) || "activity.project.unarchive.tag".equals(action) || "activity.project.archive.tag".equals(action) || "activity.project.create.tag".equals(action);
    }

    /**
     * Ten task actions: create, finish, redo, remove, archive, unarchive, and the four share or
     * unshare variants.
     */
    private boolean isTaskAction(String action) {
        return "activity.project.archive.task".equals(action) || "activity.project.unarchive.task".equals(action) || "activity.project.create.task".equals(action) || "activity.project.finish.task".equals(action) || "activity.project.redo.task".equals(action) || "activity.project.remove.task".equals(action) || "activity.project.share.task.readonly".equals(action) || "activity.project.unshare.task.readonly".equals(action) || "activity.project.share.task.invited".equals(action) || "activity.project.unshare.task.invited".equals(action);
    }

    private boolean isTaskListAction(String action) {
        return "activity.project.remove.tasklist".equals(action) || "activity.project.unarchive.tasklist".equals(action) || "activity.project.archive.tasklist".equals(action) || "activity.project.create.tasklist".equals(action);
    }

    private boolean isTeamAction(String action) {
        return "activity.project.remove.team".equals(action) || "activity.project.add.team.and.members".equals(action) || "activity.project.remove.team.and.members".equals(action);
    }

    /**
     * Matches single-user actions, including removing a member; inviting several members is the
     * separate isUsersAction.
     */
    private boolean isUserAction(String action) {
        return "activity.project.transfer.to.user".equals(action) || "activity.project.join.from.user.invite.link".equals(action) || "activity.project.join.from.user.qrcode".equals(action) || "activity.project.remove.member".equals(action);
    }

    private boolean isUsersAction(String action) {
        return "activity.project.invite.members".equals(action);
    }

    /**
     * Seven work actions with no create action; creation arrives as activity.project.create.works
     * and maps to WorksContent.
     */
    private boolean isWorkAction(String action) {
        return "activity.project.remove.work".equals(action) || "activity.project.unarchive.work".equals(action) || "activity.project.archive.work".equals(action) || "activity.project.share.work.readonly".equals(action) || "activity.project.unshare.work.readonly".equals(action) || "activity.project.share.work.invited".equals(action) || "activity.project.unshare.work.invited".equals(action);
    }

    private boolean isWorksAction(String action) {
        return "activity.project.create.works".equals(action);
    }

    @Override
    public ProjectActivity deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Exceptions other than the two caught types pass on to the caller.
        try {
            Gson activityGson = gson;
            ProjectActivity activity = parseTypedContent(jsonElement, activityGson);
            if (activity == null) {
                activity = parseFallbackContent(jsonElement, activityGson);
            }
            return activity;
        } catch (JsonSyntaxException | IllegalStateException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
