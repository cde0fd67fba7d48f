/*
 * Shows seven type labels and sends a tap on any of them to the listener as the matching
 * ObjectType. All wiring happens once in init, and there is no bind step. So the compact flag
 * given at construction decides, for the holder's whole life, whether the user and post labels can
 * be used. Taps are not checked against the adapter position.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.domain.ObjectType
import com.lanvaza.lanvaza.R

class DetailEntranceViewHolder(containerView: View, private val compact: Boolean, val listener: OnEntranceClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.taskLabel)
    lateinit var taskLabel: View
    @BindView(R.id.projectLabel)
    lateinit var projectLabel: View
    @BindView(R.id.userLabel)
    lateinit var userLabel: View
    @BindView(R.id.postLabel)
    lateinit var postLabel: View
    @BindView(R.id.fileLabel)
    lateinit var fileLabel: View
    @BindView(R.id.folderLabel)
    lateinit var folderLabel: View
    @BindView(R.id.eventLabel)
    lateinit var eventLabel: View

    init {
        ButterKnife.bind(this, containerView)
        taskLabel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onClick(ObjectType.TASK)
            }
        })
        projectLabel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onClick(ObjectType.PROJECT)
            }
        })

        // In compact mode the user and post labels are removed from layout and get no click
        // listener, so only five types can be chosen. Otherwise both are shown and wired like the
        // rest.
        if (compact) {
            userLabel.visibility = View.GONE
            postLabel.visibility = View.GONE
        } else {
            userLabel.visibility = View.VISIBLE
            userLabel.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onClick(ObjectType.USER)
                }
            })
            postLabel.visibility = View.VISIBLE
            postLabel.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onClick(ObjectType.POST)
                }
            })
        }
        // The file, folder and event labels are wired in both modes, like the task and project
        // labels.
        fileLabel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onClick(ObjectType.FILE)
            }
        })
        folderLabel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onClick(ObjectType.FOLDER)
            }
        })
        eventLabel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onClick(ObjectType.EVENT)
            }
        })
    }

    /**
     * Receives the ObjectType of the tapped label, which is the only output of this holder.
     */
    interface OnEntranceClickListener {
        fun onClick(type: ObjectType)
    }
}
