package com.lanvaza.lanvaza.progressInfo

import callback.ListCallback
import com.lanvaza.model.progress.ProgressInfo

/**
 * The progress list screen: pages of progress infos, plus the total count that the header shows.
 */
interface ProgressInfoView : ListCallback<ProgressInfo> {

    fun onProgressCountChanged(count: Int)
}
