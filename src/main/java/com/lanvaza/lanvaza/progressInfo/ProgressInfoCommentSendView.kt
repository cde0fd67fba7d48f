/*
 * Replaces the parent's share panel items with the result of passing them through filter with the
 * predicate name == "file". In every other way it behaves as CommentSendView.
 */
package com.lanvaza.lanvaza.progressInfo

import android.content.Context
import android.util.AttributeSet

import com.lanvaza.lanvaza.comment.CommentEmojiFragment
import com.lanvaza.lanvaza.comment.CommentSendView
import com.lanvaza.utils.filter

class ProgressInfoCommentSendView : CommentSendView {
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun getPanelItems(): List<CommentEmojiFragment.ShareTypeItem> {
    val items = super.getPanelItems()
    return items.filter { it.name == "file" }
  }
}
