/*
 * Collects the context of a comment input bar through chained setters: object id, project or
 * organization, page value, features, and the activity or fragment used to start screens. It
 * exposes a selection listener that maps a menu key string to an analytics event and, for some
 * keys, a screen. The link keys "work", "task", "event" and "post" open LinkFinderActivity with
 * request code 14 and a bundle carrying the ids. The other fixed keys at most track an event. Any
 * unrecognized key is looked up among the features. The setters should run before selections
 * arrive, because handleMenuSelection reads the shared MenuParams only when a selection happens.
 */
package com.lanvaza.lanvaza.comment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.ActivityNavigator;
import app.common.Analytics;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.finder.RelateFeatureMenuListActivity;
import com.lanvaza.lanvaza.finder.link.LinkFinderActivity;
import com.lanvaza.todo.R;

import java.util.List;

public class RelateMenuBuilder{

    /**
     * Mutable holder shared by the builder and the listener it returns, so a later setter call
     * changes what subsequent selections use. Each constructor fills only one of activity and
     * fragment.
     */
    private static class MenuParams {
        String dataObjId;
        String label;
        /**
         * Despite its name, it is put into every tracked event as the page resource and is never
         * passed to navigation.
         */
        int requestCode;
        Project project;
        Organization organization;
        List<Feature> features;
        Activity activity;
        Fragment fragment;
        MenuItemChecker checker;
    }

    /**
     * Queried only for the "panel-container" key, where isEnabled() picks the event category;
     * without a checker, that key tracks nothing.
     */
    public interface MenuItemChecker {
        boolean isEnabled();
    }

    private final MenuParams params;

    public RelateMenuBuilder(Activity activity) {
        this.params = new MenuParams();
        this.params.activity = activity;
    }

    public RelateMenuBuilder(Fragment fragment) {
        this.params = new MenuParams();
        this.params.fragment = fragment;
    }

    /**
     * Builds the bundle for every key, though only the link keys pass it on. The organization id
     * comes from the organization when one is set, otherwise from the project, and is null when
     * neither is set. Example: no organization and a project whose organization id is X gives
     * "organization_id" = X. "data_obj" holds the project, which may be null.
     */
    private void handleMenuSelection(String menuResult) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", params.dataObjId);
        bundle.putSerializable("data_obj", params.project);
        String orgId = null;
        if (params.organization != null) {
            orgId = params.organization.get_id();
        } else if (params.project != null) {
            orgId = params.project.get_organizationId();
        }
        bundle.putString("organization_id", orgId);
        bundle.putString("spaceType", "all");

        // Each constructor sets only one of the two, so this picks whichever was given.
        Object caller = params.activity != null ? params.activity : params.fragment;
        switch (menuResult) {
            case "work":
                Analytics.newEvent()
                  .putResource(R.string.a_eprop_page, params.requestCode)
                  .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
                  .track(R.string.text_relate_menu_builder_3d8);
                bundle.putString("type", "work");
                ActivityNavigator.startForResult(caller, LinkFinderActivity.class, 14, bundle);
                break;
            case "task":
                Analytics.newEvent()
                  .putResource(R.string.a_eprop_page, params.requestCode)
                  .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
                  .track(R.string.text_relate_menu_builder_3d8);
                bundle.putString("type", "task");
                ActivityNavigator.startForResult(caller, LinkFinderActivity.class, 14, bundle);
                break;
            // Tracked with the add-link event instead of the event shared by the other link keys,
            // and no screen is started for it.
            case "file":
                Analytics.newEvent()
                  .putResource(R.string.a_eprop_page, params.requestCode)
                  .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .putResource(R.string.a_eprop_type, R.string.text_relate_menu_builder_4ff)
                  .track(R.string.a_event_add_link);
                break;
            case "event":
                Analytics.newEvent()
                  .putResource(R.string.a_eprop_page, params.requestCode)
                  .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5)
                  .track(R.string.text_relate_menu_builder_3d8);
                bundle.putString("type", "event");
                ActivityNavigator.startForResult(caller, LinkFinderActivity.class, 14, bundle);
                break;
            case "post":
                Analytics.newEvent()
                  .putResource(R.string.a_eprop_page, params.requestCode)
                  .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504)
                  .track(R.string.text_relate_menu_builder_3d8);
                bundle.putString("type", "post");
                ActivityNavigator.startForResult(caller, LinkFinderActivity.class, 14, bundle);
                break;
            case "take-photo":
                Analytics.newEvent()
                  .putResource(R.string.a_eprop_page, params.requestCode)
                  .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .track(R.string.a_event_begin_to_take_photos);
                break;
            case "panel-container":
                // A true result from isEnabled() selects the add-content category; false selects
                // the chat category.
                if (params.checker != null) {
                    Analytics.newEvent().putResource(R.string.a_eprop_page, params.requestCode)
                            .putResource(R.string.a_eprop_category, params.checker.isEnabled() ? R.string.a_category_add_content : R.string.a_category_chat)
                            .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                            .track(R.string.text_chat_fragment_factory_3d2);
                }
                break;
            case "album":
                Analytics.newEvent().putResource(R.string.a_eprop_page, params.requestCode)
                        .putResource(R.string.a_eprop_category, R.string.a_category_photo)
                        .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                        .track(R.string.a_event_begin_to_add_pictures);
                break;
            case "audio":
                Analytics.newEvent().putResource(R.string.a_eprop_page, params.requestCode)
                        .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                        .track(R.string.a_event_add_voice);
                break;
            // params.features must be non-null when an unrecognized key arrives. When no feature
            // id matches, nothing happens.
            default:
                // only the first feature with a matching id is opened
                for (Feature feature : params.features) {
                    if (feature.id.equals(menuResult)) {
                        // The feature screen is started from the activity when one was given,
                        // otherwise from the fragment.
                        if (params.activity != null) {
                            RelateFeatureMenuListActivity.start(params.activity, feature);
                        } else if (params.fragment != null) {
                            RelateFeatureMenuListActivity.startFromFragment(params.fragment, feature);
                        }
                        break;
                    }
                }
        }
    }

    /**
     * Each call returns a new lambda bound to this builder's params, so it sees the values set at
     * the moment of each selection.
     */
    public BaseSendView.OnCommentItemClickListener getSelectionListener() {
        return s -> handleMenuSelection(s);
    }

    /**
     * Every setter writes into the shared params and returns this, so calls can be chained in any
     * order.
     */
    public RelateMenuBuilder setDataObjId(String dataObjId) {
        this.params.dataObjId = dataObjId;
        return this;
    }

    public RelateMenuBuilder setOrganization(Organization organization) {
        this.params.organization = organization;
        return this;
    }

    public RelateMenuBuilder setProject(Project project) {
        this.params.project = project;
        return this;
    }

    public RelateMenuBuilder setChecker(MenuItemChecker checker) {
        this.params.checker = checker;
        return this;
    }

    public RelateMenuBuilder setRequestCode(int requestCode) {
        this.params.requestCode = requestCode;
        return this;
    }

    public RelateMenuBuilder setLabel(String label) {
        this.params.label = label;
        return this;
    }

    public RelateMenuBuilder setFeatures(List<Feature> features) {
        this.params.features = features;
        return this;
    }
}
