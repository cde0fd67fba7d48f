/*
 * Reports which part of the source image is on screen: the screen's top-left corner and its
 * width-height corner are converted to image coordinates and sent to the listener.
 */
package com.lanvaza.lanvaza.widget.minimap

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.util.DensityUtil
import geometry.PointPairListener

class MiniMapMediator {
    fun updateViewport(oriView: SubsamplingScaleImageView, view: PointPairListener) {
        view.onPointsChanged(
                oriView.viewToSourceCoord(0f, 0f),
                oriView.viewToSourceCoord(DensityUtil.getScreenWidth(oriView.context).toFloat(),
                        DensityUtil.getScreenHeight(oriView.context).toFloat()))
    }
}
