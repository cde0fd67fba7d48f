/*
 * Implements GrayscaleRepo over GrayFeatureApi, fetching grayscale configs either all at once or
 * one page at a time. Both paths map the response to its result list and drop the rest of it. The
 * api getter obtains the API from CoreApiFactory on every access.
 */
package com.lanvaza.repoimpl.network

import api.GrayFeatureApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.GrayscaleConfig
import com.lanvaza.model.response.GetGrayResponse
import io.reactivex.Single
import com.lanvaza.repo.GrayscaleRepo

class GrayscaleRepoNetworkImpl : GrayscaleRepo {

    private val api: GrayFeatureApi
        get() = CoreApiFactory.getInstance().createGrayFeatureApi()

    private fun extractResult(getGrayConfigResponse: GetGrayResponse): List<GrayscaleConfig> {
        return getGrayConfigResponse.result
    }

    private fun extractPageResult(getGrayConfigResponse: GetGrayResponse): List<GrayscaleConfig> {
        return getGrayConfigResponse.result
    }

    override fun getGrayscaleConfigs(): Single<List<GrayscaleConfig>> {
        return api.getGrayConfigs().map { getGrayConfigResponse -> extractResult(getGrayConfigResponse) }
    }

    /**
     * page and pageToken are forwarded unchanged; only the result list of that page's response is
     * returned.
     */
    override fun getGrayscaleConfigsPage(page: Int, pageToken: String): Single<List<GrayscaleConfig>> {
        return api.getGrayConfigsByPage(page, pageToken).map { getGrayConfigResponse -> extractPageResult(getGrayConfigResponse) }
    }

}
