/*
 * Binds a participant's video into a container by reusing or creating a single texture render
 * view, and records the bound participant in the container's tag. releaseVideo uses that tag to
 * undo the binding: it removes the renderer, releases the view and empties the container.
 * isBoundTo compares the tag to check whether a container already shows a given participant.
 */
package com.lanvaza.lanvaza.meeting

import android.view.View
import android.view.ViewGroup
import com.obravex.meeting.api.render.AMSDKScalingType
import com.obravex.meeting.api.render.AMSDKTextureRenderView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.meeting.model.Participant
import appcontext.AppContextHolder
import egl.EglBase2

object VideoRenderer {

    /**
     * Each new view is built on the application context, initialized with the shared EGL context,
     * mirrored and given its two scaling types.
     */
    private fun createRenderView(eglBase: EglBase2) = AMSDKTextureRenderView(AppContextHolder.getInstance().appContext).apply {
        this.initialize(eglBase)
        this.setMirror(true)
        this.setScalingType(AMSDKScalingType.SCALE_ASPECT_FILL, AMSDKScalingType.SCALE_ASPECT_FIT)
    }

    // 仅当容器中恰好有一个子 View 时才查找渲染 View
    private fun findRenderView(parent: ViewGroup) = parent.takeIf { it.childCount == 1 }
        ?.run { getChildAt(0) }
        ?.run { this as? AMSDKTextureRenderView }


    private fun attachRenderView(renderView: AMSDKTextureRenderView, container: ViewGroup) {
        // The view is added only to an empty container; if the container holds one non-render
        // child, a new view is created but never attached.
        if (container.childCount == 0) {
            renderView.id = R.id.vRoot
            container.addView(renderView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            renderView.visibility = View.VISIBLE
        }
    }


    fun bindVideo(container: ViewGroup, participant: Participant?, eglBase: EglBase2) = with(container) {
        // A container whose only child is a render view reuses that view; in any other case a new
        // view is created.
        val renderView = findRenderView(this) ?: createRenderView(eglBase)
        attachRenderView(renderView, this)
        // With a null participant the view is attached, but no renderer is added and the tag keeps
        // its old value.
        if (participant != null) {
            participant.addRenderer(renderView)
            tag = participant
        }
    }


    fun releaseVideo(container: ViewGroup) = with(container) {
        val participant = tag as? Participant
        // Without a Participant tag, the child views stay in place and only the tag is cleared.
        if (participant != null) {
            val renderView = findRenderView(this)
            // renderView is null when the container no longer holds exactly one render view, and
            // null is then passed to removeRenderer.
            participant.removeRenderer(renderView)
            renderView?.release()
            removeAllViews()
        }
        tag = null
    }

    /**
     * A null participant matches a container whose tag is null, such as one just released.
     */
    fun isBoundTo(container: ViewGroup, participant: Participant?) = container.tag == participant
}
