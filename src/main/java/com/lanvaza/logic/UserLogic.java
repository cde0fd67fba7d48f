/*
 * Keeps the signed-in user's session data in user preferences and wraps the current-user requests
 * of a MeRepo. fetchUser stores the tokens and a reduced SimpleUser each time a user is emitted,
 * and it also records a one-time newcomer flag in app preferences. A static SimpleUser is shared
 * by all instances: saveCurrentUser fills it, getCurrentUser rebuilds it from preferences when
 * empty, and clearAllData resets it along with the user, cache and config preferences and the
 * paging database. Account checks combine a login phone, third-party alien records and a phone
 * lookup through ProjectRepo.
 */
package com.lanvaza.logic;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.lanvaza.db.DbFactory;
import com.lanvaza.model.Alien;
import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.AnniversaryReviewRes;
import com.lanvaza.model.response.WebOnlineResponse;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.MeRepo;
import com.lanvaza.repo.ProjectRepo;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class UserLogic {
    /**
     * Refer values that hasBoundAccount counts as a bound third-party account.
     */
    private static Set<String> thirdPartyRefers;
    /**
     * Shared cache of the current user; it is null until it is saved or first read through
     * getCurrentUser, and again after clearAllData.
     */
    private static SimpleUser currentUser;
    private ProjectRepo accountRepo;
    /**
     * Created lazily by getUserRepo; every use in this class goes through that getter.
     */
    private MeRepo userRepo;

    static {
        UserLogic.thirdPartyRefers = new HashSet<String>();
        UserLogic.thirdPartyRefers.add("dingTalk");
        UserLogic.thirdPartyRefers.add("open_wx_service");
        UserLogic.thirdPartyRefers.add("wechat_enterprise");
        UserLogic.thirdPartyRefers.add("wechat_enterprise_mobile");
        UserLogic.thirdPartyRefers.add("aliyun");
    }

    public UserLogic() {
        this.accountRepo = RepoFactory.getProjectRepo();
    }

    private static boolean isNever(final String content) {
        return "NEVER".equals(content);
    }

    private static boolean isNull(final String content) {
        return content == null;
    }

    /**
     * Runs for each user that fetchUser emits, and a null user saves nothing. Tokens are stored
     * first, then the SimpleUser, which also refreshes the static cache.
     */
    private void saveUserSession(User user) throws Exception {
        if (user == null) {
            return;
        }
        saveStrikerAuth(user.getStrikerAuth());
        saveSnapperToken(user.getSnapperToken());
        saveCurrentUser(UserLogic.toSimpleUser(user));
        SharedPreferences sp = SharedPrefProvider.getAppPrefs();
        // The newcomer flag is decided once and then left alone, because it lives in app
        // preferences, which clearAllData does not clear.
        if (!sp.contains("is_newcomer")) {
            User.LastEntered lastEntered = user.getLastEntered();
            if (lastEntered == null) {
                // A missing record is replaced so the getters below can be called.
                lastEntered = new User.LastEntered();
            }
            String androidEntered = lastEntered.getAndroid();
            String webEntered = lastEntered.getWeb();
            String iosEntered = lastEntered.getIos();
            // The user is a newcomer only when Android has no entry at all and both iOS and web
            // say "NEVER": (null, "NEVER", "NEVER") gives true, while an Android value of "NEVER"
            // gives false.
            boolean newcomer = isNull(androidEntered) && isNever(iosEntered) && isNever(webEntered);
            sp.edit().putBoolean("is_newcomer", newcomer).apply();
        }
    }

    private void saveAvatarUrl(String url) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        sp.edit().putString("tb_avatar_url", url).apply();
    }

    private void saveUserId(String userId) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        sp.edit().putString("tb_user_id", userId).apply();
    }

    private void saveUserName(String userName) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        sp.edit().putString("tb_user_name", userName).apply();
    }

    /**
     * Copies only id, avatar, name and created; a null user gives null.
     */
    public static SimpleUser toSimpleUser(final User user) {
        if (user != null) {
            SimpleUser simpleUser = new SimpleUser();
            simpleUser.set_id(user.get_id());
            simpleUser.setAvatarUrl(user.getAvatarUrl());
            simpleUser.setName(user.getName());
            simpleUser.setCreated(user.getCreated());
            return simpleUser;
        }
        return null;
    }

    public static AlienResult getAliyunInfo(final User user) {
        return findAlien(user, "aliyun");
    }

    private String getSavedAvatarUrl() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getString("tb_avatar_url", "");
    }

    /**
     * A null user or refer gives (false, null). Otherwise hasAlien is true exactly when an alien
     * whose refer equals the given value was found.
     */
    private static AlienResult findAlien(@Nullable final User user, @Nullable final String refer) {
        if (user == null || refer == null) {
            return new AlienResult(false, null);
        }
        Alien alien = CollectionUtils.find(user.getAliens(), alien1 -> refer.equals(alien1.getRefer()));
        return new AlienResult(alien != null, alien);
    }

    public static AlienResult getDingTalkAlien(final User user) {
        return findAlien(user, "dingTalk");
    }

    private String getSavedUserName() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getString("tb_user_name", "");
    }

    public static AlienResult getWechatAlien(final User user) {
        return findAlien(user, "open_wx_service");
    }

    /**
     * A null phone resolves to false without a request; otherwise the answer comes from
     * accountRepo.isVouched.
     */
    private Single<Boolean> checkPhone(@Nullable String phoneNumber) {
        if (phoneNumber != null) {
            return accountRepo.isVouched(phoneNumber);
        }
        return Single.just(Boolean.FALSE);
    }

    public Observable<User> fetchUser() {
        // doOnNext saves the session before each user reaches the subscriber, so the stored tokens
        // and the cached user are already current when the subscriber runs.
        return getUserRepo().getMe().doOnNext(user -> saveUserSession(user));
    }

    @SuppressLint("ApplySharedPref")
    public void clearAllData() {
        // commit() writes each clear synchronously before the next step runs.
        SharedPrefProvider.getUserPrefs().edit().clear().commit();
        SharedPrefProvider.getCachePrefs().edit().clear().commit();
        SharedPrefProvider.getConfigPrefs().edit().clear().commit();
        DbFactory.getPagingRepo().clear();
        // Dropping the cache makes the next getCurrentUser rebuild from the just-cleared
        // preferences, which gives empty fields.
        UserLogic.currentUser = null;
    }

    /**
     * A null user is ignored, leaving the stored values and the cache untouched.
     */
    public void saveCurrentUser(SimpleUser user) {
        if (user == null) {
            return;
        }
        saveUserId(user.get_id());
        saveUserName(user.getName());
        saveAvatarUrl(user.getAvatarUrl());
        UserLogic.currentUser = user;
    }

    public void saveSid(String sid) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        sp.edit().putString("tb_sid", sid).apply();
    }

    public Completable registerPushClient(final String clientId, final String appName) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        String saved = sp.getString("PUSH_CLIENT_ID", "");
        // An id that is already saved skips the request. saved is "" when nothing is stored, so
        // any non-empty first id registers.
        if (saved.equals(clientId)) {
            return Completable.complete();
        }
        // The id is stored only after the request completes, so a failed registration is tried
        // again on the next call.
        return getUserRepo().registerPush(clientId, appName).doOnComplete(() -> {
            sp.edit().putString("PUSH_CLIENT_ID", clientId).apply();
        });
    }

    public void saveReminderChecked(Boolean isChecked) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        // Null removes the key, so hasReminderSetting turns false and isReminderChecked falls back
        // to false.
        if (isChecked == null) {
            sp.edit().remove("tb_reminder_isChecked").apply();
        } else {
            sp.edit().putBoolean("tb_reminder_isChecked", isChecked).apply();
        }
    }

    public void saveSnapperToken(String snapperToken) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        sp.edit().putString("TB_SNAPPER_TOKEN", snapperToken).apply();
    }

    public void saveStrikerAuth(String strikerAuth) {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        sp.edit().putString("striker_auth", strikerAuth).apply();
    }

    public void unregisterPushClient() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        String saved = sp.getString("PUSH_CLIENT_ID", "");
        if (!StringUtils.isBlank(saved)) {
            // Blocks the calling thread until the request completes, fails or hits the 4-second
            // timeout. Errors and timeouts are swallowed, and the saved id is cleared only when
            // the request completes.
            getUserRepo().unregisterPush(saved).doOnComplete(() -> sp.edit().putString("PUSH_CLIENT_ID", "").apply()).timeout(4L, TimeUnit.SECONDS).onErrorComplete().blockingAwait();
        }
    }

    public Observable<WebOnlineResponse> getWebOnline() {
        return getUserRepo().getWebOnline();
    }

    public Observable<AnniversaryReviewRes> getAnniversaryReview() {
        return getUserRepo().getAnniversaryReview();
    }

    public Observable<User.Badge> getBadge() {
        return getUserRepo().getBadge();
    }

    public Observable<CrossNotify> getCrossNotify() {
        return getUserRepo().getCrossNotify();
    }

    public boolean isReminderChecked() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getBoolean("tb_reminder_isChecked", false);
    }

    public String getSid() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getString("tb_sid", "");
    }

    public String getSnapperToken() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getString("TB_SNAPPER_TOKEN", "");
    }

    public String getStrikerAuth() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getString("striker_auth", "");
    }

    public SimpleUser getCurrentUser() {
        // When nothing is cached, the user is rebuilt from preferences, with missing values
        // becoming "". The created field is not restored because it is not stored. The returned
        // user is never null.
        if (UserLogic.currentUser == null) {
            SimpleUser user = new SimpleUser();
            user.set_id(this.getSavedUserId());
            user.setName(this.getSavedUserName());
            user.setAvatarUrl(this.getSavedAvatarUrl());
            UserLogic.currentUser = user;
        }
        return UserLogic.currentUser;
    }

    public String getSavedUserId() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.getString("tb_user_id", "");
    }

    protected MeRepo getUserRepo() {
        if (this.userRepo == null) {
            this.userRepo = RepoFactory.getMeRepo();
        }
        return this.userRepo;
    }

    public boolean hasReminderSetting() {
        SharedPreferences sp = SharedPrefProvider.getUserPrefs();
        return sp.contains("tb_reminder_isChecked");
    }

    public Single<Boolean> hasBoundAccount(@Nullable final User user) {
        // Evaluated on subscription: true when the user has a non-blank login phone or any alien
        // whose refer is in thirdPartyRefers; a null user gives false.
        return Single.create(emitter -> emitter.onSuccess(user != null && (!StringUtils.isBlank(user.getPhoneForLogin()) || CollectionUtils.any(user.getAliens(), alien -> UserLogic.thirdPartyRefers.contains(alien.getRefer())))));
    }

    public Single<Boolean> hasAccount(@Nullable final User user, @Nullable final String phoneNumber) {
        // Both checks run even when the first is already true, and their results are ORed, so
        // either a bound account or a registered phone gives true.
        return Single.zip(this.hasBoundAccount(user), this.checkPhone(phoneNumber), (bound, registered) -> bound || registered);
    }

    /**
     * Pair returned by the alien lookups; as built by findAlien, alien is null whenever hasAlien
     * is false.
     */
    public static class AlienResult {
        public boolean hasAlien = false;
        public Alien alien = null;

        public AlienResult(boolean hasAlien, Alien alien) {
            this.hasAlien = hasAlien;
            this.alien = alien;
        }
    }
}
