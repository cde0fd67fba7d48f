/*
 * Keeps the signed-in user's identity and tokens in the user shared preferences. A static
 * in-memory SimpleUser is built lazily from them by getCurrentUser, and saveUser and clearAll keep
 * it in step. Network calls go through a lazily created user API client, and refreshUser stores
 * the tokens and profile of each fetched user. It also writes a newcomer flag to the app
 * preferences when that flag is not there yet. The push client id is stored so that registration
 * is sent only when it changes, and it is cleared once the server call for it completes. Binding
 * checks combine the user's phone or linked account types with an organization membership query.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.lanvaza.model.Alien;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Single;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import api2.MeApi;
import api2.OrganizationService;
import api2.ServiceLocator;
import app.draft.Repositories;

public class UserSession {

    /**
     * Static, so all UserSession instances share one cached user until clearAll resets it.
     */
    private static SimpleUser cachedUser;

    /**
     * Linked account types that make a user bindable, filled once in the static block.
     */
    private static Set<String> bindingReferTypes;

    /**
     * Used only by the organization membership check in canBind.
     */
    private OrganizationService accountApi = ServiceLocator.getEventService();

    private MeApi userApi;

    public io.reactivex.Observable<User> refreshUser() {
        // Each fetched user is saved before subscribers see it, so getCurrentUser already reflects
        // it.
        return getUserApi().getCurrentUser().doOnNext(it -> saveUserInfo(it));
    }

    @SuppressLint({"ApplySharedPref"})
    public void clearAll() {
        SharedPrefProvider.getUserSharedPref().edit().clear().commit();
        SharedPrefProvider.getUserSecureSharedPref().edit().clear().commit();
        cachedUser = null;
        Repositories.getBaseRepository().clear();
    }

    public SimpleUser getCurrentUser() {
        // Built from preferences on first use. After clearAll this gives a user whose id, name and
        // avatar are all empty strings.
        if (cachedUser == null) {
            SimpleUser user = new SimpleUser();
            user.set_id(getUserId());
            user.setName(getUserName());
            user.setAvatarUrl(getAvatarUrl());
            cachedUser = user;
        }
        return cachedUser;
    }

    public void saveUser(SimpleUser user) {
        // A null user is ignored, leaving both the preferences and the cached user as they were.
        if (user == null) {
            return;
        }
        saveUserId(user.get_id());
        saveUserName(user.getName());
        saveAvatarUrl(user.getAvatarUrl());
        // The given object itself becomes the cache, so later changes to it show through
        // getCurrentUser.
        cachedUser = user;
    }

    public void saveSid(String sid) {
        SharedPrefProvider.getUserSharedPref().edit().putString("tb_sid", sid).apply();
    }

    public io.reactivex.Completable registerPushClient(final String clientId, String applicationId) {
        final SharedPreferences userPref = SharedPrefProvider.getUserSharedPref();
        // The server is called only when the stored id differs, and the new id is stored only
        // after the call completes, so a failed call is retried next time. For example, with ""
        // stored, "abc" triggers a call, and a second "abc" completes at once.
        if (!userPref.getString("PUSH_CLIENT_ID", "").equals(clientId)) {
            return getUserApi().updateMeProfile(clientId, applicationId).doOnComplete(() -> savePushClientId(userPref, clientId));
        }
        return io.reactivex.Completable.complete();
    }

    public void setReminderChecked(Boolean on) {
        SharedPreferences sp = SharedPrefProvider.getUserSharedPref();
        // null removes the key rather than storing false, so hasReminderSetting reports false
        // afterwards.
        if (on == null) {
            sp.edit().remove("tb_reminder_isChecked").apply();
        } else {
            sp.edit().putBoolean("tb_reminder_isChecked", on.booleanValue()).apply();
        }
    }

    public void saveSnapperToken(String token) {
        SharedPrefProvider.getUserSharedPref().edit().putString("TB_SNAPPER_TOKEN", token).apply();
    }

    public void saveStrikerAuth(String token) {
        SharedPrefProvider.getUserSharedPref().edit().putString("striker_auth", token).apply();
    }

    /**
     * Result of a linked-account search: matched is set exactly when alien is non-null by
     * findAlienByRefer.
     */
    public static class AlienMatch {
        public Alien alien;
        public boolean matched;

        public AlienMatch(boolean matched, Alien alienOrNull) {
            this.matched = matched;
            this.alien = alienOrNull;
        }
    }

    public void syncPushClientId() {
        final SharedPreferences userPref = SharedPrefProvider.getUserSharedPref();
        final String clientId = userPref.getString("PUSH_CLIENT_ID", "");
        if (!ValidationUtils.isEmpty(clientId)) {
            // Blocks the caller for up to four seconds. A timeout or error is swallowed and keeps
            // the stored id, so the call is tried again on the next sync; the id is cleared only
            // after the call completes.
            getUserApi().quitOrganization(clientId).doOnComplete(() -> clearPushClientId(userPref)).timeout(4L, TimeUnit.SECONDS).onErrorComplete().blockingAwait();
        }
    }

    public io.reactivex.Observable<WebOnlineResponse> fetchWebOnline() {
        return getUserApi().getWebOnlineStatus();
    }

    public io.reactivex.Observable<AnniversaryReviewRes> fetchAnniversaryReview() {
        return getUserApi().getAnniversaryReview();
    }

    public io.reactivex.Observable<User.Badge> fetchBadge() {
        return getUserApi().getUserBadge();
    }


    public io.reactivex.Observable<CrossNotify> fetchCrossNotify() {
        return getUserApi().getCrossNotify();
    }

    public boolean isReminderChecked() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        return pref.getBoolean("tb_reminder_isChecked", false);
    }

    public boolean hasReminderSetting() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        // Separates "never set" from "set to false", which isReminderChecked alone cannot do.
        return pref.contains("tb_reminder_isChecked");
    }

    public String getSid() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        return pref.getString("tb_sid", "");
    }

    public String getSnapperToken() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        return pref.getString("TB_SNAPPER_TOKEN", "");
    }

    public String getStrikerAuth() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        return pref.getString("striker_auth", "");
    }

    public String getUserId() {
        return SharedPrefProvider.getUserSharedPref().getString("tb_user_id", "");
    }

    private static boolean isNeverEnter(String value) {
        return "NEVER".equals(value);
    }

    private static boolean isMissing(String value) {
        return value == null;
    }

    protected MeApi getUserApi() {
        // Created on first use and cached. Being protected, it can be overridden to supply another
        // client.
        if (userApi == null) {
            userApi = ServiceLocator.getPlanService();
        }
        return userApi;
    }

    private static void savePushClientId(SharedPreferences sp, String clientId) {
        sp.edit().putString("PUSH_CLIENT_ID", clientId).apply();
    }

    private void saveUserInfo(User user) {
        if (user != null) {
            saveStrikerAuth(user.getStrikerAuth());
            saveSnapperToken(user.getSnapperToken());
            saveUser(toSimpleUser(user));
            SharedPreferences sp = SharedPrefProvider.getAppSharedPref();
            // Written only while the app preferences lack the key, so the first fetched user
            // decides it. It is true only if the Android entry is null and both the iOS and web
            // entries are exactly "NEVER". A missing LastEntered is replaced by a new one so the
            // getters can still be read.
            if (!sp.contains("is_newcomer")) {
                User.LastEntered lastEntered = user.getLastEntered();
                if (lastEntered == null) {
                    lastEntered = new User.LastEntered();
                }
                String lastEnteredForAndroid = lastEntered.getAndroid();
                String lastEnteredForWeb = lastEntered.getWeb();
                String lastEnteredForIos = lastEntered.getIos();
                sp.edit().putBoolean("is_newcomer", isMissing(lastEnteredForAndroid) && isNeverEnter(lastEnteredForIos) && isNeverEnter(lastEnteredForWeb)).apply();
            }
        }
    }

    private void saveUserId(String userId) {
        SharedPrefProvider.getUserSharedPref().edit().putString("tb_user_id", userId).apply();
    }

    private void saveUserName(String userName) {
        SharedPrefProvider.getUserSharedPref().edit().putString("tb_user_name", userName).apply();
    }

    private void saveAvatarUrl(String avatar) {
        SharedPrefProvider.getUserSharedPref().edit().putString("tb_avatar_url", avatar).apply();
    }

    private static void clearPushClientId(SharedPreferences sp) {
        // An empty string is stored rather than removing the key; readers default to "" as well,
        // so both read the same.
        sp.edit().putString("PUSH_CLIENT_ID", "").apply();
    }

    public static SimpleUser toSimpleUser(User user) {
        SimpleUser result = null;
        // A null user gives null. Unlike the rebuild in getCurrentUser, the created value is
        // copied too.
        if (user != null) {
            result = new SimpleUser();
            result.set_id(user.get_id());
            result.setAvatarUrl(user.getAvatarUrl());
            result.setName(user.getName());
            result.setCreated(user.getCreated());
        }
        return result;
    }

    private String getUserName() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        return pref.getString("tb_user_name", "");
    }

    private String getAvatarUrl() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        return pref.getString("tb_avatar_url", "");
    }

    public Single<Boolean> isBindable(@Nullable final User user) {
        // The check runs when subscribed. The result is true if the login phone is non-empty or
        // any linked account's refer is in bindingReferTypes, and a null user gives false.
        return Single.create(emitter -> {
            if (user == null) {
                emitter.onSuccess(false);
            } else {
                emitter.onSuccess(Boolean.valueOf(!ValidationUtils.isEmpty(user.getPhoneForLogin()) || IterableKt.any(user.getAliens(), alien -> isBindingRefer(alien))));
            }
        });
    }

    private static Boolean isBindingRefer(Alien it) {
        // A null refer gives false, because the set holds no null.
        return Boolean.valueOf(bindingReferTypes.contains(it.getRefer()));
    }

    public Single<Boolean> canBind(@Nullable User user, @Nullable String organizationId) {
        // zip waits for both answers, and an error in either fails the whole Single. For example,
        // no phone and no matching account but organization membership still gives true.
        return Single.zip(isBindable(user), checkReferBound(organizationId), (bindable, referBound) -> eitherTrue(bindable, referBound));
    }

    private static Boolean eitherTrue(Boolean user, Boolean fromRefer) throws Exception {
        return Boolean.valueOf(user.booleanValue() || fromRefer.booleanValue());
    }

    static {
        Set<String> keys = new HashSet<>();
        bindingReferTypes = keys;
        keys.add("dingTalk");
        bindingReferTypes.add("open_wx_service");
        bindingReferTypes.add("wechat_enterprise");
        bindingReferTypes.add("wechat_enterprise_mobile");
        bindingReferTypes.add("aliyun");
    }

    private Single<Boolean> checkReferBound(@Nullable String organizationId) {
        // Without an organization id the answer is false, and no request is made.
        if (organizationId != null) {
            return this.accountApi.isMemberOfOrg(organizationId);
        }
        return Single.just(false);
    }

    public static AlienMatch findDingTalkAlien(User user) {
        return findAlienByRefer(user, "dingTalk");
    }

    public static AlienMatch findWxAlien(User user) {
        return findAlienByRefer(user, "open_wx_service");
    }

    public static AlienMatch findAliyunAlien(User user) {
        return findAlienByRefer(user, "aliyun");
    }

    private static AlienMatch findAlienByRefer(@Nullable User user, @Nullable final String value) {
        if (user == null || value == null) {
            return new AlienMatch(false, null);
        }
        // Only the first linked account with a matching refer is returned.
        Alien alien = com.lanvaza.utils.IterableKt.findFirst(user.getAliens(), it -> matchesRefer(value, it));
        return new AlienMatch(alien != null, alien);
    }

    private static Boolean matchesRefer(String value, Alien it) {
        return Boolean.valueOf(value.equals(it.getRefer()));
    }
}
