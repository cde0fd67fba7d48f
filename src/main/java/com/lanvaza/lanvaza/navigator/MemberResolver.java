/*
 * Opens the member screen for a members uri, passing its organizationId query value, and emits
 * CannotResolveNavigationUriException for any other uri. The work is deferred until subscription
 * and runs on the main thread.
 */
package com.lanvaza.lanvaza.navigator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanvaza.lanvaza.member.NewMemberActivity;
import com.lanvaza.lanvaza.util.AppUrlUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MemberResolver {

    @NonNull
    public Completable resolve(Context context, Uri uri) {
        return Completable.create(emitter -> {
            if (AppUrlUtils.isMembersUri(uri)) {
                String organizationId = uri.getQueryParameter("organizationId");
                // The cast requires the context to be an Activity; a missing organizationId is
                // passed as null.
                NewMemberActivity.start((Activity) context, organizationId);
                emitter.onComplete();
            } else {
                emitter.onError(new CannotResolveNavigationUriException());
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
