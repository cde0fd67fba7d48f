/*
 * Parses project activity feed entries into ProjectActivity objects whose content is a
 * type-specific ProjectActivityContent subclass. deserialize first tries parseActivity, which keys
 * on "content.objectType" and rebuilds the content from the "objects" list. When that yields null,
 * deserialize falls back to parseActivityByAction, which binds the whole "content" object to a
 * subclass chosen by matching the action string against fixed sets. Both paths use one static Gson
 * that reads Date fields through ISODateAdapter. Syntax and state errors become null, including
 * the IllegalStateException thrown for an empty "objects" list.
 */
package com.lanvaza.repoimpl.deserializer;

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
import com.lanvaza.utils.ISODateAdapter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class ProjectActivityDeserializer implements JsonDeserializer<ProjectActivity> {
	/**
	 * Shared by every instance and handed to both parse methods as a parameter.
	 */
	private static final Gson gson;

	static {
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Date.class, new ISODateAdapter());
		gson = builder.create();
	}

	// parses activities whose content carries an "objectType" and an "objects" list; null if not applicable
	private ProjectActivity parseActivity(JsonElement json, Gson gson) throws JsonSyntaxException, IllegalStateException {
		ProjectActivity activity = null;

		// json.getAsJsonObject never returns null. A non-object throws IllegalStateException,
		// which deserialize turns into null without trying the action path.
		if ((json != null) && (json.getAsJsonObject() != null)) {
			JsonObject contentObject = json.getAsJsonObject();
			// Returns null when "content" is absent, which sends deserialize to the action path.
			contentObject = contentObject.getAsJsonObject("content");

			if (contentObject == null) {
				return null;
			}

			JsonElement objectTypeJsonElement = contentObject.get("objectType");
			// A content without "objectType" also falls back to the action path.
			if (objectTypeJsonElement == null) {
				return null;
			}

			String objectType = objectTypeJsonElement.getAsString();
			// The activity is bound reflectively. Only the creator of its base-class content is
			// carried into the new subclass content; other fields of that bound content are not
			// copied.
			ProjectActivity projectActivity = gson.fromJson(json, ProjectActivity.class);
			ProjectActivityContent activityContent = projectActivity.getContent();
			// An objectType matching none of these branches leaves activity null, so deserialize
			// tries the action path.
			if ("task".equals(objectType)) {
				// If "objects" is absent, getAsJsonArray returns null, fromJson returns null, and
				// the check below throws.
				List<Task> tasks = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Task>>() {
				}.getType());
				ProjectActivityContent.TaskContent taskContent = new ProjectActivityContent.TaskContent();
				// For task, post, event, entry and progress, only the first entry of "objects" is
				// kept; a missing or empty "objects" gives null for this activity.
				if (tasks == null || tasks.isEmpty()) {
					throw new IllegalStateException("objects is missing or empty");
				}
				taskContent.setTask(tasks.get(0));
				// Uses "" when the reflective bind left no content.
				taskContent.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(taskContent);
				activity = projectActivity;
			} else if ("post".equals(objectType)) {
				List<Post> posts = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Post>>() {
				}.getType());
				ProjectActivityContent.PostContent postContent = new ProjectActivityContent.PostContent();
				if (posts == null || posts.isEmpty()) {
					throw new IllegalStateException("objects is missing or empty");
				}
				postContent.setPost(posts.get(0));
				postContent.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(postContent);
				activity = projectActivity;
			} else if ("work".equals(objectType)) {
				// "work" keeps the whole list with no emptiness check. An empty array gives
				// WorksContent with an empty list, and a missing "objects" gives a null list.
				List<Work> works = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Work>>() {
				}.getType());
				ProjectActivityContent.WorksContent worksContent = new ProjectActivityContent.WorksContent();
				worksContent.setWorks(works);
				worksContent.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(worksContent);
				activity = projectActivity;
			} else if ("event".equals(objectType)) {
				List<Event> events = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Event>>(){}.getType());
				ProjectActivityContent.EventContent eventContent = new ProjectActivityContent.EventContent();
				if (events == null || events.isEmpty()) {
					throw new IllegalStateException("objects is missing or empty");
				}
				eventContent.setEvent(events.get(0));
				eventContent.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(eventContent);
				activity = projectActivity;
			} else if ("entry".equals(objectType)) {
				List<Entry> entries = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<Entry>>(){}.getType());
				ProjectActivityContent.EntryContent entryContent = new ProjectActivityContent.EntryContent();
				if (entries == null || entries.isEmpty()) {
					throw new IllegalStateException("objects is missing or empty");
				}
				entryContent.setEntry(entries.get(0));
				entryContent.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(entryContent);
				activity = projectActivity;
			} else if ("user".equals(objectType)) {
				// Like "work", "user" keeps the whole list with no emptiness check and may set a
				// null or empty list.
				List<User> users = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<User>>() {
				}.getType());
				ProjectActivityContent.UsersContent usersContent = new ProjectActivityContent.UsersContent();
				usersContent.setUsers(users);
				usersContent.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(usersContent);
				activity = projectActivity;
			} else if ("progress".equals(objectType)) {
				List<ProjectProgress> progresses = gson.fromJson(contentObject.getAsJsonArray("objects"), new TypeToken<List<ProjectProgress>>() {
				}.getType());
				ProjectActivityContent.ProjectProgressContent content = new ProjectActivityContent.ProjectProgressContent();
				if (progresses == null || progresses.isEmpty()) {
					throw new IllegalStateException("objects is missing or empty");
				}
				content.setProjectProgress(progresses.get(0));
				content.setCreator(activityContent == null ? "" : activityContent.getCreator());
				projectActivity.setContent(content);
				activity = projectActivity;
			}
		}

		// Still null when the content had an objectType none of the branches recognised.
		return activity;
	}

	// picks the content class from the activity's action
	private ProjectActivity parseActivityByAction(JsonElement json, Gson gson) {
		// The whole activity is bound reflectively first, then its content is replaced by a
		// subclass bound from the raw "content" element.
		ProjectActivity activity = gson.fromJson(json, ProjectActivity.class);

		// A missing "content" makes fromJson return null below, so the activity ends with null
		// content.
		JsonElement jsonElement = json.getAsJsonObject().get("content");
		// A missing action is null; every predicate then fails, because "x".equals(null) is false,
		// and the base content class is used.
		String action = activity.getAction();

		ProjectActivityContent content;
		// Each predicate checks exact strings, and no string appears in two sets, so the order of
		// this chain does not change the result. For example, "activity.project.create.works" maps
		// to WorksContent, while "activity.project.archive.work" maps to WorkContent.
		if (isTaskAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.TaskContent.class);
		} else if (isTaskListAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.TaskListContent.class);
		} else if (isPostAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.PostContent.class);
		} else if (isEventAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.EventContent.class);
		} else if (isWorkAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.WorkContent.class);
		} else if (isWorksAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.WorksContent.class);
		} else if (isEntryAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.EntryContent.class);
		} else if (isApplicationAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.ApplicationContent.class);
		} else if (isCollectionAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.CollectionContent.class);
		} else if (isOrganizationAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.OrganizationContent.class);
		} else if (isProjectAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.ProjectContent.class);
		} else if (isTagAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.TagContent.class);
		} else if (isTeamAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.TeamContent.class);
		} else if (isGroupAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.GroupContent.class);
		} else if (isUserAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.UserContent.class);
		} else if (isUsersAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.UsersContent.class);
		} else if (isSimpleAction(action)) {
			content = gson.fromJson(jsonElement, ProjectActivityContent.SimpleContent.class);
		}else {
			// Actions matching no set keep the base ProjectActivityContent.
			content = gson.fromJson(jsonElement, ProjectActivityContent.class);
		}

		activity.setContent(content);
		return activity;
	}

	private boolean isApplicationAction(String action) {
		return "activity.project.enable.application".equals(action)
				|| "activity.project.disable.application".equals(action)
				|| "activity.project.enable.plugin".equals(action)
				|| "activity.project.disable.plugin".equals(action);
	}

	private boolean isCollectionAction(String action) {
		return "activity.project.remove.collection".equals(action)
				|| "activity.project.unarchive.collection".equals(action)
				|| "activity.project.archive.collection".equals(action)
				|| "activity.project.create.collection".equals(action);
	}

	private boolean isEntryAction(String action) {
		return "activity.project.remove.entry".equals(action)
				|| "activity.project.unarchive.entry".equals(action)
				|| "activity.project.archive.entry".equals(action)
				|| "activity.project.create.entry".equals(action);
	}

	private boolean isEventAction(String action) {
		return "activity.project.remove.event".equals(action)
				|| "activity.project.unarchive.event".equals(action)
				|| "activity.project.archive.event".equals(action)
				|| "activity.project.create.event".equals(action)
				|| "activity.project.share.event.readonly".equals(action)
				|| "activity.project.unshare.event.readonly".equals(action)
				|| "activity.project.share.event.invited".equals(action)
				|| "activity.project.unshare.event.invited".equals(action);
	}

	private boolean isGroupAction(String action) {
		return "activity.project.remove.group".equals(action)
				|| "activity.project.add.group.and.members".equals(action)
				|| "activity.project.remove.group.and.members".equals(action);
	}

	private boolean isOrganizationAction(String action) {
		return "activity.project.transfer.to.organization".equals(action);
	}

	private boolean isPostAction(String action) {
		return "activity.project.remove.post".equals(action)
				|| "activity.project.unarchive.post".equals(action)
				|| "activity.project.archive.post".equals(action)
				|| "activity.project.create.post".equals(action)
				|| "activity.project.share.post.readonly".equals(action)
				|| "activity.project.unshare.post.readonly".equals(action)
				|| "activity.project.share.post.invited".equals(action)
				|| "activity.project.unshare.post.invited".equals(action);
	}

	/**
	 * Exact matches only: "activity.project.remove" matches here, but
	 * "activity.project.remove.task" does not; it matches isTaskAction.
	 */
	private boolean isProjectAction(String action) {
		return "activity.project.remove".equals(action)
				|| "activity.project.archive".equals(action)
				|| "activity.project.unarchive".equals(action)
				|| "activity.project.suspend".equals(action)
				|| "activity.project.unsuspend".equals(action)
				|| "activity.project.update.name".equals(action)
				|| "activity.project.update.description".equals(action)
				|| "activity.project.update.logo".equals(action)
				|| "activity.project.update.visibility".equals(action);
	}

	/**
	 * Join and self-removal actions, bound to SimpleContent.
	 */
	private boolean isSimpleAction(String action) {
		return "activity.project.join.from.qrcode".equals(action)
				|| "activity.project.join.from.invite.link".equals(action)
				|| "activity.project.join.from.weixin".equals(action)
				|| "activity.project.join.as.organization.owner".equals(action)
				|| "activity.project.remove.self".equals(action);
	}

	private boolean isTagAction(String action) {
		return "activity.project.remove.tag".equals(action)
				|| "activity.project.unarchive.tag".equals(action)
				|| "activity.project.archive.tag".equals(action)
				|| "activity.project.create.tag".equals(action);
	}

	private boolean isTaskAction(String action) {
		return "activity.project.archive.task".equals(action)
				|| "activity.project.unarchive.task".equals(action)
				|| "activity.project.create.task".equals(action)
				|| "activity.project.finish.task".equals(action)
				|| "activity.project.redo.task".equals(action)
				|| "activity.project.remove.task".equals(action)
				|| "activity.project.share.task.readonly".equals(action)
				|| "activity.project.unshare.task.readonly".equals(action)
				|| "activity.project.share.task.invited".equals(action)
				|| "activity.project.unshare.task.invited".equals(action);
	}

	private boolean isTaskListAction(String action) {
		return "activity.project.remove.tasklist".equals(action)
				|| "activity.project.unarchive.tasklist".equals(action)
				|| "activity.project.archive.tasklist".equals(action)
				|| "activity.project.create.tasklist".equals(action);
	}

	private boolean isTeamAction(String action) {
		return "activity.project.remove.team".equals(action)
				|| "activity.project.add.team.and.members".equals(action)
				|| "activity.project.remove.team.and.members".equals(action);
	}

	/**
	 * Actions about one member; the multi-member invite is handled by isUsersAction.
	 */
	private boolean isUserAction(String action) {
		return "activity.project.transfer.to.user".equals(action)
				|| "activity.project.join.from.user.invite.link".equals(action)
				|| "activity.project.join.from.user.qrcode".equals(action)
				|| "activity.project.remove.member".equals(action);
	}

	private boolean isUsersAction(String action) {
		return "activity.project.invite.members".equals(action);
	}

	/**
	 * There is no create action here; creation is "create.works" in isWorksAction.
	 */
	private boolean isWorkAction(String action) {
		return "activity.project.remove.work".equals(action)
				|| "activity.project.unarchive.work".equals(action)
				|| "activity.project.archive.work".equals(action)
				|| "activity.project.share.work.readonly".equals(action)
				|| "activity.project.unshare.work.readonly".equals(action)
				|| "activity.project.share.work.invited".equals(action)
				|| "activity.project.unshare.work.invited".equals(action);
	}

	private boolean isWorksAction(String action) {
		return "activity.project.create.works".equals(action);
	}

	@Override
	public ProjectActivity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// A failure in either path gives null after a stack trace, as does a missing or empty
		// "objects" list. Other exceptions reach the caller.
		try {
			// A null from parseActivity, caused by no content, no objectType or an unknown
			// objectType, triggers the action path. An exception from parseActivity skips that
			// path and gives null.
			ProjectActivity activity = parseActivity(json, gson);
			if (activity == null) {
				return parseActivityByAction(json, gson);
			}

			return activity;
		} catch (JsonSyntaxException | IllegalStateException e) {
			e.printStackTrace();
			return null;
		}
	}
}
