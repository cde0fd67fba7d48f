/*
 * Routes links, shared items, inbox messages and view intents to the app's screens. Incoming VIEW
 * intents with web links are rewritten by resolveHttpUri into custom-scheme "type:id" uris and
 * passed to dispatchUri, which hands the uri to a chain of resolvers. Custom-scheme intents skip
 * that rewrite. A shared item is either a bare id, dispatched the same way, or a url whose next
 * parameter is parsed into a type and id. That id is fetched by fetchRouteTarget, wrapped in a
 * KeyValueEntry and opened in the matching detail activity, and a failed fetch falls back to a web
 * authentication page. The other public methods build explicit intents for detail, home,
 * field-edit, add-task and web-view screens, and every member is static with no shared state
 * beyond the log tag.
 */
package app.deeplink;

import activity.KeyValueEntry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.UrlMatcher;
import app.chain.ResponsibilityChain;
import com.lanvaza.lanvaza.navigator.MemberResolver;
import com.lanvaza.lanvaza.navigator.OrgPluginResolver;
import com.lanvaza.lanvaza.navigator.DetailResolver;
import com.lanvaza.lanvaza.navigator.WorkListResolver;
import app.core.EntryRepository;
import app.core.EventLogic;
import app.core.PostRepository;
import app.core.ProjectGroup;
import app.core.ShareContentLogic;
import app.core.TaskRepository;
import schedulers.SchedulerProvider;
import app.testcase.TestCaseManager;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.response.JwtAuthRes;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Event;
import com.lanvaza.model.Message;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Share;
import com.lanvaza.model.Task;
import com.lanvaza.model.TestCase;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.login.WelcomeActivity;
import com.lanvaza.lanvaza.customfield.OutSourceFieldEditActivity;
import com.lanvaza.lanvaza.entry.EntryDetailActivity;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity;
import com.lanvaza.lanvaza.others.CommonBrowserActivity;
import com.lanvaza.lanvaza.post.PostDetailActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.task.AddTaskActivity;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.testcase.TestCaseDetailActivity;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkHandler {
    /**
     * Log tag used by the debug logging in parseTypeAndId and dispatchUri.
     */
    private static final String TAG = "y";

    /**
     * Packs a fetched object into the KeyValueEntry that launchDetail reads: the route type goes
     * to key, the id to label, the detail activity class to type, the object to value, and
     * getObjectName's display text to hint.
     */
    private static Object buildRouteTarget(String type, String id, Class<?> cls, Object obj) throws Exception {
        String objectName = getObjectName(obj);
        KeyValueEntry keyValueEntry = new KeyValueEntry();
        keyValueEntry.value = obj;
        keyValueEntry.key = type;
        keyValueEntry.label = id;
        keyValueEntry.type = cls;
        keyValueEntry.hint = objectName;
        return keyValueEntry;
    }

    /**
     * Success callback of fetchAndOpen; it runs on the main thread because of the observeOn there,
     * so starting an activity is allowed.
     */
    private static void openRouteTarget(Context context, String type, KeyValueEntry keyValueEntry) throws Exception {
        launchDetail(context, type, keyValueEntry);
    }

    /**
     * Error callback of fetchAndOpen. The throwable is not inspected, so any fetch failure,
     * including an unsupported type, retries the original share url as an invite link, which may
     * open web authentication.
     */
    private static void onRouteTargetError(Context context, String shareUrl, Throwable th) throws Exception {
        handleInviteCode(context, shareUrl);
    }

    // Turns an http(s) link into a lanvaza:// uri when its path names a known object
    private static Uri resolveHttpUri(Uri uri) throws Exception {
        String path = uri.getPath();
        if (ValidationUtils.isEmpty(path)) {
            return uri;
        }
        // This branch applies only when "project" is absent. For example, "/x/task/abc_1" gives
        // type "task" and id "abc_1", while "/project/p1/task/t2" goes to parseTypeAndId instead.
        if (!path.contains("project") && path.contains("task")) {
            Matcher matcher = Pattern.compile("/(task)/(\\w+)").matcher(path);
            String type;
            String taskId;
            if (matcher.find()) {
                type = matcher.group(1);
                taskId = matcher.group(2);
            } else {
                type = "";
                taskId = "";
            }
            LogUtils.info("handleUriHttp", "taskId ===>" + taskId);
            // With no /task/<id> segment, the http uri is returned unchanged.
            if (!ValidationUtils.isEmpty(taskId)) {
                uri = buildLanvazaUri(type, taskId);
            }
        } else {
            // The path is parsed first, but the three UrlMatcher checks take precedence over that
            // result, tried in the order works, members-all, profile. The parsed type and id are
            // used only when none of them match, and if either is empty the http uri goes on
            // unchanged.
            String[] typeAndId = parseTypeAndId(path);
            String type = typeAndId[0];
            String typeId = typeAndId[1];
            String url = uri.toString();
            if (UrlMatcher.isWorksUrl(url)) {
                uri = UrlMatcher.buildWorksUri(url);
            } else if (UrlMatcher.isMembersAllUrl(url)) {
                uri = UrlMatcher.buildMembersUri(url);
            } else if (UrlMatcher.isProfileUrl(url)) {
                uri = UrlMatcher.buildProfileUri(url);
            } else if (!ValidationUtils.isEmpty(type) && !ValidationUtils.isEmpty(typeId)) {
                uri = buildLanvazaUri(type, typeId);
            }
        }
        return uri;
    }

    /**
     * Adapter used by flatMapCompletable in resolveAndDispatch.
     */
    private static CompletableSource resolveDeepLink(Context context, Uri uri) throws Exception {
        return dispatchUri(context, uri);
    }

    // Decides whether an error completes the stream silently
    private static boolean passFlag(boolean completeOnError, Throwable th) throws Exception {
        // The throwable is ignored, so every error type is treated alike: handleViewIntent passes
        // true and handleViewIntentNoError passes false.
        return completeOnError;
    }

    /**
     * Runs on the main thread once authenticateAndOpen's JWT call emits. AccountLogic combines the
     * verify token with the redirect url into the page that CommonBrowserActivity loads through
     * the "loadUrl" extra.
     */
    private static void openWebAuth(AccountLogic accountLogic, String redirectUrl, Context context, JwtAuthRes jwtAuthRes) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", accountLogic.getWebAuthUrl(jwtAuthRes.getVerify(), redirectUrl));
        ActivityNavigator.startActivityWithExtras(context, CommonBrowserActivity.class, bundle);
    }

    public static void startViewIntent(Context context, String url, String organizationId, String organizationName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(UrlMatcher.appendOrganization(url, organizationId, organizationName)));
        // When the receiving activity already exists in the task, these flags clear what lies
        // above it and reuse that instance instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns a two-element array of type and id, never null; both elements are empty strings when
     * no known type segment matches. Because \w+ stops at characters such as '-', "/task/ab-cd"
     * yields id "ab".
     */
    private static String[] parseTypeAndId(String path) {
        String type;
        String typeId;
        LogUtils.debug(TAG, "path:" + path);
        Matcher matcher = Pattern.compile("/(project|task|event|post|work|entry|testcase)/(\\w+)").matcher(path);
        if (matcher.find()) {
            type = matcher.group(1);
            typeId = matcher.group(2);
            // A project followed by a nested object lets the second match win. For example,
            // "/project/p1/task/t2" gives task and t2, while "/project/p1" alone gives project and
            // p1.
            if ("project".equals(type) && matcher.find()) {
                type = matcher.group(1);
                typeId = matcher.group(2);
            }
        } else {
            type = "";
            typeId = type;
        }
        LogUtils.debug(TAG, "type:" + type + " typeId:" + typeId);
        return new String[]{type, typeId};
    }

    /**
     * Shared by the inbox openers: the detail screen receives the message's object id, the message
     * itself, and an origin marker of FROM_INBOX.
     */
    private static void openMessageTarget(Context context, Message message, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("data_obj_id", message.get_objectId());
        intent.putExtra("DATA_MESSAGE", message);
        intent.putExtra("KEY_FROM", "FROM_INBOX");
        context.startActivity(intent);
    }

    public static void openEntryMessage(Context context, Message message) {
        openMessageTarget(context, message, EntryDetailActivity.class);
    }

    public static void openEventMessage(Context context, Message message) {
        openMessageTarget(context, message, EventDetailActivity.class);
    }

    public static void openPostById(Context context, String postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("data_obj_id", postId);
        context.startActivity(intent);
    }

    public static void openPostMessage(Context context, Message message) {
        openMessageTarget(context, message, PostDetailActivity.class);
    }

    public static void openProjectMessage(Context context, Message message) {
        openMessageTarget(context, message, ProjectDetailActivity.class);
    }

    public static void openTaskMessage(Context context, Message message) {
        openMessageTarget(context, message, TaskDetailActivity.class);
    }

    public static void openTestCaseMessage(Context context, Message message) {
        openMessageTarget(context, message, TestCaseDetailActivity.class);
    }

    public static void openWebView(Context context, String url) {
        // No-op when the context is null or the url is null or empty.
        if (context != null && !TextUtils.isEmpty(url)) {
            BridgeWebViewActivity.launchForResult(context, url, "", true, true);
        }
    }

    public static void openWorkMessage(Context context, Message message) {
        openMessageTarget(context, message, WorkPreviewActivity.class);
    }

    public static void restartApp(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TASK drops the current back stack. The launch is handed to the system before the
        // process is killed, so a fresh HomeActivity starts in a new process.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public static void openHome(Context context) {
        openHomeWithCategory(context, null);
    }

    public static void openHomeWithCategory(Context context, String category) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null category adds none; openHome uses this path.
        if (category != null) {
            intent.addCategory(category);
        }
        context.startActivity(intent);
    }

    /**
     * The result returns to the activity's onActivityResult under requestCode; the field's
     * external url is loaded as "loadUrl", and the field itself travels as "custom_field".
     */
    public static void startFieldEditFromActivity(Activity activity, int requestCode, CustomField customField) {
        Intent intent = new Intent(activity, OutSourceFieldEditActivity.class);
        intent.putExtra("title", customField.getName());
        intent.putExtra("loadUrl", customField.getExternalUrl());
        intent.putExtra("custom_field", customField);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFieldEditFromFragment(Fragment fragment, int requestCode, CustomField customField) {
        // The intent is built from the fragment's host activity, but starting it through the
        // fragment delivers the result to the fragment.
        Intent intent = new Intent(fragment.getActivity(), OutSourceFieldEditActivity.class);
        intent.putExtra("title", customField.getName());
        intent.putExtra("loadUrl", customField.getExternalUrl());
        intent.putExtra("custom_field", customField);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static void trackOpenEvent(String type) {
        // "work" is reported as "file", the same value launchDetail records.
        Analytics.newEvent().put(R.string.a_event_open, "work".equals(type) ? "file" : type).putResource(R.string.a_eprop_segment, R.string.a_open_segment_share).putResource(R.string.a_eprop_category, R.string.a_category_deep_link).putResource(R.string.a_eprop_page, R.string.a_page_link).track(R.string.a_open);
    }

    public static void authenticateAndOpen(Context context, String redirectUrl) {
        AccountLogic accountLogic = new AccountLogic();
        accountLogic.getJwtAuth().observeOn(SchedulerProvider.mainThread()).subscribe(jwtAuthRes -> openWebAuth(accountLogic, redirectUrl, context, jwtAuthRes));
    }

    public static void startAddTaskFromActivity(Activity activity, String taskType, Project project, int requestCode) {
        // A null activity starts nothing; the two arguments between project and taskType are
        // passed as null.
        if (activity != null) {
            AddTaskActivity.startWithDefaults(activity, project, null, null, taskType, requestCode);
        }
    }

    public static void startAddTaskFromFragment(Fragment fragment, String taskType, Project project, int requestCode) {
        if (fragment != null) {
            AddTaskActivity.startFromFragmentWithDefaults(fragment, project, null, null, taskType, requestCode);
        }
    }

    public static Uri buildLanvazaUri(String type, String id) {
        return Uri.parse("lanvaza://".concat(type).concat(":").concat(id));
    }

    /**
     * Maps a route type to a fetch source and a detail screen. "works" loads a project but opens
     * WorkCollectionActivity, with the id later added as "parentId" by launchDetail. Only the
     * testcase source is given the io scheduler here. Any other type returns an error stream,
     * which in fetchAndOpen triggers the invite fallback.
     */
    public static Observable<KeyValueEntry> fetchRouteTarget(String type, String id) {
        Observable source;
        Class<?> cls;
        if ("task".equals(type)) {
            source = new TaskRepository().getTaskByIdOnly(id);
            cls = TaskDetailActivity.class;
        } else if ("event".equals(type)) {
            source = new EventLogic().getEvent(id).toObservable();
            cls = EventDetailActivity.class;
        } else if ("post".equals(type)) {
            source = new PostRepository().getPostOrDefault(id);
            cls = PostDetailActivity.class;
        } else if ("entry".equals(type)) {
            source = new EntryRepository().getEntry(id);
            cls = EntryDetailActivity.class;
        } else if ("work".equals(type)) {
            source = new WorkLogic().getWork(id);
            cls = WorkPreviewActivity.class;
        } else if ("project".equals(type)) {
            source = new ProjectGroup().getProjectById(id);
            cls = ProjectDetailActivity.class;
        } else if ("works".equals(type)) {
            source = new ProjectGroup().getProjectById(id);
            cls = WorkCollectionActivity.class;
        } else if ("testcase".equals(type)) {
            source = new TestCaseManager(id).getTestCase().subscribeOn(SchedulerProvider.io()).toObservable();
            cls = TestCaseDetailActivity.class;
        } else {
            return Observable.error(new RuntimeException("unsupported type"));
        }
        // Each emitted object becomes one KeyValueEntry carrying the type, id and class chosen
        // above.
        return source.map(obj -> buildRouteTarget(type, id, cls, obj));
    }

    /**
     * Chooses the display text stored as hint, checking types in order. An unmatched type or a
     * null object yields "", since instanceof is false for null.
     */
    private static String getObjectName(Object obj) {
        if (obj instanceof Project) {
            return ((Project) obj).getName();
        }
        if (obj instanceof Task) {
            return ((Task) obj).getContent();
        }
        if (obj instanceof Post) {
            return ((Post) obj).getTitle();
        }
        if (obj instanceof Event) {
            return ((Event) obj).getTitle();
        }
        if (obj instanceof Work) {
            return ((Work) obj).getName();
        }
        if (obj instanceof Entry) {
            return ((Entry) obj).getContent();
        }
        return obj instanceof TestCase ? ((TestCase) obj).getTitle() : "";
    }

    public static Intent buildDetailIntent(Context context, KeyValueEntry keyValueEntry) {
        Intent intent = new Intent(context, keyValueEntry.type);
        // The fetched value must be Serializable, otherwise this cast throws ClassCastException.
        intent.putExtra("data_obj", (Serializable) keyValueEntry.value);
        return intent;
    }

    public static void handleShare(Context context, Share share) {
        if (context != null && share != null && !ValidationUtils.isEmpty(share.getUrl())) {
            // This renames the type on the caller's Share object, so "file" shares follow the
            // "work" route in fetching and dispatch.
            if ("file".equals(share.getType())) {
                share.setType("work");
            }
            String url = share.getUrl();
            // matches requires the whole url to be word characters. "abc123" is therefore opened
            // as a bare id of the share's type, while anything containing ':' or '/' goes to
            // handleShareUrl.
            if (url.matches("\\w+")) {
                openTypedLink(context, share.getType(), url);
            } else {
                handleShareUrl(context, url);
            }
        }
    }

    static void launchDetail(Context context, String type, KeyValueEntry keyValueEntry) {
        Intent buildDetailIntent = buildDetailIntent(context, keyValueEntry);
        // Collection screens receive the project id as their parent id.
        if ("works".equals(type)) {
            buildDetailIntent.putExtra("parentId", keyValueEntry.label);
        }
        context.startActivity(buildDetailIntent);
        // Recorded only after startActivity returns, with "work" reported as "file".
        Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_inbox_content).put(R.string.a_event_open, "work".equals(type) ? "file" : type).putResource(R.string.a_eprop_control, R.string.a_segment_inbox).putResource(R.string.a_eprop_category, R.string.a_category_all).track(R.string.a_open);
    }

    static void openWelcome(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    private static void handleInviteCode(Context context, String url) {
        // A blank url or blank next parameter does nothing.
        if (!ValidationUtils.isBlank(url)) {
            String nextParam = ShareContentLogic.getNextParam(url);
            if (!ValidationUtils.isBlank(nextParam)) {
                authenticateAndOpen(context, nextParam);
            }
        }
    }

    public static void handleShareUrl(Context context, String url) {
        String nextParam = ShareContentLogic.getNextParam(url);
        // A null next parameter does nothing, the same test canHandleShareUrl applies. "invite" is
        // matched anywhere in the url, not only in the path.
        if (nextParam != null) {
            if (url.contains("invite")) {
                handleInviteUrl(context, nextParam);
            } else {
                fetchAndOpen(context, nextParam, url);
            }
        }
    }

    private static void handleInviteUrl(Context context, String nextParam) {
        // The type and id come from a url nested inside the next parameter, not from the parameter
        // itself.
        String nextUrlParam = ShareContentLogic.getNextUrlParam(nextParam);
        String[] parseTypeAndId = parseTypeAndId(nextUrlParam);
        String type = parseTypeAndId[0];
        String typeId = parseTypeAndId[1];
        trackOpenEvent(type);
        // ignoreElements drops the resolved project id, and concatWith subscribes to the dispatch
        // only after the QR-code resolution completes; if that resolution errors, nothing is
        // dispatched.
        new ProjectGroup().resolveQrCodeToProjectId(nextParam).ignoreElements().concatWith(dispatchUri(context, buildLanvazaUri(type, typeId))).subscribe();
    }

    private static void openTypedLink(Context context, String type, String id) {
        // Nothing is opened until this subscribe call runs the chain.
        dispatchUri(context, buildLanvazaUri(type, id)).subscribe();
    }

    private static void fetchAndOpen(Context context, String nextParam, String url) {
        String[] parseTypeAndId = parseTypeAndId(nextParam);
        String type = parseTypeAndId[0];
        // observeOn moves both callbacks to the main thread, where activities can be started.
        fetchRouteTarget(type, parseTypeAndId[1]).observeOn(SchedulerProvider.mainThread()).subscribe(keyValueEntry -> openRouteTarget(context, type, keyValueEntry), th -> onRouteTargetError(context, url, th));
    }

    private static Completable resolveAndDispatch(Context context, Uri uri, boolean completeOnError) {
        // fromCallable defers resolveHttpUri until subscription. Errors from resolution or from
        // dispatch both reach onErrorComplete, which swallows them only when completeOnError is
        // true.
        return Single.fromCallable(() -> resolveHttpUri(uri)).flatMapCompletable(resolvedUri -> resolveDeepLink(context, resolvedUri)).onErrorComplete(th -> passFlag(completeOnError, th));
    }

    public static Completable handleViewIntent(Context context, Intent intent) {
        Completable completed = Completable.complete();
        if (intent == null) {
            return completed;
        }
        // Intents other than a VIEW with data return completed without dispatching anything.
        if (!"android.intent.action.VIEW".equals(intent.getAction()) || intent.getData() == null) {
            return completed;
        }
        Uri data = intent.getData();
        // The host check comes before the scheme check. Custom-scheme uris skip resolveHttpUri and
        // onErrorComplete, so their dispatch errors reach the subscriber even in this method.
        if (UrlMatcher.isHost(data.getHost())) {
            return resolveAndDispatch(context, data, true);
        }
        if ("lanvaza".equals(data.getScheme())) {
            return dispatchUri(context, data);
        }
        return resolveAndDispatch(context, data, true);
    }

    public static Completable handleViewIntentNoError(Context context, Intent intent) {
        Completable completed = Completable.complete();
        if (intent == null) {
            return completed;
        }
        if (!"android.intent.action.VIEW".equals(intent.getAction()) || intent.getData() == null) {
            return completed;
        }
        Uri data = intent.getData();
        if (UrlMatcher.isHost(data.getHost())) {
            // Passing false lets resolution and dispatch errors reach the subscriber instead of
            // completing.
            return resolveAndDispatch(context, data, false);
        }
        if ("lanvaza".equals(data.getScheme())) {
            return dispatchUri(context, data);
        }
        return resolveAndDispatch(context, data, false);
    }

    /**
     * Opens a VIEW intent's link like handleViewIntentNoError: a failure to resolve the link
     * reaches the subscriber's error handler instead of completing silently.
     */
    public static Completable startIntent(Context context, Intent intent) {
        return handleViewIntentNoError(context, intent);
    }

    private static Completable dispatchUri(Context context, Uri uri) {
        LogUtils.debug(TAG, uri);
        // The resolvers are passed in this fixed order with the browser resolver last, so
        // reordering the arguments changes the sequence the chain receives.
        return ResponsibilityChain.INSTANCE.chain(new ThoughtsResolver().resolve(context, uri), new OrgPluginResolver().resolveOrgPlugin(context, uri), new WorkListResolver().resolve(context, uri), new MemberResolver().resolve(context, uri), new AccountAuthResolver().resolve(context, uri), new DetailResolver().resolveUri(context, uri), new EntityUriResolver().resolve(context, uri), new MeetingUriResolver().resolve(context, uri), new BrowserUriResolver().resolve(context, uri));
    }

    public static boolean canHandleShareUrl(String url) {
        // True exactly when handleShareUrl would act on the url.
        return ShareContentLogic.getNextParam(url) != null;
    }
}
