/*
 * Attaches video render views to container ViewGroups and ties each container to a Participant
 * through its tag. The tag marks which participant the container shows. needsRebind compares
 * against it, and unbindRenderView uses it to detach and release the view.
 */
package com.lanvaza.lanvaza.meeting

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obravex.meeting.api.render.AMSDKEglBase
import com.obravex.meeting.api.render.AMSDKScalingType
import com.obravex.meeting.api.render.AMSDKTextureRenderView
import com.lanvaza.app.AppWrapper
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.meeting.model.Participant

object ParticipantVideoHolderHelper {

    private fun createRenderView(eglBase: AMSDKEglBase): AMSDKTextureRenderView {
        val context: Context = AppWrapper.getInstance().appContext
        val renderView = AMSDKTextureRenderView(context)
        renderView.initialize(eglBase)
        renderView.setMirror(true)

        // The two scaling types are passed as a pair to the render view.
        renderView.setScalingType(AMSDKScalingType.SCALE_ASPECT_FILL, AMSDKScalingType.SCALE_ASPECT_FIT)

        return renderView
    }

    private fun ViewGroup.findRenderView(): AMSDKTextureRenderView? {
        // A render view is only recognised when it is the container's sole child.
        return if (childCount == 1)
            getChildAt(0) as? AMSDKTextureRenderView
        else
            null
    }

    private fun ViewGroup.attachRenderView(renderView: AMSDKTextureRenderView) {
        // The view is added only to an empty container. A container that already has a child keeps
        // it.
        if (childCount == 0) {
            renderView.id = R.id.video_render_view
            addView(renderView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            renderView.visibility = View.VISIBLE
        }
    }

    /**
     * A new render view is created on every call. It is registered with the participant even when
     * attachRenderView skipped adding it.
     */
    fun ViewGroup.bindRenderView(participant: Participant?, eglBase: AMSDKEglBase) {
        val view = createRenderView(eglBase)
        attachRenderView(view)
        participant?.let {
            it.addRenderView(view)
            tag = it
        }
    }

    /**
     * The comparison uses Participant equality, so a null participant matches an untagged
     * container.
     */
    fun ViewGroup.needsRebind(participant: Participant?) = tag != participant

    fun ViewGroup.unbindRenderView() {
        (tag as? Participant)?.let {
            val renderView = findRenderView()
            it.removeRenderView(renderView)
            renderView?.release()
            removeAllViews()
        }
        tag = null
    }

}
