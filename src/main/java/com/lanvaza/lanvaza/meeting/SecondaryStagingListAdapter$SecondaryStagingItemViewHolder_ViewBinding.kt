/*
 * Looks up each view of a secondary staging list item by resource id and stores it in the matching
 * field of the item's view holder, then sets those fields back to null when unbind is called. All
 * lookups happen at once in the constructor, and a missing or wrongly typed view fails there.
 * Unbind may run only once, because it drops its own reference to the holder before clearing the
 * fields.
 */
package com.lanvaza.lanvaza.meeting

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lanvaza.lanvaza.R
import pl.droidsonroids.gif.GifImageView

class `SecondaryStagingListAdapter$SecondaryStagingItemViewHolder_ViewBinding`(
  target: SecondaryStagingListAdapter.SecondaryStagingItemViewHolder,
  view: View
) : Unbinder {
  /**
   * Kept nullable so that a second unbind call finds null and throws instead of clearing the
   * fields again.
   */
  private var target: SecondaryStagingListAdapter.SecondaryStagingItemViewHolder? = target

  init {
    target.container = Utils.findRequiredViewAsType(view, R.id.container,
        "field 'container'", ViewGroup::class.java)
    target.videoHolder = Utils.findRequiredViewAsType(view, R.id.videoHolder,
        "field 'videoHolder'", ViewGroup::class.java)
    // The field is a plain View, so the lookup needs no type to cast to.
    target.videoOffPlaceholderContainer = Utils.findRequiredView(view, R.id.videoOffPlaceholderContainer, "field 'videoOffPlaceholderContainer'")
    target.videoOffAvatar = Utils.findRequiredViewAsType(view, R.id.videoOffAvatar,
        "field 'videoOffAvatar'", ImageView::class.java)
    target.imgAudioState = Utils.findRequiredViewAsType(view, R.id.imgAudioState,
        "field 'imgAudioState'", ImageView::class.java)
    target.txtVideoOnParticipantName = Utils.findRequiredViewAsType(view,
        R.id.txtVideoOnParticipantName, "field 'txtVideoOnParticipantName'", TextView::class.java)
    target.imgAudioStateTalking = Utils.findRequiredViewAsType(view, R.id.imgAudioStateTalking,
       "field 'imgAudioStateTalking'", GifImageView::class.java)
  }

  override fun unbind() {
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

    target.container = null
    target.videoHolder = null
    target.videoOffPlaceholderContainer = null
    target.videoOffAvatar = null
    target.imgAudioState = null
    target.txtVideoOnParticipantName = null
    target.imgAudioStateTalking = null
  }
}
