package com.lanvaza.todo.ui.list

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.lanvaza.todo.R

class TodoCheckListColorLoadingListener : SimpleImageLoadingListener {
    private val viewWidth: Int
    private val fragment: TodoListFragment

    constructor(viewWidth: Int, fragment: TodoListFragment) {
        this.viewWidth = viewWidth
        this.fragment = fragment
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        loadedImage?.let {
            // Scale the bitmap to fill the view's width
            val matrix = Matrix()
            // 1f first avoids integer division. A 540 px wide bitmap in a 1080 px view gives 2.0
            // on both axes, keeping aspect ratio.
            val scale = 1f * viewWidth / it.width * 1f
            matrix.setScale(scale, scale)
            // The fragment may have no view by the time loading completes; nothing is set then.
            fragment.view?.findViewById<ImageView>(R.id.ivBackground)?.imageMatrix = matrix
            fragment.view?.findViewById<ImageView>(R.id.ivBackground)?.setImageBitmap(it)
        }
    }
}
