/*
 * Records a successful OAuth2 sign-in. It saves the access token to preferences and the shared API
 * client, caches the returned user, registers an Android account holding the token, and
 * re-registers any saved push client id with the server. The cache step runs on the io scheduler.
 * When the signed-in user differs from the cached one, that step wipes the listed Realm record
 * classes and some preference keys before storing the new user. signIn calls
 * handleDataCacheWithLoginUser, which is the only caller of cleanSharedPreferences.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.PushDevice;
import com.lanvaza.lanvaza.client.response.Oauth2Response;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.UserDataManager;
import com.lanvaza.lanvaza.realm.object.RealmCollection;
import com.lanvaza.lanvaza.realm.object.RealmEvent;
import com.lanvaza.lanvaza.realm.object.RealmMemberInfo;
import com.lanvaza.lanvaza.realm.object.RealmMemberUser;
import com.lanvaza.lanvaza.realm.object.RealmOrganization;
import com.lanvaza.lanvaza.realm.object.RealmPost;
import com.lanvaza.lanvaza.realm.object.RealmProject;
import com.lanvaza.lanvaza.realm.object.RealmRole;
import com.lanvaza.lanvaza.realm.object.RealmStage;
import com.lanvaza.lanvaza.realm.object.RealmString;
import com.lanvaza.lanvaza.realm.object.RealmTag;
import com.lanvaza.lanvaza.realm.object.RealmTask;
import com.lanvaza.lanvaza.realm.object.RealmTaskList;
import com.lanvaza.lanvaza.realm.object.RealmTeam;
import com.lanvaza.lanvaza.realm.object.RealmWork;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.AndroidUtil;
import com.lanvaza.utils.StringUtils;

import io.realm.Realm;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignHelper {
    public static void signIn(Activity activity, Oauth2Response response) {
        // Returns at once when the response is null or the activity is finishing, so no token,
        // login flag, account or push step runs.
        if (response == null || activity.isFinishing()) return;
        User user = response.getUser();
        String token = response.getAccessToken();
        // The token is stored in preferences and on the shared Client before any user handling, so
        // it is kept even when the response has no user.
        MainApp.PREF_UTIL.putString("tb_access_token", token);
        MainApp.PREF_UTIL.putBoolean("tb_login", true);
        MainApp.setIsLogin(true, true);
        Client.getInstance().setAccessToken(token);
        // A null user skips both the user cache and the account registration, leaving only the
        // token and login state set above.
        if (user != null) {
            MainApp.setUSER(user, false);
            handleDataCacheWithLoginUser(user);
        }
        if (user != null) {
            String userId = user.getName();
            // The account is named with the user's name value under the fixed account type; the
            // boolean from addAccountExplicitly is not checked, and setAuthToken then stores the
            // token under the full_access token type.
            Account account = new Account(userId, "com.lanvaza.account");
            AccountManager mAccountManager = AccountManager.get(activity);
            mAccountManager.addAccountExplicitly(account, null, null);
            mAccountManager.setAuthToken(account, "full_access", token);
        }

        // Only a non-blank stored push client id is sent; the request runs on the io scheduler and
        // its callbacks run on the main thread.
        final String clientId = MainApp.PREF_UTIL.getString("PUSH_CLIENT_ID");
        if (StringUtils.isNotBlank(clientId)) {
            Client.getInstance()
                    .getApi()
                    .pushRegister(new PushDevice(clientId, AndroidUtil.isMIUI() ? "xiaomi" : "android"))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // On success the same id is written back under the key it was read
                            // from.
                            MainApp.PREF_UTIL.putString("PUSH_CLIENT_ID", clientId);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged; the token and login state saved above stay
                            // in place.
                            Log.e("TAG", String.valueOf(throwable.getMessage()), throwable);
                        }
                    });
        }
    }

    /**
     * The work runs inside Observable.create on the io scheduler, so this method returns before
     * the cache changes; the observable emits nothing, and subscribe() only starts the work.
     */
    public static void handleDataCacheWithLoginUser(final User user) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                UserDataManager userDataManager = new UserDataManager();
                User user1 = userDataManager.getUser();
                // A cached user with the same id (for example cached "a1" and new "a1") only has
                // its record updated and all other cached data kept; no cached user or a different
                // id takes the reset path.
                if (user1 != null && user1.get_id().equals(user.get_id())) {
                    userDataManager.insertOrUpdate(user);
                } else {
                    Realm realm = RealmProvider.getRealm();
                    // All the clears share one transaction, so the listed classes are emptied
                    // together at commit; the Realm instance obtained here is closed after the
                    // commit.
                    realm.beginTransaction();
                    realm.clear(RealmString.class);
                    realm.clear(RealmEvent.class);
                    realm.clear(RealmMemberUser.class);
                    realm.clear(RealmMemberInfo.class);
                    realm.clear(RealmOrganization.class);
                    realm.clear(RealmCollection.class);
                    realm.clear(RealmPost.class);
                    realm.clear(RealmProject.class);
                    realm.clear(RealmStage.class);
                    realm.clear(RealmTag.class);
                    realm.clear(RealmTask.class);
                    realm.clear(RealmTaskList.class);
                    realm.clear(RealmTeam.class);
                    realm.clear(RealmWork.class);
                    realm.clear(RealmRole.class);
                    realm.commitTransaction();
                    realm.close();

                    // The preference keys removed here are cleared only when the user changes, not
                    // when the same user signs in again.
                    cleanSharedPreferences();

                    // Earlier user records are deleted before the new user is inserted.
                    userDataManager.deleteAll();
                    userDataManager.insertOrUpdate(user);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Removes exactly the five keys listed; other preferences, including the access token and the
     * push client id, are left unchanged.
     */
    private static void cleanSharedPreferences() {
        MainApp.PREF_UTIL.remove("EmojiPrivilegeDueDate");
        MainApp.PREF_UTIL.remove("globalTaskProject");
        MainApp.PREF_UTIL.remove("globalPostProject");
        MainApp.PREF_UTIL.remove("globalEventProject");
        MainApp.PREF_UTIL.remove("globalWorkProject");
    }
}
