package com.lanvaza.repo

import com.lanvaza.model.GrayscaleConfig

import io.reactivex.Single

/**
 * The grayscale (feature rollout) configs of the current user, all at once or page by page.
 */
interface GrayscaleRepo {
    fun getGrayscaleConfigs(): Single<List<GrayscaleConfig>>

    fun getGrayscaleConfigsPage(pageSize: Int, pageToken: String): Single<List<GrayscaleConfig>>
}
