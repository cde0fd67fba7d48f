/*
 * Shows an "add" row whose hint text is picked from an integer hint type. A tap sends that stored
 * type to the listener, not the adapter position, despite the parameter's name. Until bindHint
 * runs, the stored type is -1.
 */
package com.lanvaza.lanvaza.search.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch
import com.lanvaza.lanvaza.R

class AddViewHolder(containerView: View, val listener: OnAddClickListener) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.add_et)
    lateinit var addEditText: TextView

    init {
        ButterKnife.bind(this, containerView)
        containerView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is not bound,
                // so taps at that time are dropped.
                if (adapterPosition >= 0) {
                    listener.onClick(hintType)
                }
            }
        })
    }

    private var hintType = -1

    fun bindHint(context: Context, hintType: Int) {
        this.hintType = hintType
        // Values other than 238 to 241 leave the current hint unchanged.
        when(hintType) {
            238 -> addEditText.hint = context.getString(R.string.add_creator)
            239 -> addEditText.hint =
                    if (GrayscaleSwitch.isEnabled()) context.getString(R.string.add_project)
                    else context.getString(R.string.gray_regression_add_project)
            240 -> addEditText.hint = context.getString(R.string.add_executor)
            241 -> addEditText.hint = context.getString(R.string.add_follower)
        }
    }

    interface OnAddClickListener {
        fun onClick(position: Int)
    }
}
