package app.remote

import api.GrayFeatureApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.GrayscaleConfig
import com.lanvaza.model.response.GetGrayResponse
import io.reactivex.a0_2
import unnamed.GrayscaleConfigSource

class GrayscaleRepository : GrayscaleConfigSource {

    private fun getGrayscaleApi(): GrayFeatureApi {
        return CoreApiFactory.getSharedInstance().createGrayFeatureApi()
    }

    /**
     * Both extractors return response.result unchanged, so paged and unpaged responses are read
     * the same way.
     */
    private fun extractConfigs(response: GetGrayResponse): List<GrayscaleConfig> {
        return response.result
    }

    private fun extractConfigsFromPage(response: GetGrayResponse): List<GrayscaleConfig> {
        return response.result
    }

    override fun fetchGrayscaleConfigs(): a0_2<List<GrayscaleConfig>> {
        return getGrayscaleApi().getGrayConfigs().x(::extractConfigs)
    }

    /**
     * The page and pageToken values go to the API as given, with no checks here.
     */
    override fun fetchGrayscalePage(page: Int, pageToken: String): a0_2<List<GrayscaleConfig>> {
        return getGrayscaleApi().getGrayConfigsByPage(page, pageToken).x(::extractConfigsFromPage)
    }
}
