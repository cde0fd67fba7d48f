/*
 * Shows folder access owners in a RecyclerView under one sticky header, labels the creator and
 * virtual members, and, when editable, passes long-pressed members to the listener. The creator
 * and the current user are excluded and get a toast instead. The adapter keeps the caller's
 * MutableList itself, so replaceMembers empties and refills that same list before a full refresh.
 */
package app.activity.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageUtils
import com.lanvaza.TextItemViewHolder
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.widget.TeamIconView
import com.lanvaza.lanvaza.work.FolderAccessControlViewModel
import com.lanvaza.utils.ToastUtils
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class FolderMemberAdapter(
        private val context: Context,
        private val members: MutableList<FolderAccessControlViewModel.AccessPrivilegeOwner>,
        private val userId: String,
        private val editable: Boolean,
        private val listener: MemberViewHolder.OnMemberClickListener
) : RecyclerView.Adapter<FolderMemberAdapter.MemberViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {
    override fun getItemCount(): Int = members.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        // Positions past the end yield null, and the holder is then left as it was.
        val member = getMemberAt(position) ?: return
        ImageUtils.showImage(member.avatarUrl, holder.imageView)
        holder.textView.text = member.name
        val isCreator = member.role == FolderAccessControlViewModel.Role.CREATOR
        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // row reused from the creator would keep showing the owner label.
        if (isCreator) {
            holder.secondaryTextView.text = context.getString(R.string.files_text_owner)
            holder.secondaryTextView.visibility = View.VISIBLE
        } else {
            holder.secondaryTextView.visibility = View.GONE
        }
        holder.virtualLabel.visibility = if (member.isVirtual) View.VISIBLE else View.GONE
        // Editable is fixed for the adapter, so in read-only mode no holder ever receives a
        // long-click listener.
        if (!editable) return
        // Each bind replaces the previous listener, so the closure always refers to the member now
        // shown. Returning true consumes the long press.
        holder.containerView.setOnLongClickListener {
            when {
                isCreator -> ToastUtils.showToast(context.getString(R.string.files_text_not_can_operation_creator))
                member.id == userId -> ToastUtils.showToast(context.getString(R.string.files_text_not_can_operation_myself))
                else -> listener.onMemberSelected(member)
            }
            true
        }
    }

    /**
     * Only the upper bound is checked, so a negative position still reaches the list index.
     */
    fun getMemberAt(position: Int): FolderAccessControlViewModel.AccessPrivilegeOwner? {
        return if (position < members.size) {
            members[position]
        } else {
            null
        }
    }

    /**
     * Every position shares header id 1, so a single sticky header spans the whole list.
     */
    override fun getHeaderId(position: Int): Long = 1L

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_section_header_new, parent, false)
        return TextItemViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_folder_member, parent, false)
        return MemberViewHolder(view, listener)
    }

    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.text.text = context.getString(R.string.files_text_folder_members)
    }

    /**
     * Passing null leaves the adapter empty.
     */
    fun replaceMembers(list: List<FolderAccessControlViewModel.AccessPrivilegeOwner>?) {
        members.clear()
        if (list != null) members += list
        notifyDataSetChanged()
    }

    class MemberViewHolder(val containerView: View, private val listener: OnMemberClickListener) : RecyclerView.ViewHolder(containerView) {
        val imageView: TeamIconView = containerView.findViewById(R.id.image)
        val textView: TextView = containerView.findViewById(R.id.text)
        val secondaryTextView: TextView = containerView.findViewById(R.id.secondaryText)
        val virtualLabel = containerView.findViewById<View>(R.id.virtualLabel)

        /**
         * Receives the member chosen by long press once the creator and self checks have passed.
         */
        interface OnMemberClickListener {

            fun onMemberSelected(member: FolderAccessControlViewModel.AccessPrivilegeOwner)
        }
    }

    companion object
}
