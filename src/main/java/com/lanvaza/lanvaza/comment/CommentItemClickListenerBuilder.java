/*
 * Builds a click handler for the items of a send view, where each item id string records an
 * analytics event and some ids also open a screen. Setters fill one shared Params holder.
 * asListener returns a method reference to dispatchAction, which reads Params at click time, so
 * values set after asListener still apply to later clicks. The four link ids open
 * LinkFinderActivity for a result, passing the object id, project, organization id and type. Five
 * other fixed ids only track an event. Any other id is matched against the configured features and
 * opens RelateFeatureMenuListActivity.
 */
package com.lanvaza.lanvaza.comment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.finder.RelateFeatureMenuListActivity;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.todo.R;

import java.util.List;

public class CommentItemClickListenerBuilder {

    /**
     * A single mutable holder that dispatchAction reads on every click; the builder never copies
     * it.
     */
    private final Params params = new Params();

    /**
     * Each constructor sets only its own host, so launches go through the Activity here and
     * through the Fragment with the other constructor.
     */
    public CommentItemClickListenerBuilder(Activity activity) {
        params.activity = activity;
    }

    public CommentItemClickListenerBuilder(Fragment fragment) {
        params.fragment = fragment;
    }

    public CommentItemClickListenerBuilder setDataObjId(String dataObjId) {
        params.dataObjId = dataObjId;
        return this;
    }

    public CommentItemClickListenerBuilder setOrganization(Organization organization) {
        params.organization = organization;
        return this;
    }

    public CommentItemClickListenerBuilder setProject(Project project) {
        params.project = project;
        return this;
    }

    public CommentItemClickListenerBuilder setConditionChecker(ConditionChecker checker) {
        params.checker = checker;
        return this;
    }

    public CommentItemClickListenerBuilder setPage(int page) {
        params.page = page;
        return this;
    }

    public CommentItemClickListenerBuilder setType(String type) {
        params.type = type;
        return this;
    }

    public CommentItemClickListenerBuilder setFeatures(List<Feature> features) {
        params.features = features;
        return this;
    }

    /**
     * The Bundle is built for every id, although only the four link cases pass it on.
     */
    private void dispatchAction(String what) {
        Bundle data = new Bundle();
        data.putString("data_obj_id", params.dataObjId);
        data.putSerializable("data_obj", params.project);
        // Prefers the organization's own id, then the project's organization id, otherwise null;
        // with only a project whose organization id is X, X is sent.
        String organizationId = params.organization != null ? params.organization.get_id() :
                params.project != null ? params.project.get_organizationId() : null;
        data.putString("organization_id", organizationId);
        data.putString("spaceType", "all");

        // The Activity wins when present, and TransactionUtil receives the chosen host as a plain
        // Object.
        Object context = params.activity != null ? params.activity : params.fragment;

        switch (what) {
            case "task":
                Analytics.EventBuilder task = Analytics.newEvent();
                task.putResource(R.string.a_eprop_page, params.page);
                task.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                task.putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_51a);
                task.track(R.string.text_comment_item_click_listener_builder_3d6);
                data.putString("type", "task");
                // All four link cases use request code 14 and differ only in the type extra and
                // the tracked template resource.
                TransactionUtil.startActivityForResult(context, LinkFinderActivity.class, 14, data);
                break;
            case "post":
                Analytics.EventBuilder post = Analytics.newEvent();
                post.putResource(R.string.a_eprop_page, params.page);
                post.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                post.putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_502);
                post.track(R.string.text_comment_item_click_listener_builder_3d6);
                data.putString("type", "post");
                TransactionUtil.startActivityForResult(context, LinkFinderActivity.class, 14, data);
                break;

            case "event":
                Analytics.EventBuilder event = Analytics.newEvent();
                event.putResource(R.string.a_eprop_page, params.page);
                event.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                event.putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_4e3);
                event.track(R.string.text_comment_item_click_listener_builder_3d6);
                data.putString("type", "event");
                TransactionUtil.startActivityForResult(context, LinkFinderActivity.class, 14, data);
                break;
            case "work":
                Analytics.EventBuilder work = Analytics.newEvent();
                work.putResource(R.string.a_eprop_page, params.page);
                work.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                work.putResource(R.string.a_eprop_template_id, R.string.text_comment_presenter_4e5);
                work.track(R.string.text_comment_item_click_listener_builder_3d6);
                data.putString("type", "work");
                TransactionUtil.startActivityForResult(context, LinkFinderActivity.class, 14, data);
                break;
            // The album, audio, file and take-photo cases record an event only; nothing is
            // launched from here.
            case "album":
                Analytics.EventBuilder gallery = Analytics.newEvent();
                gallery.putResource(R.string.a_eprop_page, params.page);
                gallery.putResource(R.string.a_eprop_category, R.string.a_category_overdue_rank);
                gallery.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                gallery.track(R.string.a_event_begin_search);

                break;
            case "audio":
                Analytics.EventBuilder recording = Analytics.newEvent();
                recording.putResource(R.string.a_eprop_page, params.page);
                recording.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                recording.track(R.string.a_event_add_subtask);
                break;
            case "file":
                Analytics.EventBuilder file = Analytics.newEvent();
                file.putResource(R.string.a_eprop_page, params.page);
                file.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                file.putResource(R.string.a_eprop_template_id, R.string.text_comment_item_click_listener_builder_4fd);
                file.track(R.string.a_event_add_content);
                break;
            case "take-photo":
                Analytics.EventBuilder photo = Analytics.newEvent();
                photo.putResource(R.string.a_eprop_page, params.page);
                photo.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                photo.track(R.string.a_event_begin_to_chat);
                break;
            // This event is tracked only when a ConditionChecker is set, and the checker's result
            // picks which of two category resources is sent.
            case "panel-container":
                if (params.checker != null) {
                    Analytics.EventBuilder container = Analytics.newEvent();
                    container.putResource(R.string.a_eprop_page, params.page);
                    container.putResource(R.string.a_eprop_category, params.checker.check() ? R.string.a_app_lanvaza_todo : R.string.a_category_calendar);
                    container.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
                    container.track(R.string.text_activity_comment_fragment_3d0);
                }
                break;
            default:
                // 插入 自定义 按钮
                for (final Feature feature : params.features) {
                    if (feature.id.equals(what)) {
                        // The Activity is tried first; with neither host set, the feature is found
                        // but nothing launches.
                        if (params.activity != null) {
                            RelateFeatureMenuListActivity.launchFromActivity(params.activity, feature);
                        } else if (params.fragment != null) {
                            RelateFeatureMenuListActivity.launchFromFragment(params.fragment, feature);
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * The returned listener keeps a reference to this builder, so it reads the same Params on
     * every click.
     */
    public BaseSendView.OnItemClickListener asListener() {
        return this::dispatchAction;
    }

    /**
     * Queried at click time, and only for the panel-container event.
     */
    public interface ConditionChecker {
        boolean check();
    }

    /**
     * A plain field holder; each constructor fills in only one of activity or fragment.
     */
    static class Params {
        public Activity activity;
        public Fragment fragment;
        public String dataObjId;
        public Project project;
        public Organization organization;
        public int page;
        public String type;
        public List<Feature> features;
        public ConditionChecker checker;
    }
}
