/*
 * Opens the in-app browser on the rating page of one meeting, passing the built URL under loadUrl
 * and a localized title under title.
 */
package com.lanvaza.lanvaza.meeting

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.common.ActivityNavigator
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.others.CommonBrowserActivity

class RatingActivity : CommonBrowserActivity() {

    companion object {

        fun start(context: Context, meetingUuid: String) {
            ActivityNavigator.startActivityWithExtras(
                context,
                RatingActivity::class.java,
                Bundle().apply {
                    putString("loadUrl", buildRatingUrl(meetingUuid))
                    putString("title", context.getString(R.string.str_rating))
                },
            )
        }

        /**
         * path() replaces any path already present in webBaseUrl, so the result is always the base
         * scheme and host followed by /rating?meetingId=<id>, with the id query-encoded.
         */
        private fun buildRatingUrl(meetingId: String): String =
            Uri.parse(CoreApiFactory.getInstance().apiConfig.webBaseUrl)
                .buildUpon()
                .path(RATING_PATH)
                .appendQueryParameter(QUERY_MEETING_ID, meetingId)
                .build()
                .toString()

        /**
         * These path and query names must match what the rating page expects.
         */
        private const val RATING_PATH = "rating"
        private const val QUERY_MEETING_ID = "meetingId"
    }
}
