package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;

import com.lanvaza.event.UserEventBus;
import com.lanvaza.snapper.SnapperRequestBuilder;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.cache.BadgeCache;
import com.lanvaza.lanvaza.client.ApiConfig;
import com.lanvaza.lanvaza.client.ApiConfigProvider;
import com.lanvaza.lanvaza.client.ApiException;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.lanvaza.presenter.LoginPresenter;
import com.lanvaza.lanvaza.view.UserLoadView;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.snapper.SnapperMessenger;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.helper.AudioPlayer;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AnalyticsEvent;
import com.lanvaza.lanvaza.util.AnalyticsTracker;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.MessageHelper;
import com.lanvaza.utils.StringUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity and entry of app.
 * Directly enter {@link HomeActivity} or {@link GuideActivity}
 * according to the judging result if user is logged in.
 */
public class MainActivity extends AppCompatActivity implements UserLoadView {

    private static final String TAG = "MainActivity";
    /**
     * Created lazily by showProgress and dropped by hideProgress, so each show after a hide builds
     * a new dialog.
     */
    private ProgressDialog progressDialog;
    private LoginPresenter presenter;

    /**
     * Screen to open once the user is loaded. It stays null for a null intent, an unmatched path
     * or scheme link, or a login link, and onUserLoaded then substitutes HomeActivity.
     */
    private Intent nextIntent;
    private boolean directLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ApiConfigProvider.getApiConfig();
        if (BadgeCache.getInstance().isReady()) {
            MessageHelper.setup(this);
        }
        // The presenter must exist before handleIntent runs, because recordCategory calls into it
        // for most categories.
        presenter = new LoginPresenter(this);
        // Tracking is read from the raw launch intent before routing and does not affect
        // nextIntent.
        reportTrackEvents(getIntent());
        handleIntent(getIntent());
        if (!directLogin) {
            startNavigation();
        }

