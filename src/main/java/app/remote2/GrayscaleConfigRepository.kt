/*
 * Exposes grayscale configuration, in full or by page, under the GrayscaleConfigSource interface,
 * passing each call straight to a GrayscaleRepository created with the instance.
 */
package app.remote2

import app.remote.GrayscaleRepository
import com.lanvaza.model.GrayscaleConfig
import io.reactivex.Single
import com.lanvaza.repo.GrayscaleRepo as GrayscaleConfigSource

class GrayscaleConfigRepository : GrayscaleConfigSource {
    private val api = GrayscaleRepository()

    override fun getGrayscaleConfigs(): Single<List<GrayscaleConfig>> = api.getGrayscaleConfigs()

    override fun getGrayscaleConfigsPage(pageSize: Int, pageToken: String): Single<List<GrayscaleConfig>> =
        api.getGrayscaleConfigsPage(pageSize, pageToken)
}
