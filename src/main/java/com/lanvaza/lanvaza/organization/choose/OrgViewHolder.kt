/*
 * Holds one organization row and looks up its logo image and name text once, when the holder is
 * created.
 */
package com.lanvaza.lanvaza.organization.choose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R

class OrgViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val logoView : ImageView = itemView.findViewById(R.id.logo)
    val nameView : TextView = itemView.findViewById(R.id.name)
}
