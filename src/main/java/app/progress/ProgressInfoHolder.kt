/*
 * Wraps one ProgressInfo value in a holder with a read-only property.
 */
package app.progress

import com.lanvaza.model.progress.ProgressInfo

class ProgressInfoHolder(val progressInfo: ProgressInfo)
