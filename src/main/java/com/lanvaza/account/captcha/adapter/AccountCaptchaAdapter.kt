/*
 * Feeds a RecyclerView of captcha image rows. setData replaces the backing list and rebinds
 * everything, and onCreateViewHolder inflates each row into an AccountCaptchaHolder that shares
 * the one click listener and is recorded in holderList. onBindViewHolder then hands each holder
 * its CaptchaData. resetImageListDrawable walks every recorded holder to blank its image, then
 * empties the data so no row rebinds.
 */
package com.lanvaza.account.captcha.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.account.captcha.AccountCaptchaViewModel.CaptchaData
import com.lanvaza.account.captcha.adapter.holder.AccountCaptchaHolder
import com.lanvaza.account.listener.OnItemClickListener

class AccountCaptchaAdapter(listener: OnItemClickListener<in CaptchaData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: OnItemClickListener<in CaptchaData> = listener
    private val dataList = ArrayList<CaptchaData>()
    /**
     * Holders are only ever added here, so resetImageListDrawable can reach every created holder,
     * including recycled or off-screen ones.
     */
    private val holderList = ArrayList<AccountCaptchaHolder>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Defensive guard: a NO_POSITION (-1) index would otherwise throw on dataList.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val viewHolder = holder as AccountCaptchaHolder
        val captchaData = dataList[position]
        viewHolder.bind(captchaData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.acccount_item_captcha, parent, false)
        return AccountCaptchaHolder(itemView, itemClickListener).apply { holderList.add(this) }
    }

    /**
     * Images are blanked before clearing, because with an empty dataList the count drops to 0 and
     * no holder is rebound to overwrite them.
     */
    fun resetImageListDrawable() {
        holderList.forEach {
            it.resetImageDrawable()
        }
        dataList.clear()
        notifyDataSetChanged()
    }

    fun setData(list: List<CaptchaData>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
