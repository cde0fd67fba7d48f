/*
 * Implements GrayscaleRepo by passing both config requests to one GrayscaleRepoNetworkImpl. The
 * results come back as lists.
 */
package com.lanvaza.repoimpl

import com.lanvaza.model.GrayscaleConfig
import com.lanvaza.repoimpl.network.GrayscaleRepoNetworkImpl

import io.reactivex.Single

import com.lanvaza.repo.GrayscaleRepo

class GrayscaleRepoImpl : GrayscaleRepo {
    private val networkRepo = GrayscaleRepoNetworkImpl()

    override fun getGrayscaleConfigs(): Single<List<GrayscaleConfig>> {
        return networkRepo.getGrayscaleConfigs()
    }

    /**
     * pageSize and pageToken go through unchanged; this class keeps no paging state between calls.
     */
    override fun getGrayscaleConfigsPage(pageSize: Int, pageToken: String): Single<List<GrayscaleConfig>> {
        return networkRepo.getGrayscaleConfigsPage(pageSize, pageToken)
    }
}
