/*
 * Shows one captcha row. The constructor looks up the frame and image view once and installs a
 * click handler, and bind stores the item and passes its image URL to the shared image loader. The
 * handler reads captchaData at click time, so it reports the last bound item and does nothing
 * before the first bind.
 */
package com.lanvaza.account.captcha.adapter.holder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.account.captcha.AccountCaptchaViewModel.CaptchaData
import com.lanvaza.account.listener.OnItemClickListener
import com.lanvaza.account.tools.ImageLoaderAgent

class AccountCaptchaHolder(itemView: View, private val itemClickListener: OnItemClickListener<in CaptchaData>) :
        RecyclerView.ViewHolder(itemView) {
    private val captchaFl: View
    private val captchaIv: ImageView
    private var captchaData: CaptchaData? = null
    /**
     * One white drawable per holder, reused on every reset.
     */
    private val colorDrawable = ColorDrawable(Color.WHITE)

    init {
        captchaFl = itemView.findViewById(R.id.captcha_fl)
        captchaIv = itemView.findViewById(R.id.captcha_iv)
        captchaFl.setOnClickListener {
            captchaData?.run {
                // adapterPosition is NO_POSITION (-1) if the holder has been removed or a layout
                // is pending.
                itemClickListener.onItemClick(this@AccountCaptchaHolder, adapterPosition, this)
            }
        }
    }

    fun bind(bean: CaptchaData) {
        captchaData = bean
        ImageLoaderAgent.getImageLoader().displayImage(captchaData?.captchaImageUrl, captchaIv)
    }

    fun resetImageDrawable() {
        captchaIv.setImageDrawable(colorDrawable)
    }
}
