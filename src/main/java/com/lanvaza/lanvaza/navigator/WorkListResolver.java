/*
 * Opens a project's file list for works URIs by reusing Navigator's "works" detail loading, and
 * fails with CannotResolveNavigationUriException for any other URI.
 */
package com.lanvaza.lanvaza.navigator;

import android.content.Context;
import android.net.Uri;

import com.lanvaza.lanvaza.util.AppUrlUtils;
import com.lanvaza.todo.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WorkListResolver {
    private Completable openWorkList(final Context context,Uri uri){
        String projectId=uri.getQueryParameter("projectId");
        final String parentId=uri.getQueryParameter("parentId");
        return Navigator.resolveDetail("works",projectId)
               .observeOn(AndroidSchedulers.mainThread())
               .doOnNext(data->{
                   // The query's parentId replaces the project id in dataName, so openDetailData
                   // sends it as the parentId extra. The title gets ": " and the file label
                   // appended.
                   data.dataName=parentId;
                   data.dataUrl=data.dataUrl+": "+context.getString(R.string.string_item_file);
                   Navigator.openDetailData(context,"works",data);
               })
               .ignoreElements();
    }
    public Completable resolve(Context context, Uri uri){
        if (AppUrlUtils.isWorksUri(uri)) {
            return openWorkList(context,uri);
        }
        return Completable.error(new CannotResolveNavigationUriException());
    }
}