        String channel = com.d.a.a.a_2.a(this);
        Logger.debug(TAG, "channel: ".concat(channel));
        AnalyticsConfig.setChannel(channel);
        AudioPlayer.getInstance().release();
    }

    /**
     * A null intent returns before directLogin is reset, leaving nextIntent null. VIEW intents
     * with data go to handleSchemeUri for the lanvaza scheme and to handlePathUri otherwise. Other
     * intents are routed by the first category in the chain below that they contain, and an intent
     * with none of them opens HomeActivity.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        directLogin = false;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            if ("lanvaza".equals(uri.getScheme())) {
                handleSchemeUri(uri);
            } else {
                handlePathUri(uri);
            }

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_post")) {

            // Detail screens reached by category get the id as data_obj_id, keep the category, and
            // are started with NEW_TASK and CLEAR_TOP.
            nextIntent = new Intent(this, PostDetailActivity.class);
            String postId = intent.getStringExtra("postId");
            recordCategory("category_post", postId);
            // clearPending runs for the post, work, event reminder, entry and notification
            // categories, but not for task, daily reminder or either chat category.
            MessageHelper.clearPending();
            nextIntent.putExtra("data_obj_id", postId);
            nextIntent.addCategory("category_post");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_task")) {

            nextIntent = new Intent(this, TaskDetailActivity.class);
            String taskId = intent.getStringExtra("taskId");
            recordCategory("category_task", taskId);
            nextIntent.putExtra("data_obj_id", taskId);
            nextIntent.addCategory("category_task");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_work")) {

            nextIntent = new Intent(this, WorkDetailActivity.class);
            String workId = intent.getStringExtra("workId");
            recordCategory("category_work", workId);
            MessageHelper.clearPending();
            nextIntent.putExtra("data_obj_id", workId);
            nextIntent.addCategory("category_work");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_event_reminder")) {

            String eventId = intent.getStringExtra("eventId");
            recordCategory("category_event_reminder", eventId);
            MessageHelper.clearPending();
            nextIntent = new Intent(this, EventDetailActivity.class);
            nextIntent.putExtra("data_obj_id", eventId);
            nextIntent.addCategory("category_event_reminder");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_entry")) {

            nextIntent = new Intent(this, EntryDetailActivity.class);
            String entryId = intent.getStringExtra("entryId");
            recordCategory("category_entry", entryId);
            MessageHelper.clearPending();
            nextIntent.putExtra("data_obj_id", entryId);
            nextIntent.addCategory("category_entry");
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_notification")) {

            MessageHelper.clearPending();
            nextIntent = new Intent(this, HomeActivity.class);
            nextIntent.addCategory("category_notification");

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_daily_reminder")) {

            // Daily reminders only carry the category to HomeActivity; nothing is recorded and
            // pending messages are left alone.
            nextIntent = new Intent(this, HomeActivity.class);
            nextIntent.addCategory("category_daily_reminder");

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_group_chat")) {

            // Group chat passes projectId without recording it, unlike private chat, which records
            // userId through setPrivateChatId.
            String projectId = intent.getStringExtra("projectId");
            nextIntent = new Intent(this, ChatDetailActivity.class);
            nextIntent.putExtra("projectId", projectId);
            nextIntent.addCategory("category_group_chat");

        } else if (intent.getCategories() != null && intent.getCategories().contains("category_private_chat")) {

            String userId = intent.getStringExtra("userId");
            recordCategory("category_private_chat", userId);
            nextIntent = new Intent(this, ChatDetailActivity.class);
            nextIntent.putExtra("userId", userId);
            nextIntent.addCategory("category_private_chat");

        } else {
            nextIntent = new Intent(this, HomeActivity.class);
        }
    }

    /**
     * Sends one analytics event only when the intent has KEY_TRACK_EVENT_NAME (an int, -1 meaning
     * absent) and a non-empty HashMap in KEY_TRACK_EVENT_PROPS; every key/value pair is copied
     * into the event before it is sent under that name.
     */
    @SuppressWarnings("unchecked")
    private void reportTrackEvents(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            int eventName = intent.getIntExtra("KEY_TRACK_EVENT_NAME", -1);
            if (eventName == -1) {
                return;
            }

            Serializable extra = intent.getSerializableExtra("KEY_TRACK_EVENT_PROPS");
            if (!(extra instanceof HashMap)) {
                return;
            }
            // The cast is unchecked because of generic erasure, so a map holding non-Integer keys
            // or values fails only while the loop unboxes them, and that ClassCastException is
            // caught below.
            HashMap<Integer, Integer> eventProps = (HashMap<Integer, Integer>) extra;
            if (eventProps.isEmpty()) {
                return;
            }
            AnalyticsEvent event = AnalyticsTracker.createEvent();
            for (Map.Entry<Integer, Integer> entry : eventProps.entrySet()) {
                event.put(entry.getKey().intValue(), entry.getValue().intValue());
            }
            event.send(eventName);

        } catch (ClassCastException e) {
            Logger.error(TAG, "cannot cast serializable to HashMap<Integer, Integer>", e);
        } catch (RuntimeException e) {
            Logger.error(TAG, "cannot read track event extras", e);
        }
    }

    /**
     * Does nothing unless the path contains /project/ followed by letters or digits. Each id is
     * the whole regex match with its prefix removed, so it stops at the first non-alphanumeric
     * character. Sub-resources are tried in the order task, event, post, work, entry, wherever
     * they sit in the path, with the project as the fallback. For /org/project/ab12/task/t9/x the
     * project id is ab12 and TaskDetailActivity opens with data_obj_id t9.
     */
    private void handlePathUri(Uri uri) {
        String path = uri.getPath();
        Logger.debug(TAG, path);
        Pattern pattern = Pattern.compile("/project/[A-Za-z0-9]+");
        Matcher matcher = pattern.matcher(path);
        if (matcher.find()) {
            Logger.debug(TAG, matcher.group(0));
            String projectId = matcher.group().replace("/project/", "");
            Logger.debug(TAG, "projectId " + projectId);
            Pattern taskPattern = Pattern.compile("/task/[A-Za-z0-9]+");
            Matcher taskMatcher = taskPattern.matcher(path);
            Pattern eventPattern = Pattern.compile("/event/[A-Za-z0-9]+");
            Matcher eventMatcher = eventPattern.matcher(path);
            Pattern postPattern = Pattern.compile("/post/[A-Za-z0-9]+");
            Matcher postMatcher = postPattern.matcher(path);
            Pattern workPattern = Pattern.compile("/work/[A-Za-z0-9]+");
            Matcher workMatcher = workPattern.matcher(path);
            Pattern entryPattern = Pattern.compile("/entry/[A-Za-z0-9]+");
            Matcher entryMatcher = entryPattern.matcher(path);
            if (taskMatcher.find()) {
                String taskId = taskMatcher.group().replace("/task/", "");
                Logger.debug(TAG, "taskId " + taskId);
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", taskId);
                nextIntent = new Intent(this, TaskDetailActivity.class);
                nextIntent.putExtras(bundle);
            } else if (eventMatcher.find()) {
                String eventId = eventMatcher.group().replace("/event/", "");
                Logger.debug(TAG, "eventId " + eventId);
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", eventId);
                nextIntent = new Intent(this, EventDetailActivity.class);
                nextIntent.putExtras(bundle);
            } else if (postMatcher.find()) {
                String postId = postMatcher.group().replace("/post/", "");
                Logger.debug(TAG, "postId " + postId);
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", postId);
                nextIntent = new Intent(this, PostDetailActivity.class);
                nextIntent.putExtras(bundle);
            } else if (workMatcher.find()) {
                String workId = workMatcher.group().replace("/work/", "");
                Logger.debug(TAG, "workId " + workId);
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", workId);
                nextIntent = new Intent(this, WorkDetailActivity.class);
                nextIntent.putExtras(bundle);
            } else if (entryMatcher.find()) {
                String entryId = entryMatcher.group().replace("/entry/", "");
                Logger.debug(TAG, "entryId " + entryId);
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", entryId);
                nextIntent = new Intent(this, EntryDetailActivity.class);
                nextIntent.putExtras(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("data_obj_id", projectId);
                nextIntent = new Intent(this, ProjectDetailActivity.class);
                nextIntent.putExtras(bundle);
            }
        }
    }

    private void handleSchemeUri(Uri uri) {
        if ("project".equals(uri.getAuthority())) {
            String projectId = uri.getQueryParameter("id");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", projectId);
            nextIntent = new Intent(this, ProjectDetailActivity.class);
            nextIntent.putExtras(bundle);
        } else if ("post".equals(uri.getAuthority())) {
            String postId = uri.getQueryParameter("id");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", postId);
            nextIntent = new Intent(this, PostDetailActivity.class);
            nextIntent.putExtras(bundle);
        } else if ("task".equals(uri.getAuthority())) {
            String taskId = uri.getQueryParameter("id");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", taskId);
            nextIntent = new Intent(this, TaskDetailActivity.class);
            nextIntent.putExtras(bundle);
        } else if ("work".equals(uri.getAuthority())) {
            String workId = uri.getQueryParameter("id");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", workId);
            nextIntent = new Intent(this, WorkDetailActivity.class);
            nextIntent.putExtras(bundle);
        } else if ("event".equals(uri.getAuthority())) {
            String eventId = uri.getQueryParameter("id");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", eventId);
            nextIntent = new Intent(this, EventDetailActivity.class);
            nextIntent.putExtras(bundle);
        } else if ("entry".equals(uri.getAuthority())) {
            String entryId = uri.getQueryParameter("id");
            Bundle bundle = new Bundle();
            bundle.putString("data_obj_id", entryId);
            nextIntent = new Intent(this, EntryDetailActivity.class);
            nextIntent.putExtras(bundle);
        } else if ("login".equals(uri.getAuthority())) {
            directLogin = true;
            String userId = uri.getQueryParameter("_userId");
            Logger.debug(TAG, "Direct login, userId=" + userId);
        }
    }

    /**
     * Shared by onCreate and the QR-code result path, so both run the same token check.
     */
    private void startNavigation() {
        navigateByLogin();
    }

    /**
     * navigate to {@link GuideActivity}
     * or {@link com.lanvaza.lanvaza.lanvaza.activity.HomeActivity }
     * according to the login state of user
     */
    private void navigateByLogin() {
        // A non-empty stored token starts autoLogin, whose outcome arrives in onUserLoaded or
        // onUserLoadFailed; an empty or missing token goes straight to the guide screen.
        if (StringUtils.isNotEmpty(presenter.getToken())) {
            presenter.autoLogin();
        } else {
            ActivityNavigator.navigateTo(this, GuideActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1025 carries a scanned string in the SCAN_RESULT extra, and a result with
        // no data just closes this screen.
        if (requestCode == 1025) {

            if (data == null) {
                finish();
                return;
            }
            String res = data.getStringExtra("SCAN_RESULT");
            if (StringUtils.isNotEmpty(res) && res.contains("base_url") && res.contains("upload_server")) {

                String[] urls = res.split(";");
                String url = urls[0].split("=")[1];
                String uploadServer = urls[1].split("=")[1];
                ApiConfig apiConfig = ApiConfigProvider.getApiConfig();

                // The new endpoints go into the shared ApiConfig and the presenter before
                // navigation reruns, so the token check and login that follow use them.
                apiConfig.setBaseUrl(url);
                apiConfig.setUploadServer(uploadServer);
                if (presenter == null) {
                    presenter = new LoginPresenter(this);
                }
                presenter.setBaseUrl(url);
                presenter.setUploadServer(uploadServer);
                startNavigation();
            } else {
                MainApp.showToastRes(R.string.invaid_qrcode);
                // Anything lacking either key shows an invalid QR code toast and closes this
                // screen.
                finish();
            }
        }

    }

    /**
     * remember user's operation
     */
    private void recordCategory(String category, String id) {
        // Private chat ids go to setPrivateChatId, and the five detail categories go to
        // setCategoryId under a plural key such as tasks. Any other category, including group
        // chat, is ignored.
        switch (category) {
            case "category_private_chat":
                presenter.setPrivateChatId(id);
                break;
            case "category_task":
                presenter.setCategoryId("tasks", id);
                break;
            case "category_post":
                presenter.setCategoryId("posts", id);
                break;
            case "category_work":
                presenter.setCategoryId("works", id);
                break;
            case "category_event_reminder":
                presenter.setCategoryId("events", id);
                break;
            case "category_entry":
                presenter.setCategoryId("entries", id);
                break;
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onUserLoaded(User user) {
        // A non-null user is posted on UserEventBus, then a Snapper connection is opened to the
        // API base URL with the user's Snapper token as the token query parameter, with reconnect
        // on, timeout 3000 and retry count 5.
        if (user != null) {
            Log.d(TAG, "load user successfully.");
            UserEventBus.post(user);
            ApiConfig apiConfig = ApiConfigProvider.getApiConfig();
            SnapperRequestBuilder
                    .create()
                    .url(apiConfig.getBaseUrl() + "?token=" + user.getSnapperToken())
                    .setReconnect(true)
                    .setDebug(false)
                    .setMessenger(new SnapperMessenger())
                    .setTimeout(3000)
                    .setRetryCount(5)
                    .connect();
            if (nextIntent == null) {
                nextIntent = new Intent(this, HomeActivity.class);
            }
            // finish removes this entry screen from the back stack, so pressing back on the target
            // does not return here.
            startActivity(nextIntent);
            finish();
        } else {
            // A null user is handled as logged out: the badge cache is cleared and the guide
            // screen opens, and nextIntent is not used.
            Log.d(TAG, "load user successfully, but null.");
            BadgeCache.getInstance().clearCache();
            ActivityNavigator.navigateTo(this, GuideActivity.class);
        }
    }

    @Override
    public void onUserLoadFailed(Throwable tr) {
        // Every failure ends on the guide screen; only an ApiException also clears the badge
        // cache.
        Log.d(TAG, "load user on error.");
        if (tr instanceof ApiException) {
            Log.d(TAG, "TBException, errorCode: " + ((ApiException)tr).getErrorCode());
            ErrorData errorData = new ErrorData();
            errorData.code = ((ApiException)tr).getErrorCode();
            errorData.message = tr.getMessage();
            BadgeCache.getInstance().clearCache();
            ActivityNavigator.navigateTo(this, GuideActivity.class);
        } else {
            ActivityNavigator.navigateTo(this, GuideActivity.class);
        }

    }

    @Override
    public void onLoadEnd() {}

    @Override
    public void showProgress(int messageResId) {
        // Reuses the held dialog when there is one and only updates its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(messageResId));
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Nulling after dismiss makes the next showProgress build a new dialog; a dialog that
        // exists but is not showing is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
