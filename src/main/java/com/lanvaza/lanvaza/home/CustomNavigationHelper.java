/*
 * Builds, orders and saves the features shown in the home bottom navigation for each organization,
 * and maps each feature to a key, title, tab icon and image. getFeatures reads a comma-joined id
 * order that saveFeatureOrder stores per org. With no saved order it uses loadFeatures, which
 * merges built-in features, built-in apps and installed app features, zips them with org feature
 * settings, fills blank names and drops hidden ids. With a saved order, sortFeaturesByIds puts the
 * matching features first. getLeadingFeatures and getTrailingFeatures split that list at a count
 * capped by 4, by the list size and by the saved in-service count, and both keep the inbox inside
 * the leading part. Built-in features are looked up by featureType, and org features by their
 * lanvaza-scheme URL.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.lanvaza.account.R;
import com.lanvaza.app.AppWrapper;
import com.lanvaza.domain.grayscale.GrayscaleAgent;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.KitApp;
import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.lanvaza.utils.SharedPrefProvider;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.sort.PrioritizedSort;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class CustomNavigationHelper {

    /**
     * Created on the first getInstance call; the instance loaders loadFeatures and getFeatures
     * depend on its organizationLogic.
     */
    private static CustomNavigationHelper INSTANCE;

    private OrganizationLogic organizationLogic;

    private CustomNavigationHelper() {
        organizationLogic = new OrganizationLogic();
    }

    /**
     * Removes the todo app if present, otherwise the built-in todo feature,
     * then sorts the features of the first three kit apps to the front.
     */
    static List<Feature> sortFeaturesByKitApps(List<Feature> features, List<KitApp> kitApps) throws Exception {
        Feature builtInTodo = null;
        boolean todoAppRemoved = false;
        Iterator<Feature> iterator = features.iterator();
        while (iterator.hasNext()) {
            Feature feature = iterator.next();
            if ("todo".equals(feature.appName)) {
                iterator.remove();
                todoAppRemoved = true;
                continue;
            }
            if ("TYPE_TODO".equals(feature.featureType)) {
                builtInTodo = feature;
            }
        }
        if (!todoAppRemoved && builtInTodo != null) {
            features.remove(builtInTodo);
        }
        if (!kitApps.isEmpty()) {
            // Only the first three kit apps count: five kit apps give 3 and two give 2.
            int count = kitApps.size() <= 3 ? kitApps.size() : 3;
            PrioritizedSort sort = PrioritizedSort.of(Feature.class);
            for (int i = 0; i < count; i++) {
                String featureId = kitApps.get(i).getFeatureId();
                // Each kit app adds one predicate that matches features with its feature id; how
                // the matches rank against each other is decided by PrioritizedSort.
                sort.prioritize((Function1<Feature, Comparable>) candidate -> candidate.id.equals(featureId));
            }
            // Sorts the caller's list in place, so the returned list is the same instance that was
            // passed in.
            Collections.sort(features, sort.toComparator());
        }
        return features;
    }

    /**
     * Orders the loaded features by the saved ids. For each id in turn, every feature with that id
     * is appended, and all unmatched features follow in loaded order. Ids with no match are
     * skipped, so ids [b, a] over loaded [a, b, c] give [b, a, c].
     */
    private Observable<List<Feature>> sortFeaturesByIds(String orgId, List<String> ids) {
        return loadFeatures(orgId)
                .flatMap(featureList -> {
                    List<Feature> sorted = new ArrayList<>();
                    for (String id : ids) {
                        for (Feature feature : featureList) {
                            if (id.equals(feature.id)) {
                                sorted.add(feature);
                            }
                        }
                    }
                    // Removing the placed features before appending the rest keeps each of them
                    // from appearing twice.
                    featureList.removeAll(sorted);
                    sorted.addAll(featureList);
                    return Observable.just(sorted);
                });
    }

    /**
     * getFeatureIcon is called with 0, so a 0 result means the type is not a known built-in and
     * the fallback runs instead.
     */
    private static void setFeatureImage(Feature feature,
                                        ImageView image,
                                        Runnable fallbackLoader) {
        int featureIcon = getFeatureIcon(feature, 0);
        if (featureIcon != 0) {
            image.setImageResource(featureIcon);
        } else {
            fallbackLoader.run();
        }
    }

    public static void bindFeatureIcon(Feature feature, ImageView image) {
        // A null feature or view makes this a no-op.
        if (feature == null || image == null) {
            return;
        }

        // Runs only when no local drawable matches: it sets a background, a 3dp elevation, and
        // loads feature.avatarUrl through the shared image loader.
        Runnable fallbackAvatarLoader = () -> {
            image.setBackgroundResource(R.drawable.ic_custom_navigation_helper_125);
            ViewCompat.setElevation(image, DensityUtil.dpToPx(image.getContext(), 3f));
            ImageLoaderAgent.getImageLoader().displayImage(feature.avatarUrl, image);
        };

        // Org features pick their image by URL, and all others pick it by featureType.
        if ("TYPE_ORG_FEATURE".equals(feature.featureType)) {
            setOrgFeatureImage(feature, image, fallbackAvatarLoader);
        } else {
            setFeatureImage(feature, image, fallbackAvatarLoader);
        }
    }

    private static void setOrgFeatureImage(Feature feature,
                                           ImageView image,
                                           Runnable fallbackLoader) {
        // 0 is passed as the default, so 0 means the URL matched none of the known org pages.
        int orgFeatureImage = getOrgFeatureImage(feature, 0);
        if (orgFeatureImage != 0) {
            image.setImageResource(orgFeatureImage);
        } else {
            fallbackLoader.run();
        }
    }

    // Keeps the inbox feature within the first `index` entries by swapping it to the last of them.
    private static void moveInboxFeatureTo(List<Feature> features, int index) {
        Feature inbox = null;
        int i = 0;
        while (i < features.size()) {
            if ("inbox_feature_id".equals(features.get(i).id)) {
                inbox = features.get(i);
                break;
            }
            i++;
        }
        // Example: with index 4 and the inbox at position 6, position 6 gets the feature from
        // position 3 and the inbox goes to position 3. An inbox already at position 3 or lower is
        // left in place. Index must be at least 1 whenever an inbox is present, since index - 1 is
        // used as a position.
        if (inbox != null && i > (index - 1)) {
            features.set(i, features.get(index - 1));
            features.set(index - 1, inbox);
        }
    }

    /**
     * Returns a subList view that is still backed by the input list, after the inbox swap.
     * Example: 6 features with a saved in-service count of 3 give the first 3. A null list gives
     * an immutable empty list.
     */
    @NonNull
    static List<Feature> takeLeadingFeatures(String orgId,
                                             List<Feature> features) {
        if (features == null) {
            return Collections.emptyList();
        }
        int max = getMaxVisibleCount(orgId, features);
        moveInboxFeatureTo(features, max);
        return features.subList(0, max);
    }

    /**
     * Uses the same split point and swap as takeLeadingFeatures, so the two results never overlap
     * and together cover the whole list.
     */
    private static List<Feature> takeTrailingFeatures(String orgId,
                                                      List<Feature> features) {
        if (features == null) {
            return Collections.emptyList();
        }
        int max = getMaxVisibleCount(orgId, features);
        moveInboxFeatureTo(features, max);
        return features.subList(max, features.size());
    }

    @NonNull
    private static String customTabBarKey(String orgId) {
        // The orgId is appended as-is, so each org has its own saved order, and a null orgId
        // becomes the text "null".
        return "custom_tab_bar_key" + orgId;
    }

    private void fillFeatureName(Feature feature) {
        // Only blank names are replaced. An org feature's title is its own name, so a blank org
        // feature name stays blank, and unknown types get "".
        if (StringUtils.isBlank(feature.name)) {
            feature.name = getFeatureTitle(AppWrapper.getInstance().getContext(), feature);
        }
    }

    /**
     * concat emits the three lists in order and reduce appends them into one list, so built-in
     * features come first, then built-in apps, then installed app features. zip pairs that single
     * list with the org's feature settings. An error from any source fails the whole stream, and
     * getFeatures handles that.
     */
    private Observable<List<Feature>> loadFeatures(String orgId) {
        return Observable.zip(
                Observable
                        .concat(
                                Observable.just(BuiltInFeaturesProvider.INSTANCE.getBuiltInFeatures()),
                                Observable.just(new BuiltInAppProvider().getBuiltInApps()),
                                organizationLogic.getInstalledAppFeatures(orgId, true)
                        )
                        .reduce((features, installAppList) -> {
                            // A fresh list is built at each step, so neither input list is
                            // changed.
                            List<Feature> fullList = new ArrayList<>();
                            fullList.addAll(features);
                            fullList.addAll(installAppList);
                            return fullList;
                        })
                        .toObservable(),
                organizationLogic.getFeatureSettings(orgId).toObservable(),
                FeatureZipper.INSTANCE)
                .flatMap(Observable::fromIterable)
                .doOnNext(this::fillFeatureName)
                .filter(feature -> {
                    // History is dropped by id in every workspace. Personal workspaces also lose
                    // the me and chat features.
                    boolean result = !"history_feature_id".equals(feature.id);
                    if (OrganizationLogic.isPersonalWorkspace(orgId)) {
                        result = result && !feature.id.equals("me_feature_id")
                                && !feature.id.equals("chat_feature_id");
                    }
                    return result;
                })
                .toList()
                .map(FeatureDisplayScript::prioritizePanFeature)
                .toObservable();
    }

    public static String getFeatureKey(Feature feature) {
        // A null feature and any unmatched type, including org features, both give "undefined".
        if (feature == null) {
            return "undefined";
        }

        if ("TYPE_PROJECT_FEATURE".equals(feature.featureType)) {
            return "workspace";
        }

        if ("TYPE_ME_FEATURE".equals(feature.featureType)) {
            return "my";
        }

        if ("TYPE_INBOX_FEATURE".equals(feature.featureType)) {
            return "notification";
        }

        if ("TYPE_CHAT_FEATURE".equals(feature.featureType)) {
            return "chat";
        }

        if ("TYPE_CALENDAR_FEATURE".equals(feature.featureType)) {
            return "calendar";
        }

        if ("TYPE_VIDEO_MEETING".equals(feature.featureType)) {
            return "meetings";
        }

        if ("TYPE_HISTORY".equals(feature.featureType)) {
            return "history";
        }

        if ("TYPE_TODO".equals(feature.featureType)) {
            return "todo";
        }

        if ("TYPE_PAN".equals(feature.featureType)) {
            return "pan";
        }

        return "undefined";
    }

    /**
     * Used by getFeatureIconOrDefault for the navigation tab icons. These are separate drawables
     * from the images that getFeatureIcon chooses for bindFeatureIcon.
     */
    private static int getFeatureTabIcon(Feature feature, int defaultValue) {
        if ("TYPE_PROJECT_FEATURE".equals(feature.featureType)) {
            return R.drawable.icon_util_goto;
        }

        if ("TYPE_ME_FEATURE".equals(feature.featureType)) {
            return R.drawable.icon_util_back;
        }

        if ("TYPE_INBOX_FEATURE".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_64a;
        }

        if ("TYPE_CHAT_FEATURE".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_639;
        }

        if ("TYPE_CALENDAR_FEATURE".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_638;
        }

        if ("TYPE_VIDEO_MEETING".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_660;
        }

        if ("TYPE_HISTORY".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_63c;
        }

        if ("TYPE_TODO".equals(feature.featureType)) {
            return R.drawable.icon_workspace;
        }

        if ("TYPE_PAN".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_661;
        }

        return defaultValue;
    }

    /**
     * Callers pass 0, so 0 signals an unknown type and sends the caller to its avatar fallback.
     */
    private static int getFeatureIcon(Feature feature, int defaultValue) {
        if ("TYPE_PROJECT_FEATURE".equals(feature.featureType)) {
            return R.drawable.icon_file_type_ps;
        }

        if ("TYPE_ME_FEATURE".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_500;
        }

        if ("TYPE_INBOX_FEATURE".equals(feature.featureType)) {
            return R.drawable.icon_file_css;
        }

        if ("TYPE_CHAT_FEATURE".equals(feature.featureType)) {
            return R.drawable.icon_badge_normal;
        }

        if ("TYPE_CALENDAR_FEATURE".equals(feature.featureType)) {
            return R.drawable.icon_back_dark_gray;
        }

        if ("TYPE_VIDEO_MEETING".equals(feature.featureType)) {
            return R.drawable.icon_search_member_empty;
        }

        if ("TYPE_HISTORY".equals(feature.featureType)) {
            return R.drawable.ic_custom_navigation_helper_4a7;
        }

        if ("TYPE_TODO".equals(feature.featureType)) {
            return R.drawable.icon_plus_white;
        }

        if ("TYPE_PAN".equals(feature.featureType)) {
            return R.drawable.icon_select_ok;
        }

        return defaultValue;
    }

    public static int getFeatureIconOrDefault(Feature feature) {
        // A null feature, an unmatched type and an unmatched org URL all resolve to this same
        // default drawable.
        int defaultValue = R.drawable.ic_custom_navigation_helper_63f;
        if (feature == null) {
            return defaultValue;
        }

        if ("TYPE_ORG_FEATURE".equals(feature.featureType)) {
            return getOrgFeatureIcon(feature, defaultValue);
        }

        return getFeatureTabIcon(feature, defaultValue);
    }

    public static String getFeatureTitle(Context context, Feature feature) {
        // A null feature and any unknown type give an empty string. Org features return their
        // stored name unchanged.
        if (feature == null) {
            return "";
        }

        if ("TYPE_ORG_FEATURE".equals(feature.featureType)) {
            return feature.name;
        }

        if ("TYPE_PROJECT_FEATURE".equals(feature.featureType)) {
            // Chosen at call time from the GrayscaleAgent flag. A title written by fillFeatureName
            // keeps whichever string was active when the list was loaded.
            int res = GrayscaleAgent.INSTANCE.isEnabled() ? R.string.set_new_role : R.string.text_custom_navigation_helper_b7a;
            return context.getString(res);
        }

        if ("TYPE_ME_FEATURE".equals(feature.featureType)) {
            return context.getString(R.string.mdtp_clear);
        }

        if ("TYPE_INBOX_FEATURE".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_1027);
        }

        if ("TYPE_CHAT_FEATURE".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_7a4);
        }

        if ("TYPE_CALENDAR_FEATURE".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_775);
        }

        if ("TYPE_VIDEO_MEETING".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_14fd);
        }

        if ("TYPE_HISTORY".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_bd5);
        }

        if ("TYPE_TODO".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_143f);
        }

        if ("TYPE_PAN".equals(feature.featureType)) {
            return context.getString(R.string.label_custom_navigation_helper_150e);
        }

        return "";
    }

    private static int getInServiceCount(String orgId) {
        // This is 4 when saveFeatureOrder has never run for the org, which equals the tab cap in
        // getMaxVisibleCount.
        int defaultCount = 4;
        return SharedPrefProvider
                .e()
                .getInt(inServiceCountKey(orgId), defaultCount);
    }

    public static Drawable getFeatureDrawable(Context context, Feature feature, boolean tint) {
        // A null context or a missing drawable both return null.
        if (context == null) {
            return null;
        }

        Drawable drawable = context.getDrawable(getFeatureIconOrDefault(feature));
        if (drawable == null) {
            return null;
        }

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable = drawable.mutate();

        // true tints the icon blue and false tints it grey.
        if (tint) {
            drawable.setTint(context.getResources().getColor(R.color.tb_color_blue));
        } else {
            drawable.setTint(context.getResources().getColor(com.lanvaza.todo.R.color.tb_color_grey_22));
        }

        return drawable;
    }

    /**
     * Takes the smallest of 4, the list size and the saved in-service count. Example: 6 features
     * with a saved count of 3 give 3, and 2 features with a saved count of 4 give 2.
     */
    private static int getMaxVisibleCount(String orgId, List<Feature> features) {
        int maxTabCount = 4;
        int minCount = Math.min(maxTabCount, features.size());
        return Math.min(minCount, getInServiceCount(orgId));
    }

    public static CustomNavigationHelper getInstance() {
        // Lazy creation: the first call builds the instance and later calls reuse it.
        if (INSTANCE == null) {
            INSTANCE = new CustomNavigationHelper();
        }
        return INSTANCE;
    }

    /**
     * A non-lanvaza scheme, or a URL that matches none of the three checks, returns defaultIcon.
     */
    private static int getOrgUrlIcon(String featureUrl, int defaultIcon) {
        Uri uri = Uri.parse(featureUrl);
        String urlString = uri.toString();
        // Only lanvaza-scheme URLs get a specific icon. The checks run dashboard, members,
        // analytics, and the first match wins.
        if ("lanvaza".equals(uri.getScheme())) {
            if (ProjectLogic.isOrganizationDashboardUrl(urlString)) {
                return R.drawable.ic_custom_navigation_helper_653;
            } else if (ProjectLogic.isOrganizationMembersUrl(urlString)) {
                return R.drawable.ic_custom_navigation_helper_64c;
            } else if (ProjectLogic.isOrganizationAnalyticsUrl(urlString)) {
                return R.drawable.ic_custom_navigation_helper_650;
            }
        }
        return defaultIcon;
    }

    private static int getOrgFeatureIcon(Feature feature, int defaultValue) {
        String featureUrl = feature.url;
        return getOrgUrlIcon(featureUrl, defaultValue);
    }

    private static int getOrgFeatureImage(Feature feature, int defaultValue) {
        Uri uri = Uri.parse(feature.url);
        String urlString = uri.toString();
        // The checks run dashboard, analytics, members, which differs from getOrgUrlIcon. A URL
        // matching both analytics and members gets the analytics image here but the members tab
        // icon there.
        if ("lanvaza".equals(uri.getScheme())) {
            if (ProjectLogic.isOrganizationDashboardUrl(urlString)) {
                return R.drawable.ic_custom_navigation_helper_566;
            } else if (ProjectLogic.isOrganizationAnalyticsUrl(urlString)) {
                return R.drawable.ic_custom_navigation_helper_542;
            } else if (ProjectLogic.isOrganizationMembersUrl(urlString)) {
                return R.drawable.icon_file_ppt;
            }
        }
        return defaultValue;
    }

    @NonNull
    private static String inServiceCountKey(String orgId) {
        return "in_service_count_key" + orgId;
    }

    /**
     * Joins the ids with commas, so [a, b, c] is stored as "a,b,c", and the in-service count is
     * written in the same edit. The list must not be empty: with no ids, deleteCharAt(-1) throws.
     */
    public void saveFeatureOrder(String orgId, List<Feature> features, int inServiceCount) {
        StringBuilder ids = new StringBuilder();
        for (Feature feature : features) {
            ids.append(feature.id);
            ids.append(",");
        }
        ids.deleteCharAt(ids.length() - 1);

        SharedPrefProvider.e()
                .edit()
                .putString(customTabBarKey(orgId), ids.toString())
                .putInt(inServiceCountKey(orgId), inServiceCount)
                .apply();
    }

    public Observable<List<Feature>> getFeatures(String orgId, boolean hideMembersFeature) {
        String tabBarIds = SharedPrefProvider.e()
                .getString(customTabBarKey(orgId), "");
        // Needed because "".split(",") yields one empty element; this check sends an unsaved order
        // to loadFeatures instead.
        String[] ids = !StringUtils.isEmpty(tabBarIds) ? tabBarIds.split(",") : null;

        return (ids == null || ids.length == 0
                ? loadFeatures(orgId)
                : sortFeaturesByIds(orgId, Arrays.asList(ids)))
                .flatMap(Observable::fromIterable)
                .distinct()
                .filter(feature -> !hideMembersFeature
                        || !"lanvaza://organization/members".equals(feature.url))
                .toList()
                .toObservable()
                .onErrorResumeNext(throwable -> {
                    // On any error, only the built-in features are returned, without the distinct
                    // step or the members filter.
                    return Observable.just(BuiltInFeaturesProvider.INSTANCE.getBuiltInFeatures());
                });
    }

    public Observable<List<Feature>> getLeadingFeatures(String orgId) {
        // Always hides the members feature and keeps the split part up to getMaxVisibleCount.
        return getFeatures(orgId, true)
                .map(items -> takeLeadingFeatures(orgId, items));
    }

    public Observable<List<Feature>> getTrailingFeatures(String orgId) {
        // The remainder after the same split, with the members feature hidden as well.
        return getFeatures(orgId, true)
                .map(items -> takeTrailingFeatures(orgId, items));
    }

}
