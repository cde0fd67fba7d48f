/*
 * Shows one input-type hint row whose hint text depends on the bound type code. A click reports
 * that stored code rather than the row position.
 */
package app.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.domain.grayscale.GrayscaleFeatures

// input type hint holder
class InputHintHolder(containerView: View, private val listener: ClickListener): RecyclerView.ViewHolder(containerView) {
    interface ClickListener {
        fun onItemClick(inputType: Int)
    }
    /**
     * Starts at -1 until bind runs; a click reports whatever code was last bound.
     */
    private var type: Int = -1
    private val hintText: TextView = containerView.findViewById(R.id.add_et)
    init {
        itemView.setOnClickListener {
            if (adapterPosition>=0) listener.onItemClick(type)
        }
    }

    fun bind(context: Context, type: Int) {
        this.type = type
        // Codes outside 238–241 leave the hint unchanged, so a recycled row keeps its previous
        // hint.
        when (type) {
            238 -> hintText.hint = context.getString(R.string.hint_search_event)
            239 -> hintText.hint = context.getString(if(GrayscaleFeatures.isAlwaysAllowed()) R.string.file_and_folder else R.string.file_and_dir)
            240 -> hintText.hint = context.getString(R.string.hint_search_post)
            241 -> hintText.hint = context.getString(R.string.hint_search_task)
        }
    }
}
