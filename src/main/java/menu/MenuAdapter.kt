/*
 * Binds a fixed list of MenuItem2 entries to RecyclerView rows, one inflated item_menu_text row
 * per entry. Each bound row shows the title and icon and sets its divider from isVisible. Clicks
 * on the row container reach the constructor's listener with the item and its position.
 */
package menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.util.R

/**
 * Description : the adapter for menu
 *
 */
class MenuAdapter(private val context: Context, private val menus: List<MenuItem2>,
                  private val menuItemClickListener: OnMenuItemClickListener)
    : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    interface OnMenuItemClickListener {
        fun onMenuItemClick(menu: MenuItem2, position: Int)
    }

    class MenuViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val nameView: TextView = containerView.findViewById(R.id.tvMenuName)
        val layoutContainer: View = containerView.findViewById(R.id.layoutContainer)
        val iconView: ImageView = containerView.findViewById(R.id.imgMenuIcon)
        val divideLine: View = containerView.findViewById<View>(R.id.divideLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; parent still supplies
        // the layout params.
        val v = LayoutInflater.from(context).inflate(R.layout.item_menu_text, parent, false)
        return MenuViewHolder(v)
    }

    override fun onBindViewHolder(holderItem: MenuViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val menu: MenuItem2 = menus[position]
        holderItem.nameView.text = menu.title
        holderItem.iconView.setImageResource(menu.iconRes)
        // The lambda captures this bind's item and position, so a click reports the values from
        // the latest bind of this holder.
        holderItem.layoutContainer.setOnClickListener { view ->
            dispatchItemClick(menu, position, view)
        }
        // isVisible shows or hides only the divider line; the row itself stays shown.
        holderItem.divideLine.visibility = if(menu.isVisible) View.VISIBLE else View.GONE
    }

    private fun dispatchItemClick(menu: MenuItem2, position: Int, view: View) {
        menuItemClickListener.onMenuItemClick(menu, position)
    }

    override fun getItemCount(): Int {
        return menus.size
    }
}
