/*
 * Adapts a fixed list of ThirdAccount entries to a RecyclerView, showing each as a name with a
 * provider icon and passing taps to an ItemClickListener. onCreateViewHolder inflates the row
 * layout, and ViewHolder looks up the name and icon views once. onBindViewHolder fills those views
 * from list[position], using getAccountIcon to turn the entry's iconName into a drawable. The list
 * is held as given, so the item count always follows its current size.
 */
package com.lanvaza.account.check

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.account.model.ThirdAccount

class ThirdAccountListAdapter(private val list: List<ThirdAccount>,
                              private val listener: ItemClickListener) : androidx.recyclerview.widget.RecyclerView.Adapter<ThirdAccountListAdapter.ViewHolder>() {
    /**
     * Matches exact, case-sensitive keys such as "dingTalk". A null or unlisted key falls through
     * to account_drawable_null. "aliyun" and "aliyun_ram" share one icon.
     */
    private fun getAccountIcon(iconName: String?): Int {
        if (iconName != null) {
            when (iconName) {
                "feishu" -> return R.drawable.account_ic_feishu
                "github" -> return R.drawable.account_ic_github
                "google" -> return R.drawable.account_ic_google
                "wechat" -> return R.drawable.account_ic_wechat
                "xiaomi" -> return R.drawable.account_ic_mi
                "xindongfang" -> return R.drawable.account_ic_xindongfang
                "wps" -> return R.drawable.account_ic_wps
                "saml" -> return R.drawable.account_ic_sso
                "apple" -> return R.drawable.account_ic_apple
                "weibo" -> return R.drawable.account_ic_weibo
                "dingTalk" -> return R.drawable.account_ic_ding_talk_new
                "evernote" -> return R.drawable.account_ic_evernote
                "facebook" -> return R.drawable.account_ic_facebook
                "yunzhijia" -> return R.drawable.account_ic_yun
                "aliyun" -> return R.drawable.account_ic_aliyun
                "aliyun_ram" -> return R.drawable.account_ic_aliyun
                "chat-wechat" -> return R.drawable.account_ic_wechat_enterprise
                "netease" -> return R.drawable.account_ic_yi
            }
        }
        return R.drawable.account_drawable_null
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // NO_POSITION is -1, and indexing the list with it would throw.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val thirdAccount: ThirdAccount = list[position]
        holder.accountName.text = thirdAccount.name
        val icon: Int = getAccountIcon(thirdAccount.iconName)
        if (icon != -1) {
            holder.accountIcon.setImageResource(icon)
        }
        // The lambda captures this bind's item, so a recycled holder gets a new listener on each
        // bind and never reports a stale entry.
        holder.itemView.setOnClickListener { v -> listener.itemClick(thirdAccount) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.account_third_account_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Resolving the child views once per holder keeps repeated binds from searching the row layout
     * again.
     */
    inner class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val accountName: TextView
        val accountIcon: ImageView

        init {
            accountName = itemView.findViewById(R.id.account_name)
            accountIcon = itemView.findViewById(R.id.account_icon)
        }
    }

    interface ItemClickListener {
        /**
         * Called with the entry bound to the tapped row.
         */
        fun itemClick(item: ThirdAccount?)
    }
}
