/*
 * Pages the relate-feature menus of one feature using custom pagination headers. Each response's
 * headers are kept, and a later load-more request echoes their pagination, page and count values
 * back. A refresh result goes to onDataLoaded and a load-more result to onMoreLoaded. Errors call
 * onUnauthorized or the base handleError, then onError. The loading flag brackets each request and
 * isEnd marks the last page.
 */
package com.lanvaza.lanvaza.finder;

import com.lanvaza.client.exceptions.HttpUnauthorizedException;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.model.RelateFeatureMenuData;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.Response;

import schedulers.SchedulerProvider;

public class RelateFeatureMenuPresenter extends com.lanvaza.lanvaza.common.base.BaseListPresenter<RelateFeatureMenuView> {
    private String featureId;

    private ProjectGroup api;
    /**
     * Headers of the latest response; while still null, a load-more request sends no pagination
     * headers.
     */
    private Headers responseHeaders;

    public RelateFeatureMenuPresenter(RelateFeatureMenuView view, String featureId) {
        super(view);
        this.featureId = featureId;
        this.api = new ProjectGroup();
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onLoadEnd() throws Exception {
        loading = false;
    }

    /**
     * A failed Result is passed to the error handler. loading is still cleared by the terminate
     * hook.
     */
    private void handleResult(boolean isRefresh, Result<RelateFeatureMenuData> result) throws Exception {
        if (result.isError()) {
            onLoadError(result.error());
            return;
        }
        List<RelateFeatureMenu> items = null;
        Response<RelateFeatureMenuData> response = result.response();
        if (response != null) {
            responseHeaders = response.headers();
            RelateFeatureMenuData menuDataList = response.body();
            if (menuDataList != null) {
                items = menuDataList.data;
            }
        }

        // Paging ends when the page is null or empty, or when the header is not "true"
        // (case-insensitive). For example, 20 items with "true" keep paging, while "false" or a
        // missing header ends it.
        boolean hasPagination = Boolean.parseBoolean(responseHeaders.get("x-custom-pagination"));
        if (items == null || items.size() == 0 || !hasPagination) {
            isEnd = true;
        }
        if (isRefresh) {
            view.onDataLoaded(items);
        } else {
            view.onMoreLoaded(items);
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        if (throwable instanceof HttpUnauthorizedException) {
            view.onUnauthorized();
        } else {
            handleError(throwable);
        }
        view.onError();
    }

    @Override
    public void loadData(boolean isRefresh, int start) {
        Map<String, String> header = new HashMap<>();
        // A refresh always sends an empty header map; the start argument is never used.
        if (!isRefresh && responseHeaders != null && Boolean.valueOf(responseHeaders.get("x-custom-pagination"))) {
            header.put("x-custom-pagination", responseHeaders.get("x-custom-pagination"));
            header.put("x-custom-page", responseHeaders.get("x-custom-page"));
            header.put("x-custom-count", responseHeaders.get("x-custom-count"));
        }

        api.getRelateMenus(header, featureId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doAfterTerminate(this::onLoadEnd)
                .subscribe(result -> handleResult(isRefresh, result), this::onLoadError);
    }

    /**
     * Returns isEnd, which becomes true once the last page has been reached.
     */
    public boolean hasMore() {
        return isEnd;
    }
}
