/*
 * Fetches grayscale feature configs, either all at once or one page at a time, for the repo
 * interface it implements, and unwraps each response into its result list.
 */
package app.remote

import api.GrayFeatureApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.GrayscaleConfig
import com.lanvaza.model.response.GetGrayResponse
import io.reactivex.Single
import com.lanvaza.repo.GrayscaleRepo as GrayscaleConfigSource

class GrayscaleRepository : GrayscaleConfigSource {

    /**
     * The API is taken from the shared factory on every call, and this class keeps no reference to
     * it.
     */
    private fun getGrayscaleApi(): GrayFeatureApi {
        return CoreApiFactory.getSharedInstance().createGrayFeatureApi()
    }

    private fun extractConfigs(response: GetGrayResponse): List<GrayscaleConfig> {
        return response.result
    }

    private fun extractConfigsFromPage(response: GetGrayResponse): List<GrayscaleConfig> {
        return response.result
    }

    override fun getGrayscaleConfigs(): Single<List<GrayscaleConfig>> {
        // map changes only a successful response, so an error from the request reaches subscribers
        // unchanged.
        return getGrayscaleApi().getGrayConfigs().map(::extractConfigs)
    }

    override fun getGrayscaleConfigsPage(page: Int, pageToken: String): Single<List<GrayscaleConfig>> {
        return getGrayscaleApi().getGrayConfigsByPage(page, pageToken).map(::extractConfigsFromPage)
    }
}
