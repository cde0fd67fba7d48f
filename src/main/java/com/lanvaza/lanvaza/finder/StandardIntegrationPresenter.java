/*
 * Pages the relate-feature items of one feature URL and integration type, using the same custom
 * pagination headers as the menu presenter: the latest response headers are stored and echoed on
 * load-more. Results go to onDataLoaded or onMoreLoaded, and errors go to handleError and then
 * onError. Separately, search builds standard integrations from the items field with a key and
 * passes them to showIntegrations, showing the progress bar meanwhile.
 */
package com.lanvaza.lanvaza.finder;

import com.lanvaza.model.Feature;
import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.model.RelateFeatureItemData;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.Response;

import schedulers.SchedulerProvider;

public class StandardIntegrationPresenter extends BaseListPresenter<StandardIntegrationView> {
    private Feature feature;
    private String integrationType;

    private ProjectGroup api;
    /**
     * Headers of the latest response; while still null, a load-more request sends no pagination
     * headers.
     */
    private Headers responseHeaders;
    /**
     * Source list for search; it starts empty and changes only through setItems.
     */
    private List<RelateFeatureItem> items;

    public StandardIntegrationPresenter(StandardIntegrationView view, Feature feature, String integrationType) {
        super(view);
        this.feature = feature;
        this.integrationType = integrationType;
        this.api = new ProjectGroup();
        items = new ArrayList<>();
    }

    private void showProgressOnLoad(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        loading = true;
    }

    private void onLoadEnd() throws Exception {
        loading = false;
    }

    private void handleResult(boolean isRefresh, Result<RelateFeatureItemData> result) throws Exception {
        if (result.isError()) {
            onLoadError(result.error());
            return;
        }
        // This local shadows the items field, so loaded pages do not change what search works on.
        List items = null;
        Response<RelateFeatureItemData> response = result.response();
        if (response != null) {
            responseHeaders = response.headers();
            RelateFeatureItemData itemData = response.body();
            if (itemData != null) {
                items = itemData.data;
            }
        }

        // Paging ends on a null or empty page or when the pagination header is not "true".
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
        // Unlike the menu presenter, no error is treated as unauthorized: all errors go to
        // handleError and then onError.
        handleError(throwable);
        view.onError();
    }

    @Override
    public void loadData(boolean isRefresh, int start) {
        Map<String, String> header = new HashMap<>();
        // A refresh sends an empty header map; start is not used.
        if (!isRefresh && responseHeaders != null && Boolean.valueOf(responseHeaders.get("x-custom-pagination"))) {
            header.put("x-custom-pagination", responseHeaders.get("x-custom-pagination"));
            header.put("x-custom-page", responseHeaders.get("x-custom-page"));
            header.put("x-custom-count", responseHeaders.get("x-custom-count"));
        }

        this.api.getRelateFeatures(header, feature.url, integrationType)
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

    /**
     * Uses the items field as it is when called, so setItems must come first for the search to see
     * data.
     */
    public void search(String key) {
        this.api.createStandardIntegrations(this.items, key)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(view::showIntegrations)
                .doOnSubscribe(this::showProgressOnLoad)
                .doAfterTerminate(view::dismissProgressBar)
                .subscribe();
    }

    public void setItems(List<RelateFeatureItem> items) {
        this.items = items;
    }
}
