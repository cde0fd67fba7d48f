/*
 * Binds a list of bottom-sheet menu items to RecyclerView rows for BottomMenuDialog. Each row
 * shows the item's name, optional description, icon, top divider and trailing check or goto icon,
 * and can carry a colour override. A row click is handed to the listener passed in by the dialog.
 * Because rows are recycled, every visual property is set on each bind, and colours fall back to
 * the layout's original values that the view holder saved.
 */
package bottommenu

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.util.R
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData

class BottomMenuAdapter(
    private val context: Context,
    private val menus: List<BottomDialogItemData>,
    private val selectedMenuId: String?,
    private val menuItemClickListener: BottomMenuDialog.OnMenuItemClickListener,
    private val layoutMode: Int?
) : RecyclerView.Adapter<BottomMenuAdapter.MenuViewHolder>() {

    override fun getItemCount() = menus.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // layout mode 2 selects the alternative item layout
        val listItem = if (layoutMode == 2) {
            R.layout.item_bottom_dialog_text2
        } else {
            R.layout.item_bottom_dialog_text
        }
        val view = LayoutInflater.from(context).inflate(listItem, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val menu = menus[position]
        holder.nameView.text = menu.name
        // A resId of null or 0 means the item has no icon, so the view is hidden.
        if (menu.resId != null && menu.resId != 0) {
            holder.icon.setImageResource(menu.resId!!)
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.visibility = View.GONE
        }

        holder.layoutContainer.setOnClickListener {
            // The adapter has no dialog reference and passes null; the dialog's own listener
            // substitutes itself before forwarding.
            menuItemClickListener.onClickMenuItem(null, menu, position)
        }
        holder.divider.visibility = if (menu.hasTopDivider == true) View.VISIBLE else View.GONE
        // The goto icon takes priority over the selection check; a selected item only shows the
        // check when it has no goto icon.
        if (menu.hasGotoIcon == true) {
            holder.checkIcon.setImageResource(R.drawable.icon_util_goto)
            holder.checkIcon.visibility = View.VISIBLE
        } else if (selectedMenuId != null && selectedMenuId == menu.menuId) {
            holder.checkIcon.visibility = View.VISIBLE
        } else {
            holder.checkIcon.visibility = View.GONE
        }
        // Without an override, the saved defaults are restored so a colour set on a recycled row
        // does not carry over to this item.
        if (menu.colorId != null && menu.colorId != 0) {
            val color = ContextCompat.getColor(context, menu.colorId!!)
            holder.icon.imageTintList = ColorStateList.valueOf(color)
            holder.nameView.setTextColor(color)
        } else {
            holder.icon.imageTintList = holder.defaultIconTint
            holder.nameView.setTextColor(holder.defaultNameColors)
        }
        // The description view is optional and is only filled when the inflated layout contains
        // it.
        holder.descriptionView?.text = menu.nameDescription
    }

    class MenuViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val nameView: TextView = itemView.findViewById(R.id.tvMenuName)
        val descriptionView: TextView? = itemView.findViewById(R.id.tvMenuNameDescription)
        val layoutContainer: View = itemView.findViewById(R.id.layoutContainer)
        val icon: ImageView = itemView.findViewById(R.id.imgMenuIcon)
        val checkIcon: ImageView = itemView.findViewById(R.id.imgCheck)
        val divider: View = itemView.findViewById(R.id.divideLine)
        /**
         * These are captured once, when the row is first inflated, before any bind has changed
         * them, and serve as the reset values for items without a colour.
         */
        val defaultIconTint: ColorStateList? = icon.imageTintList
        val defaultNameColors: ColorStateList = nameView.textColors
    }
}
