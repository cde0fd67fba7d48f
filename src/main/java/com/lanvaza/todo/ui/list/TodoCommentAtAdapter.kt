package com.lanvaza.todo.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.lanvaza.todo.R
import com.lanvaza.todo.model.TbUser
import com.lanvaza.utils.CollectionUtils
import app.common.ImageUtils
import com.lanvaza.logic.UserLogic

class TodoCommentAtAdapter(sourceData: List<TbUser>, val listener: OnClickItemListener?) :
    RecyclerView.Adapter<TodoCommentAtAdapter.TodoCommentAtHolder>() {

    /**
     * Full list, built once in init with the "-1" entry at index 0; `currData` either is this same
     * list or a filtered copy of it.
     */
    private val allData = ArrayList<TbUser>()
    private var currData: List<TbUser>

    init {
        // Entry with id "-1" stands for everyone
        allData.add(
            TbUser(
                "-1",
                AppContextHolder.getInstance().appContext.getString(R.string.todo_comment_at_list_all),
                "",
                "",
                ""
            )
        )
        val selfId = UserLogic().savedUserId
        // Leaves out the current user, so nobody is offered to mention themselves.
        allData.addAll(CollectionUtils.filter(sourceData) { it.userId != selfId })
        currData = allData
    }

    class TodoCommentAtHolder(view: View) : RecyclerView.ViewHolder(view) {
        var userAvatar: ImageView = view.findViewById(R.id.image)
        var userName: TextView = view.findViewById(R.id.text)
        var userMail: TextView = view.findViewById(R.id.secondaryText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoCommentAtHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_todo_comment_at, parent, false)
        // Set once per inflated view, so it reads the tag written in onBindViewHolder; a recycled
        // view therefore reports the user it is bound to now, not the one it was created for.
        v.setOnClickListener {
            val item = it.tag
            if (item is TbUser) {
                listener?.onClickItem(item)
            }
        }
        return TodoCommentAtHolder(v)
    }

    override fun onBindViewHolder(holder: TodoCommentAtHolder, position: Int) {
        val user = currData[position]
        holder.userName.text = user.name
        // The "everyone" row has no avatar URL or email, so it gets a fixed icon and the email
        // line is hidden.
        if (user.userId == "-1") {
            holder.userAvatar.setImageResource(R.drawable.ic_group_grey)
            holder.userMail.visibility = View.GONE
        } else {
            ImageUtils.displayImage2(user.avatar, holder.userAvatar)
            holder.userMail.text = user.email
            holder.userMail.visibility = View.VISIBLE
        }
        holder.itemView.tag = user
    }

    override fun getItemCount(): Int {
        return currData.size
    }

    /**
     * Blank or whitespace-only text restores the full list. Otherwise the "-1" entry always stays,
     * and users are kept if the text appears, ignoring case, in name, pinyin with spaces removed,
     * py or email; null fields never match. Example: pinyin "wang li" becomes "wangli", so "gli"
     * matches it.
     */
    fun filter(text: String) {
        var text = text
        text = text.trim()
        if (text.isEmpty()) {
            currData = allData
        } else {
            currData = CollectionUtils.filter(allData) {
                it.userId == "-1"
                        || (it.name?.contains(text, ignoreCase = true) ?: false)
                        || (it.pinyin?.replace(" ", "")
                    ?.let { it1 -> it1.contains(text, ignoreCase = true) } ?: false)
                        || (it.py?.let { it1 -> it1.contains(text, ignoreCase = true) }
                    ?: false)
                        || (it.email?.let { it1 -> it1.contains(text, ignoreCase = true) }
                    ?: false)
            }
        }
        // Rows may appear or vanish anywhere, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    interface OnClickItemListener {
        fun onClickItem(item: com.lanvaza.todo.model.TbUser)
    }
}
