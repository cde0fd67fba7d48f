/*
 * Turns a navigation Uri into a Completable that opens the matching screen when subscribed. An
 * authority of the form letters:word is split into a type and an id and resolved through
 * Navigator, with an InvalidAccessTokenException rerouted to the welcome screen. Other uris are
 * dispatched by host name and, for some hosts, the first path segment. Nothing runs until
 * subscription, and the fromAction branches start their screens on whichever thread subscribes. An
 * unmatched uri yields a CannotResolveNavigationUriException error.
 */
package com.lanvaza.lanvaza.navigator;

import android.content.Context;
import android.net.Uri;

import com.lanvaza.client.exceptions.InvalidAccessTokenException;
import com.lanvaza.lanvaza.account.AccountAgent;
import com.lanvaza.lanvaza.account.BindActivity;
import com.lanvaza.lanvaza.account.ProfileActivity;
import com.lanvaza.lanvaza.chat.ChatMessageActivity;
import com.lanvaza.lanvaza.home.BuiltInFeaturesProvider;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.me.MeActivity;
import com.lanvaza.account.resetpassword.SetPasswordActivity;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.todo.ui.detail.NormalTodoDetailActivity;
import com.lanvaza.utils.Logger;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DetailResolver {
    private static final String TAG = DetailResolver.class.getName();

    public Completable resolveUri(Context context, Uri uri) {
        String authority = uri.getAuthority();
        String host = uri.getHost();

        // The pattern allows exactly one colon, because \w excludes it, so split always yields two
        // parts. Example: "task:5f3a" gives type "task" and id "5f3a".
        if (authority.matches("[A-Za-z]+:\\w+")) {
            String[] split = authority.split(":");
            String type = split[0];
            String id = split[1];

            // Observing on the main thread lets openDetailData start UI from the resolved data;
            // ignoreElements drops the values once they are handled.
            return Navigator.resolveDetail(type, id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(detailData -> Navigator.openDetailData(context, type, detailData))
                    .ignoreElements()
                    .onErrorComplete(throwable -> {
                        // Returning true completes the stream after opening the welcome screen;
                        // any other error still propagates.
                        if (throwable instanceof InvalidAccessTokenException) {
                            Navigator.openWelcome(context);
                            return true;
                        }
                        return false;
                    });
        } else if ("todo".equals(host)) {
            // A missing or non-numeric id query parameter makes parseLong throw inside the action.
            // That error is logged and then passed on.
            return Completable.fromAction(() -> NormalTodoDetailActivity.goTo(context, Long.parseLong(uri.getQueryParameter("id"))))
                    .doOnError(e -> Logger.debug(TAG, e));
        } else if ("projectRoot".equals(host)) {
            return Completable.fromAction(() -> context.startActivity(HomeActivity.newIntent(context, BuiltInFeaturesProvider.getProjectFeature())));
        } else if ("personInfo".equals(host)) {
            return Completable.fromAction(() -> ProfileActivity.start(context, AccountAgent.getInstance().getAccessToken()));
        } else if ("chat".equals(host)) {
            return Completable.fromAction(() -> ChatMessageActivity.launch(context));
        } else if ("me".equals(host)) {
            // The first path segment, if any, becomes the personal type; otherwise null is passed.
            String personalType = null;
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                personalType = pathSegments.get(0);
            }
            // Copied into an effectively final local so the lambda can capture it.
            String finalPersonalType = personalType;
            return Completable.fromAction(() -> MeActivity.start(context, finalPersonalType));
        } else if ("setting".equals(host)) {
            // Only "account" and "password" segments are handled; a setting uri with no segment or
            // another one falls through to the error below.
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                String virtue = pathSegments.get(0);
                if ("account".equals(virtue)) {
                    return Completable.fromAction(() -> TransactionUtil.startActivity(context, BindActivity.class));
                } else if ("password".equals(virtue)) {
                    return Completable.fromAction(() -> SetPasswordActivity.start(context));
                }
            }
        }

        return Completable.error(new CannotResolveNavigationUriException());
    }
}
