/*
 * Builds, orders and saves the list of home features for an organization, and maps each feature to
 * a key, a name and icons. loadFeatureList is the main path. It reads the ids saved by
 * saveFeatures; with no saved ids it uses loadFeatures, which merges built-in, factory and
 * organization features, reorders them by kit apps, fills names, drops features hidden for the
 * workspace kind and pins some through FeaturePinner. With saved ids, those features are put
 * first. The result is de-duplicated, filtered for the organization page and replaced by the
 * built-in features on any error. observeVisibleFeatures and observeHiddenFeatures split that list
 * at the saved visible count, which is capped at 4.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.KitApp;
import app.util.DensityUtil;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import appcontext.AppContextHolder;

import comparing.ComparatorChain;

import kotlin.jvm.functions.Function1;

import app.image.ImageLoaderHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.core.ProjectGroup;

public class HomeFeatureManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HomeFeatureManager instance;
    private OrganizationLogic organizationLogic = new OrganizationLogic();

    private HomeFeatureManager() {
    }

    private static int maxVisibleCount(String organizationId, List<Feature> list) {
        // The smallest of the saved count (default 4), the list size and 4. For example, a saved
        // count of 6 with 3 features gives 3, and a saved count of 2 with 10 features gives 2.
        return Math.min(Math.min(getInServiceCount(organizationId), list.size()), 4);
    }

    public static HomeFeatureManager getInstance() {
        if (instance == null) {
            instance = new HomeFeatureManager();
        }
        return instance;
    }

    @NonNull
    private static String getInServiceCountKey(String organizationId) {
        // The organization id is appended directly, so each organization has its own count.
        return "in_service_count_key" + organizationId;
    }

    private Observable<List<Feature>> loadFeatures(final String organizationId) {
        // zip waits for two inputs. The first is the merged feature list, which reduce builds from
        // the three concat sources in order (built-in, factory, organization), so the organization
        // request must complete. The second is the kit apps; sortFeatures then combines the two.
        // Names are filled before the visibility filter runs, and FeaturePinner works on the
        // finished list.
        return Observable.<List<Feature>, List<KitApp>, List<Feature>>zip(Observable.<List<Feature>>concat(Observable.just(BuiltInFeaturesProvider.INSTANCE.getBuiltInFeatures()), Observable.just(new HomeFeatureFactory().getFeatures()), organizationLogic.getFeatures(organizationId, true))
                .reduce((list, list1) -> mergeFeatureLists(list, list1)).toObservable(),
                organizationLogic.getKitApps(organizationId).toObservable(), (List<Feature> features, List<KitApp> kitApps) -> sortFeatures(features, kitApps))
                .flatMap(Observable::fromIterable)
                .doOnNext(feature -> fillFeatureName(feature))
                .filter(feature -> isVisibleFeature(organizationId, feature))
                .toList().map(FeaturePinner::pinFeatures).toObservable();
    }

    private static boolean shouldKeepFeature(boolean isOrgPage, Feature feature) throws Exception {
        // On the organization detail page the members feature is removed; on any other page every
        // feature is kept.
        return !isOrgPage || !"exampleapp://organization/members".equals(feature.url);
    }

    private static List<Feature> mergeFeatureLists(List<Feature> merged, List<Feature> next) throws Exception {
        // A new list is built, so neither input list is changed by the reduce step.
        ArrayList<Feature> arrayList = new ArrayList<>();
        arrayList.addAll(merged);
        arrayList.addAll(next);
        return arrayList;
    }

    private static Comparable matchesFeatureId(String featureId, Feature feature) {
        // The Boolean result serves as a sort key: false sorts before true, so a descending key
        // puts the matching feature first.
        return feature.id.equals(featureId);
    }

    private void fillFeatureName(Feature feature) {
        if (ValidationUtils.isBlank(feature.name)) {
            // Only blank names are replaced. Organization features get their own, still blank,
            // name back from getFeatureName.
            feature.name = getFeatureName(AppContextHolder.getInstance().getContext(), feature);
        }
    }

    @NonNull
    static List<Feature> takeVisibleFeatures(String organizationId, List<Feature> features) {
        // A null list gives an immutable empty list.
        if (features == null) {
            return Collections.emptyList();
        }
        int maxVisibleCount = maxVisibleCount(organizationId, features);
        // The inbox is swapped into range first, so the returned view always includes it whenever
        // it exists and the count is at least 1.
        moveInboxTo(features, maxVisibleCount);
        // subList returns a view backed by features, not a copy.
        return features.subList(0, maxVisibleCount);
    }

    private static List<Feature> takeHiddenFeatures(String organizationId, List<Feature> features) {
        if (features == null) {
            return Collections.emptyList();
        }
        int maxVisibleCount = maxVisibleCount(organizationId, features);
        // The same swap as takeVisibleFeatures is applied, so the hidden part is exactly the
        // complement and never contains the inbox.
        moveInboxTo(features, maxVisibleCount);
        return features.subList(maxVisibleCount, features.size());
    }

    // Keeps the inbox feature among the first visibleCount entries by swapping it with the last visible one.
    private static void moveInboxTo(List<Feature> list, int visibleCount) {
        int inboxIndex = -1;
        Feature inbox = null;
        for (int index = 0; index < list.size(); index++) {
            if ("inbox_feature_id".equals(list.get(index).id)) {
                inbox = list.get(index);
                inboxIndex = index;
                break;
            }
        }
        // Nothing to do when there is no inbox, or when it already sits in positions 0 to
        // visibleCount - 1.
        if (inbox == null || inboxIndex <= visibleCount - 1) {
            return;
        }
        // Example: with the inbox at index 6 and a visibleCount of 4, index 6 receives the feature
        // from index 3, and index 3 receives the inbox.
        list.set(inboxIndex, list.get(visibleCount - 1));
        list.set(visibleCount - 1, inbox);
    }

    @NonNull
    private static String getCustomTabKey(String organizationId) {
        return "custom_tab_bar_key" + organizationId;
    }

    public static String getFeatureKey(Feature feature) {
        // A null feature or an unknown featureType maps to "undefined".
        return feature != null ? "TYPE_PROJECT_FEATURE".equals(feature.featureType) ? "workspace" : "TYPE_ME_FEATURE".equals(feature.featureType) ? "my" : "TYPE_INBOX_FEATURE".equals(feature.featureType) ? "notification" : "TYPE_CHAT_FEATURE".equals(feature.featureType) ? "chat" : "TYPE_CALENDAR_FEATURE".equals(feature.featureType) ? "calendar" : "TYPE_VIDEO_MEETING".equals(feature.featureType) ? "meetings" : "TYPE_HISTORY".equals(feature.featureType) ? "history" : "TYPE_TODO".equals(feature.featureType) ? "todo" : "TYPE_PAN".equals(feature.featureType) ? "pan" : "undefined" : "undefined";
    }

    private static int getTypeIconRes(Feature feature, int i) {
        // Returns i when the type has no icon of its own; getFeatureIconRes passes its default
        // icon as i.
        return "TYPE_PROJECT_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6ea : "TYPE_ME_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6e9 : "TYPE_INBOX_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6e6 : "TYPE_CHAT_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6d2 : "TYPE_CALENDAR_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6d1 : "TYPE_VIDEO_MEETING".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6ff : "TYPE_HISTORY".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6d6 : "TYPE_TODO".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_6f9 : "TYPE_PAN".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_700 : i;
    }

    private static int getTypeIconSmallRes(Feature feature, int i) {
        // setFeatureImage passes 0 as i, so a result of 0 means the type has no small icon and the
        // remote avatar is used instead.
        return "TYPE_PROJECT_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_5a3 : "TYPE_ME_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_561 : "TYPE_INBOX_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_57b : "TYPE_CHAT_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_4a5 : "TYPE_CALENDAR_FEATURE".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_49e : "TYPE_VIDEO_MEETING".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_651 : "TYPE_HISTORY".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_4b9 : "TYPE_TODO".equals(feature.featureType) ? R.drawable.ic_home_feature_manager_631 : "TYPE_PAN".equals(feature.featureType) ? R.drawable.ic_custom_navigation_helper_653 : i;
    }

    public static int getFeatureIconRes(Feature feature) {
        // Organization features get their icon from their url and all others from their type; a
        // null or unmatched feature gets this default icon.
        int i = R.drawable.ic_home_feature_manager_6d9;
        return feature == null ? i : "TYPE_ORG_FEATURE".equals(feature.featureType) ? resolveOrgIconLarge(feature, i) : getTypeIconRes(feature, i);
    }

    public static String getFeatureName(Context context, Feature feature) {
        // Organization features keep their own name. The project feature's label depends on
        // GrayscaleFeatures.isAlwaysAllowed. A null feature or an unknown type gives "".
        return feature != null ? "TYPE_ORG_FEATURE".equals(feature.featureType) ? feature.name : "TYPE_PROJECT_FEATURE".equals(feature.featureType) ? context.getString(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_home_feature_manager_14a2 : R.string.text_home_feature_manager_c24) : "TYPE_ME_FEATURE".equals(feature.featureType) ? context.getString(R.string.label_home_feature_manager_1057) : "TYPE_INBOX_FEATURE".equals(feature.featureType) ? context.getString(R.string.notification) : "TYPE_CHAT_FEATURE".equals(feature.featureType) ? context.getString(R.string.label_home_feature_manager_7d5) : "TYPE_CALENDAR_FEATURE".equals(feature.featureType) ? context.getString(R.string.label_custom_navigation_helper_7a4) : "TYPE_VIDEO_MEETING".equals(feature.featureType) ? context.getString(R.string.label_home_feature_manager_160b) : "TYPE_HISTORY".equals(feature.featureType) ? context.getString(R.string.text_history_fragment_c81) : "TYPE_TODO".equals(feature.featureType) ? context.getString(R.string.label_home_feature_manager_155c) : "TYPE_PAN".equals(feature.featureType) ? context.getString(R.string.label_home_feature_manager_161d) : "" : "";
    }

    private static int getInServiceCount(String organizationId) {
        // Returns 4 until saveFeatures stores a count for this organization.
        return SharedPrefProvider.getAppSharedPref().getInt(getInServiceCountKey(organizationId), 4);
    }

    private static int resolveOrgIconLarge(Feature feature, int i) {
        Uri parse = Uri.parse(feature.url);
        String uri = parse.toString();
        // Only urls with the exampleapp scheme are checked, in this order: dashboard, members,
        // analytics. Any other url returns i.
        if ("exampleapp".equals(parse.getScheme())) {
            if (ProjectGroup.isDashboardUrl(uri)) {
                return R.drawable.ic_home_feature_manager_6ef;
            }
            if (ProjectGroup.isOrganizationMembersUrl(uri)) {
                return R.drawable.ic_home_feature_manager_6e8;
            }
            if (ProjectGroup.isAnalyticsUrl(uri)) {
                return R.drawable.ic_home_feature_manager_6ec;
            }
        }
        return i;
    }

    private static int resolveOrgIconSmall(Feature feature, int i) {
        Uri parse = Uri.parse(feature.url);
        String uri = parse.toString();
        // Here analytics is checked before members; the order only matters for a url that both
        // checks accept.
        if ("exampleapp".equals(parse.getScheme())) {
            if (ProjectGroup.isDashboardUrl(uri)) {
                return R.drawable.ic_home_feature_manager_5e8;
            }
            if (ProjectGroup.isAnalyticsUrl(uri)) {
                return R.drawable.ic_home_feature_manager_5b4;
            }
            if (ProjectGroup.isOrganizationMembersUrl(uri)) {
                return R.drawable.ic_home_feature_manager_58c;
            }
        }
        return i;
    }

    private static ObservableSource fallbackFeatures(Throwable th) throws Exception {
        // The fallback emits only the built-in features, without the saved order, merging or
        // visibility filtering.
        return Observable.just(BuiltInFeaturesProvider.INSTANCE.getBuiltInFeatures());
    }

    private static boolean isVisibleFeature(String organizationId, Feature feature) throws Exception {
        // Outside the personal workspace only the history feature is hidden.
        if (!OrganizationLogic.isPersonalWorkspaceId(organizationId)) {
            return "history_feature_id".equals(feature.id) ^ true;
        }
        // In the personal workspace the history, me and chat features are hidden.
        if (!"history_feature_id".equals(feature.id) && !feature.id.equals("me_feature_id") && !feature.id.equals("chat_feature_id")) {
            return true;
        }
        return false;
    }

    // A todo kit app is replaced by the built-in todo feature; without one the built-in is dropped.
    // The features of the first three kit apps are then moved to the front.
    private static List<Feature> sortFeatures(List<Feature> features, List kitApps) throws Exception {
        int count;
        boolean removedTodoApp = false;
        Feature todoFeature = null;
        Iterator<Feature> iterator = features.iterator();
        while (iterator.hasNext()) {
            Feature feature = iterator.next();
            if ("todo".equals(feature.appName)) {
                iterator.remove();
                removedTodoApp = true;
            } else if ("TYPE_TODO".equals(feature.featureType)) {
                todoFeature = feature;
            }
        }
        if (!removedTodoApp && todoFeature != null) {
            features.remove(todoFeature);
        }
        if (kitApps.isEmpty()) {
            return features;
        }
        // Only the first three kit apps affect the order. For example, with five kit apps only
        // apps 0 to 2 add sort keys.
        if (kitApps.size() > 3) {
            count = 3;
        } else {
            count = kitApps.size();
        }
        ComparatorChain comparatorChain = ComparatorChain.emptyFor(Feature.class);
        for (int i = 0; i < count; i++) {
            final String featureId = ((KitApp) kitApps.get(i)).getFeatureId();
            comparatorChain = comparatorChain.addDescending((Function1<Feature, Comparable>) feature -> matchesFeatureId(featureId, feature));
        }
        // Collections.sort is stable, so features that match no kit app keep their relative order
        // behind the matched ones.
        Collections.sort(features, comparatorChain.asComparator());
        return features;
    }

    private static List getVisibleFeatures(String organizationId, List list) throws Exception {
        return takeVisibleFeatures(organizationId, list);
    }

    private static List getHiddenFeatures(String organizationId, List list) throws Exception {
        return takeHiddenFeatures(organizationId, list);
    }

    /**
     * Features named in the saved keys come first, in key order, followed by the rest in loaded
     * order. Keys with no loaded feature are skipped. A repeated key adds the feature twice, which
     * distinct() later collapses. features is modified.
     */
    private static ObservableSource orderByCustomKeys(List customKeys, List features) throws Exception {
        ArrayList arrayList = new ArrayList();
        Iterator it = customKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Iterator featureIterator = features.iterator();
            while (featureIterator.hasNext()) {
                Feature feature = (Feature) featureIterator.next();
                if (key.equals(feature.id)) {
                    arrayList.add(feature);
                }
            }
        }
        // The features moved to the front are removed from features before the remaining ones are
        // appended, so each appears only once from this step.
        features.removeAll(arrayList);
        arrayList.addAll(features);
        return Observable.just(arrayList);
    }

    private static void loadFeatureAvatar(ImageView imageView, Feature feature) {
        // A background and a 3 dp elevation are set before the remote avatar is requested, so the
        // frame shows while the image loads.
        imageView.setBackgroundResource(R.drawable.ic_home_feature_manager_128);
        ViewCompat.setElevation(imageView, DensityUtil.dpToPx(imageView.getContext(), 3.0f));
        ImageLoaderHelper.getImageLoader().displayImage(feature.avatarUrl, imageView);
    }

    public Observable<List<Feature>> observeHiddenFeatures(final String organizationId) {
        // The list is loaded as for the organization detail page, so the members feature never
        // appears among the hidden features.
        return loadFeatureList(organizationId, true).map(list -> getHiddenFeatures(organizationId, list));
    }

    private Observable<List<Feature>> loadCustomFeatures(String organizationId, List<String> list) {
        // Saved ids change only the order; the full loadFeatures pipeline still decides which
        // features exist.
        return loadFeatures(organizationId).flatMap(features -> orderByCustomKeys(list, features));
    }

    public static void setFeatureImage(final Feature feature, final ImageView imageView) {
        // Does nothing when either argument is null. The Runnable runs synchronously here and is
        // only a shared way to load the remote avatar.
        if (feature != null && imageView != null) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    HomeFeatureManager.loadFeatureAvatar(imageView, feature);
                }
            };
            if ("TYPE_ORG_FEATURE".equals(feature.featureType)) {
                // 0 is passed as the fallback so that a result of 0 means no built-in small icon
                // matched.
                int resolveOrgIconSmall = resolveOrgIconSmall(feature, 0);
                if (resolveOrgIconSmall != 0) {
                    imageView.setImageResource(resolveOrgIconSmall);
                    return;
                } else {
                    runnable.run();
                    return;
                }
            }
            int typeIconSmallRes = getTypeIconSmallRes(feature, 0);
            if (typeIconSmallRes != 0) {
                imageView.setImageResource(typeIconSmallRes);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Stores the ids joined with commas (a, b, c becomes "a,b,c") together with the visible count
     * inServiceCount. The list must not be empty, because the trailing comma is removed from the last position.
     */
    public void saveFeatures(String organizationId, List<Feature> list, int inServiceCount) {
        StringBuilder sb = new StringBuilder();
        for (Feature feature : list) {
            sb.append(feature.id);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        // Both values go under keys that end in the organization id; apply writes them
        // asynchronously.
        SharedPrefProvider.getAppSharedPref().edit().putString(getCustomTabKey(organizationId), sb.toString()).putInt(getInServiceCountKey(organizationId), inServiceCount).apply();
    }

    public Observable<List<Feature>> observeVisibleFeatures(final String organizationId) {
        return loadFeatureList(organizationId, true).map(list -> getVisibleFeatures(organizationId, list));
    }

    public static Drawable getFeatureDrawable(Context context, Feature feature, boolean isSelected) {
        if (context == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not change other users of the
        // same resource. Selected features are tinted blue and all others grey.
        Drawable drawable = context.getDrawable(getFeatureIconRes(feature));
        if (drawable == null) {
            return null;
        }
        Drawable mutate = drawable.mutate();
        if (isSelected) {
            mutate.setTint(context.getResources().getColor(R.color.tb_color_blue));
        } else {
            mutate.setTint(context.getResources().getColor(com.lanvaza.todo.R.color.tb_color_grey_22));
        }
        return mutate;
    }

    public Observable<List<Feature>> loadFeatureList(final String organizationId, final boolean orgDetailPage) {
        List<String> asList;
        // Ids saved as "a,b" give the list [a, b]; an empty string gives null, and then the
        // default loadFeatures path is used.
        String savedKeys = SharedPrefProvider.getAppSharedPref().getString(getCustomTabKey(organizationId), "");
        String[] split = !ValidationUtils.isEmpty(savedKeys) ? savedKeys.split(",") : null;
        if (split != null && split.length != 0) {
            asList = Arrays.asList(split);
        } else {
            asList = null;
        }
        // distinct collapses features that repeated saved ids added twice. The page filter runs
        // after that, and any error in the pipeline is replaced by the built-in list.
        return (asList != null ? loadCustomFeatures(organizationId, asList) : loadFeatures(organizationId))
                .flatMap(Observable::fromIterable).distinct()
                .filter(feature -> shouldKeepFeature(orgDetailPage, feature)).toList().toObservable()
                .onErrorResumeNext(e -> {
                    return fallbackFeatures(e);
                });
    }
}
