/*
 * Routes web links, shared items, inbox messages and incoming view intents to the app's screens,
 * using only static methods and no shared state beyond the log tag. Intents go through
 * handleIntent or handleIntentSilently, where handleHttpUri rewrites web paths into lanvaza URIs
 * with parseTypeAndId and buildLanvazaUri, and resolveUri then hands the URI to a chain of
 * resolvers. Shared items enter at openShare, which sends a bare id to that same chain and a full
 * URL to openLink. openLink either waits for an invite lookup and then resolves, or loads the
 * object with resolveDetail and opens it through openDetailData, falling back to a web-auth
 * browser page when loading fails.
 */
package com.lanvaza.lanvaza.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lanvaza.account.logic.AccountLogic;
import app.testcase.TestCaseManager;
import com.lanvaza.logic.EntryLogic;
import app.core.EventLogic;
import app.core.ProjectGroup;
import com.lanvaza.logic.PostLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.TaskLogic;
import app.core.ShareContentLogic;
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
import com.lanvaza.lanvaza.comment.DetailData;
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
import app.common.Analytics;
import app.common.UrlMatcher;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.responsibilitychain.RxResponsibilityChain;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Navigator {
    private static final String TAG = "Navigator";

    /**
     * UrlMatcher.appendOrganization adds the team id and token to the URL, and any activity that
     * handles VIEW may receive it. CLEAR_TOP with SINGLE_TOP means an existing instance of the
     * target in the task is brought forward with the activities above it cleared, instead of a new
     * copy being stacked.
     */
    public static void openUrl(Context context, String url, String teamId, String jwt) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(UrlMatcher.appendOrganization(url, teamId, jwt)));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Finds the first /type/id segment for the seven listed types. When that first match is a
     * project, a later match replaces it, so a nested item wins. Example: "/project/p1/task/t1"
     * gives {"task","t1"}, "/project/p1" keeps {"project","p1"}, and a path with no match gives
     * two empty strings. Ids are \w+, so they stop at the first character outside letters, digits
     * and underscore.
     */
    private static String[] parseTypeAndId(String path) {
        Logger.debug(TAG, "path:" + path);
        Pattern pattern = Pattern.compile("/(project|task|event|post|work|entry|testcase)/(\\w+)");
        Matcher matcher = pattern.matcher(path);
        String type = "";
        String typeId = "";

        if (matcher.find()) {
            type = matcher.group(1);
            typeId = matcher.group(2);

            if ("project".equals(type) && matcher.find()) {
                type = matcher.group(1);
                typeId = matcher.group(2);
            }
        }
        Logger.debug(TAG, "type:" + type + " typeId:" + typeId);
        return new String[]{type, typeId};
    }


    /**
     * Every inbox route uses these three extras: the message's object id, the message itself and
     * an origin marker. Each detail screen opened from the inbox therefore receives the same keys.
     */
    private static void startMessageActivity(Context context, Message message, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("data_obj_id", message.get_objectId());
        intent.putExtra("DATA_MESSAGE", message);
        intent.putExtra("KEY_FROM", "FROM_INBOX");
        context.startActivity(intent);
    }

    public static void openEntryFromMessage(Context context, Message message) {
        startMessageActivity(context, message, EntryDetailActivity.class);
    }

    public static void openEventFromMessage(Context context, Message message) {
        startMessageActivity(context, message, EventDetailActivity.class);
    }

    /**
     * Starts the post screen with only the id, without the message or the origin marker that
     * openPostFromMessage adds.
     */
    public static void openPostDetail(Context context, String postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("data_obj_id", postId);
        context.startActivity(intent);
    }

    public static void openPostFromMessage(Context context, Message message) {
        startMessageActivity(context, message, PostDetailActivity.class);
    }

    public static void openProjectFromMessage(Context context, Message message) {
        startMessageActivity(context, message, ProjectDetailActivity.class);
    }

    public static void openTaskFromMessage(Context context, Message message) {
        startMessageActivity(context, message, TaskDetailActivity.class);
    }

    public static void openTestCaseFromMessage(Context context, Message message) {
        startMessageActivity(context, message, TestCaseDetailActivity.class);
    }

    /**
     * A null context or an empty URL is ignored rather than launching a blank page.
     */
    public static void openBridgeWebPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        BridgeWebViewActivity.launchForResult(context, url, "", true, true);
    }

    public static void openWorkFromMessage(Context context, Message message) {
        startMessageActivity(context, message, WorkPreviewActivity.class);
    }

    /**
     * Home is started in a fresh, cleared task, and then the current process is killed and the VM
     * exits. No code after this call runs in the current process.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void openHome(Context context) {
        openHomeWithCategory(context, null);
    }

    /**
     * The category is added only when it is non-null, which is how openHome opens Home without
     * one. CLEAR_TOP with SINGLE_TOP brings an existing Home forward instead of stacking another.
     */
    public static void openHomeWithCategory(Context context, String category) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (category != null) {
            intent.addCategory(category);
        }
        context.startActivity(intent);
    }

    /**
     * customField must be non-null. Its name and external URL become the title and the page to
     * load, and the whole field is passed too. The result comes back to the activity under
     * requestCode.
     */
    public static void openCustomFieldEdit(Activity activity, int requestCode, CustomField customField) {
        Intent intent = new Intent(activity, OutSourceFieldEditActivity.class);
        intent.putExtra("title", customField.getName());
        intent.putExtra("loadUrl", customField.getExternalUrl());
        intent.putExtra("custom_field", customField);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same extras as openCustomFieldEdit but starts through the fragment, so the result
     * is delivered to the fragment's own onActivityResult.
     */
    public static void openCustomFieldEditFromFragment(Fragment fragment, int requestCode, CustomField customField) {
        Intent intent = new Intent(fragment.getActivity(), OutSourceFieldEditActivity.class);
        intent.putExtra("title", customField.getName());
        intent.putExtra("loadUrl", customField.getExternalUrl());
        intent.putExtra("custom_field", customField);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Records a share-URL open for the given type, reporting "work" as "file". An empty type from
     * a failed parse is reported as it is.
     */
    private static void trackOpenEvent(String type) {
        Analytics.EventBuilder event = Analytics.newEvent();
        event.put(R.string.a_prop_object, TextUtils.equals("work", type) ? "file" : type);
        event.putResource(R.string.a_eprop_segment, R.string.a_ename_open_share);
        event.putResource(R.string.a_eprop_category, R.string.a_enum_category_native);
        event.putResource(R.string.a_eprop_page, R.string.a_page_share_url);
        event.track(R.string.a_event_url_open);
    }

    /**
     * A JWT auth response is fetched first, and its verify value is combined with the target URL
     * into the web-auth URL. The browser starts on the main thread once the fetch emits.
     */
    public static void openWebAuth(final Context context, final String url) {
        final AccountLogic accountLogic = new AccountLogic();
        accountLogic.getJwtAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    final Bundle bundle = new Bundle();
                    bundle.putString("loadUrl", accountLogic.getWebAuthUrl(res.getVerify(), url));
                    TransactionUtil.startActivity(context, CommonBrowserActivity.class, bundle);
                });
    }

    /**
     * A null activity is ignored. Otherwise the content and project go to AddTaskActivity's start
     * with defaults, and the result returns under requestCode.
     */
    public static void openAddTask(Activity activity, String content, Project project, int requestCode) {
        if (activity == null) {
            return;
        }
        AddTaskActivity.startWithDefaults(activity, project, null, null, content, requestCode);
    }

    /**
     * A null fragment is ignored. Otherwise this matches openAddTask, but the result is delivered
     * to the fragment.
     */
    public static void openAddTaskFromFragment(Fragment fragment, String content, Project project, int requestCode) {
        if (fragment == null) {
            return;
        }
        AddTaskActivity.startFromFragmentWithDefaults(fragment, project, null, null, content, requestCode);
    }

    public static Uri buildLanvazaUri(String type, String typeId) {
        return Uri.parse("lanvaza://".concat(type).concat(":").concat(typeId));
    }

    /**
     * Picks a loader and a target activity for each type, then maps whatever the loader emits into
     * DetailData. "project" and "works" load the same project but open different screens, and only
     * the test case loader gets an io scheduler here. Unknown types, including the empty type from
     * a failed parse, fail at once; openLinkByType turns that failure into its web fallback.
     */
    public static Observable<DetailData> resolveDetail(String type, String typeId) {
        Observable<?> observable;
        Class dataClass;
        if ("task".equals(type)) {
            dataClass = TaskDetailActivity.class;
            observable = new TaskLogic().getTask(typeId);
        } else if ("event".equals(type)) {
            dataClass = EventDetailActivity.class;
            observable = new EventLogic().getEvent(typeId).toObservable();
        } else if ("post".equals(type)) {
            dataClass = PostDetailActivity.class;
            observable = new PostLogic().getPost(typeId);
        } else if ("entry".equals(type)) {
            dataClass = EntryDetailActivity.class;
            observable = new EntryLogic().getEntry(typeId);
        } else if ("work".equals(type)) {
            dataClass = WorkPreviewActivity.class;
            observable = new WorkLogic().getWork(typeId);
        } else if ("project".equals(type)) {
            dataClass = ProjectDetailActivity.class;
            observable = new ProjectGroup().getProjectById(typeId);
        } else if ("works".equals(type)) {
            dataClass = WorkCollectionActivity.class;
            observable = new ProjectGroup().getProjectById(typeId);
        } else if ("testcase".equals(type)) {
            dataClass = TestCaseDetailActivity.class;
            observable = new TestCaseManager(typeId).getTestCase().subscribeOn(Schedulers.io()).toObservable();
        } else {
            return Observable.error(new RuntimeException("unsupported type"));
        }

        // In this mapping, dataId carries the type, dataName the raw id and dataUrl the title.
        // Example: ("task","t1") for a task with content "Fix login" yields dataId "task",
        // dataName "t1" and dataUrl "Fix login". openDetailData later reads dataName as the works
        // parentId.
        return observable.map(object -> {
            String dataName = extractTitle(object);
            DetailData data = new DetailData();
            data.dataObject = object;
            data.dataId = type;
            data.dataName = typeId;
            data.dataClass = dataClass;
            data.dataUrl = dataName;
            return data;
        });
    }

    /**
     * Reads the display text for each model class: content for tasks and entries, and title or
     * name for the rest. Any other object, or a null, gives an empty string, while a model getter
     * that returns null passes that null on.
     */
    private static String extractTitle(Object object) {
        String name = "";
        if (object instanceof Project) {
            name = ((Project) object).getName();
        } else if (object instanceof Task) {
            name = ((Task) object).getContent();
        } else if (object instanceof Post) {
            name = ((Post) object).getTitle();
        } else if (object instanceof Event) {
            name = ((Event) object).getTitle();
        } else if (object instanceof Work) {
            name = ((Work) object).getName();
        } else if (object instanceof Entry) {
            name = ((Entry) object).getContent();
        } else if (object instanceof TestCase) {
            name = ((TestCase) object).getTitle();
        }
        return name;
    }

    /**
     * dataObject is cast to Serializable, so a loaded object that is not Serializable throws
     * ClassCastException here. Only the object itself is passed, under "data_obj".
     */
    public static Intent createDetailIntent(Context context, DetailData data) {
        Intent intent = new Intent(context, data.dataClass);
        intent.putExtra("data_obj", (Serializable) data.dataObject);
        return intent;
    }

    /**
     * For "works", dataName is added as parentId. That is the project id from resolveDetail,
     * unless WorkListResolver replaced it with the query's parentId. The activity starts before
     * the open is tracked, and the open is recorded under the QR-code category with "work"
     * reported as "file".
     */
    static void openDetailData(Context context, String type, DetailData data) {
        Intent intent = createDetailIntent(context, data);
        if ("works".equals(type)) {
            intent.putExtra("parentId", data.dataName);
        }
        context.startActivity(intent);
        Analytics.EventBuilder event = Analytics.newEvent();
        event.putResource(R.string.a_eprop_page, R.string.a_page_join_project);
        event.put(R.string.a_prop_object, TextUtils.equals("work", type) ? "file" : type);
        event.putResource(R.string.a_eprop_action, R.string.a_action_open);
        event.putResource(R.string.a_eprop_category, R.string.a_enum_category_qrcode);
        event.track(R.string.a_event_url_open);
    }

    /**
     * Null context or share, and blank URLs, are ignored. A "file" type is rewritten to "work" on
     * the passed Share object itself, matching the type names resolveDetail uses.
     */
    public static void openShare(Context context, Share share) {
        if (context == null || share == null) {
            return;
        }
        if (StringUtils.isBlank(share.getUrl())) {
            return;
        }
        if ("file".equals(share.getType())) {
            share.setType("work");
        }
        String text = share.getUrl();
        // A URL made wholly of word characters is taken as a bare object id. "abc123" goes to
        // openTypedLink with the share type, while anything containing a slash or colon goes to
        // openLink.
        boolean isTypedUrl = Pattern.matches("\\w+", text);
        if (isTypedUrl) {
            openTypedLink(context, share.getType(), text);
        } else {
            openLink(context, text);
        }
    }

    static void openWelcome(Context context) {
        context.startActivity(new Intent(context, WelcomeActivity.class));
    }

    /**
     * Re-derives the next parameter from the original link and does nothing when either the link
     * or that parameter is empty. A failed load with no usable next URL therefore ends without
     * opening anything.
     */
    private static void openWebAuthFallback(Context context, String urlString) {
        if (StringUtils.isEmpty(urlString)) {
            return;
        }
        String fixedUrl = ShareContentLogic.getNextParam(urlString);
        if (StringUtils.isEmpty(fixedUrl)) {
            return;
        }
        openWebAuth(context, fixedUrl);
    }

    /**
     * A null next parameter means nothing opens; isSupportedUrl makes the same test. The invite
     * check is a substring test on the whole original link, so "invite" anywhere in it selects the
     * invite route.
     */
    public static void openLink(Context context, String urlString) {
        String fixedUrl = ShareContentLogic.getNextParam(urlString);
        if (fixedUrl == null) {
            return;
        }
        if (urlString.contains("invite")) {
            handleInviteLink(context, fixedUrl);
        } else {
            openLinkByType(context, fixedUrl, urlString);
        }
    }

    /**
     * The type and id come from the invite path, so the target can be built before the invite
     * lookup runs.
     */
    private static void handleInviteLink(Context context, String fixedUrl) {
        String id = ShareContentLogic.getNextUrlParam(fixedUrl);
        String[] typeAndId = parseTypeAndId(id);
        String type = typeAndId[0];
        String typeId = typeAndId[1];
        // Tracking runs before the invite lookup is subscribed. Because concatWith subscribes to
        // resolveUri only after the lookup completes, a failed lookup means the open is recorded
        // but no screen is resolved.
        trackOpenEvent(type);

        // Only completion of the invite lookup matters, so its emitted items are ignored.
        new ProjectLogic().resolveInviteProjectId(fixedUrl)
                .ignoreElements()
                .concatWith(resolveUri(context, buildLanvazaUri(type, typeId)))
                .subscribe();
    }

    /**
     * The type and id are combined into the lanvaza form and sent straight to the resolver chain,
     * with no object load here.
     */
    private static void openTypedLink(Context context, String type, String id) {
        resolveUri(context, buildLanvazaUri(type, id)).subscribe();
    }

    /**
     * Any error from resolveDetail, including one from an unsupported or empty type, opens the
     * web-auth fallback with the original link rather than the trimmed one.
     */
    private static void openLinkByType(Context context, String fixedUrl, String urlString) {
        String[] typeAndId = parseTypeAndId(fixedUrl);

        String type = typeAndId[0];
        String typeId = typeAndId[1];

        resolveDetail(type, typeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> openDetailData(context, type, data),
                        throwable -> {
                            openWebAuthFallback(context, urlString);
                        });
    }

    /**
     * The rewrite runs lazily inside fromCallable when the result is subscribed. Project paths,
     * and paths in the last branch, prefer UrlMatcher's works, members and profile forms over a
     * plain type:id; task paths take only a /task/id. A blank path, or no match, passes the URI
     * through unchanged. With showErrorHint false any error completes quietly; with true it
     * reaches the subscriber.
     */
    private static Completable handleHttpUri(Context context, Uri uri, boolean showErrorHint) {
        return Single.fromCallable(() -> {
            Uri target = uri;
            String path = target.getPath();
            if (StringUtils.isBlank(path)) {
                return target;
            }

            if (path.contains("project")) {
                String[] typeAndId = parseTypeAndId(path);
                String type = typeAndId[0];
                String typeId = typeAndId[1];


                String pathStr = target.toString();
                if (UrlMatcher.isWorksUrl(pathStr)) {
                    target = UrlMatcher.buildWorksUri(pathStr);
                } else if (UrlMatcher.isMembersAllUrl(pathStr)) {
                    target = UrlMatcher.buildMembersUri(pathStr);
                } else if (UrlMatcher.isProfileUrl(pathStr)) {
                    target = UrlMatcher.buildProfileUri(pathStr);
                } else if (!StringUtils.isBlank(type) && !StringUtils.isBlank(typeId)) {
                    target = buildLanvazaUri(type, typeId);
                }

            } else if (path.contains("task")) {
                Pattern pattern = Pattern.compile("/(task)/(\\w+)");
                Matcher matcher = pattern.matcher(path);
                String type = "";
                String typeId = "";
                if (matcher.find()) {
                    type = matcher.group(1);
                    typeId = matcher.group(2);

                }
                Logger.info("handleUriHttp", "taskId ===>" + typeId);
                if (!StringUtils.isEmpty(typeId)) {
                    target = Navigator.buildLanvazaUri(type, typeId);
                }
            } else {
                String[] typeAndId = parseTypeAndId(path);
                String type = typeAndId[0];
                String typeId = typeAndId[1];

                String pathStr = target.toString();
                if (UrlMatcher.isWorksUrl(pathStr)) {
                    target = UrlMatcher.buildWorksUri(pathStr);
                } else if (UrlMatcher.isMembersAllUrl(pathStr)) {
                    target = UrlMatcher.buildMembersUri(pathStr);
                } else if (UrlMatcher.isProfileUrl(pathStr)) {
                    target = UrlMatcher.buildProfileUri(pathStr);
                } else if (!StringUtils.isBlank(type) && !StringUtils.isBlank(typeId)) {
                    target = buildLanvazaUri(type, typeId);
                }
            }
            return target;
        })
                .flatMapCompletable(newUri -> resolveUri(context, newUri))
                .onErrorComplete(throwable -> !showErrorHint);
    }

    /**
     * Only VIEW intents with data are routed; anything else returns the initial completable
     * unchanged. Lanvaza hosts and foreign hosts both take the http path, and only the
     * lanvaza scheme goes straight to the resolvers.
     */
    public static Completable handleIntent(Context context, Intent intent) {
        Completable comp = Completable.complete();
        if (intent == null) {
            return comp;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            if (UrlMatcher.isHost(uri.getHost())) {
                comp = handleHttpUri(context, uri, true);
            } else if ("lanvaza".equals(uri.getScheme())) {
                comp = resolveUri(context, uri);
            }else {
                comp = handleHttpUri(context, uri,true);
            }
        }
        return comp;
    }

    /**
     * Routes exactly as handleIntent does, but errors on the http path complete quietly. Errors
     * from the lanvaza-scheme branch still reach the subscriber, because resolveUri adds no error
     * handling.
     */
    public static Completable handleIntentSilently(Context context, Intent intent) {
        Completable comp = Completable.complete();
        if (intent == null) {
            return comp;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            if (UrlMatcher.isHost(uri.getHost())) {
                comp = handleHttpUri(context, uri, false);
            } else if ("lanvaza".equals(uri.getScheme())) {
                comp = resolveUri(context, uri);
            }else {
                comp = handleHttpUri(context, uri,false);
            }
        }
        return comp;
    }

    /**
     * Each resolver's Completable is built as soon as this method runs, and all of them go to
     * RxResponsibilityChain in this order. The resolvers shown here signal that a URI is not
     * theirs by failing with CannotResolveNavigationUriException.
     */
    private static Completable resolveUri(Context context, Uri uri) {
        Logger.debug(TAG, uri);
        return RxResponsibilityChain.INSTANCE.buildChain(
                new ThoughtsResolver().resolve(context, uri),
                new OrgPluginResolver().resolveOrgPlugin(context, uri),
                new WorkListResolver().resolve(context, uri),
                new MemberResolver().resolve(context,uri),
                new ThirdAuthorizeResolver().resolve(context, uri),
                new DetailResolver().resolveUri(context, uri),
                new PushNotificationResolver().resolve(context, uri),
                new MeetingResolver().resolve(context, uri),
                new DefaultResolver().resolve(context, uri)
        );
    }

    /**
     * True exactly when getNextParam returns non-null, the same test openLink uses to decide
     * whether to open anything.
     */
    public static boolean isSupportedUrl(String urlString) {
        return ShareContentLogic.getNextParam(urlString) != null;
    }
}
