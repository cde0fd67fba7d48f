/*
 * Supplies the five background designs for the share pager and keeps every page view it inflates
 * in views, tagged with its position, so the activity can look up a card by index. instantiateItem
 * picks a view that is detached or already tagged with the position, styles it from the matching
 * background entry and attaches it only if it has no parent. destroyItem only detaches the view,
 * which leaves it in the pool for reuse.
 */
package com.lanvaza.todo.ui.list

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.lanvaza.todo.R
import com.lanvaza.todo.model.CheckListShareBackground

class TodoCheckListShareBackgroundAdapter: PagerAdapter() {
    private val resData = ArrayList<CheckListShareBackground>()
    /**
     * Pool of every inflated page. Entries are never removed from it, only detached from the pager
     * by destroyItem.
     */
    val views = mutableListOf<View>()
    private var layoutInflater: LayoutInflater? = null
    /**
     * The inflater is created from the first container's context and reused after that.
     */
    private fun getLayoutInflater(view: View): LayoutInflater {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(view.context)
        }
        return layoutInflater!!
    }
    init {
        // The colours are written as Long literals and converted with toInt, because an opaque
        // ARGB value is larger than Int.MAX_VALUE. toInt keeps the same 32 bits. The last three
        // entries also carry a top decoration.
        resData.add(CheckListShareBackground(0xFFC7DEF4L.toInt(), R.drawable.drawable_todo_share_background_1))
        resData.add(CheckListShareBackground(0xFFE6E4E6L.toInt(), R.drawable.drawable_todo_share_background_2))
        resData.add(CheckListShareBackground(0xFFC8CAE0L.toInt(), R.drawable.drawable_todo_share_background_point, R.drawable.drawable_todo_share_decoration_top_1))
        resData.add(CheckListShareBackground(0xFF85A0FFL.toInt(), R.drawable.drawable_todo_share_background_point, R.drawable.drawable_todo_share_decoration_top_2))
        resData.add(CheckListShareBackground(0xFF35BA62L.toInt(), R.drawable.drawable_todo_share_background_point, R.drawable.drawable_todo_share_decoration_top_3))
    }

    fun getView(position: Int): View? {
        // Returns the first pooled view whose tag equals the position, or null if no view was
        // inflated for it.
        return views.find { it.tag == position }
    }
    // Reuses a detached view or the one already showing this position, else inflates a new one
    private fun getView(container: ViewGroup, position: Int): View {
        // find returns the first match in pool order, so a detached view that comes earlier in the
        // list is chosen over one already tagged with this position. In either case the chosen
        // view is retagged.
        val view = views.find { it.parent == null || (it.tag == position) }?.also { it.tag = position }
        return view ?: getLayoutInflater(container).inflate(R.layout.item_checklist_share_background, container, false).also {
            it.tag = position
            views.add(it)
        }
    }

    /**
     * The key object for each page is its view itself, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int {
        return resData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val data = getView(container, position)
        val viewData = resData[position]
        with(data.findViewById<ImageView>(R.id.vBackground)) {
            setImageResource(viewData.backgroundDrawableID)
            background = ColorDrawable(viewData.backgroundColor)
        }
        val contentBackground = data.findViewById<View>(R.id.llContextBackground)
        val decorationTop = data.findViewById<ImageView>(R.id.imgDecorationTop)
        val decorationAppend = data.findViewById<ImageView>(R.id.imgDecorationAppend)
        // Entries with a top decoration use the second content background and show the top image.
        // The others use the plain background and show the appended decoration instead.
        viewData.decorationTopDrawableID?.let {
            contentBackground.setBackgroundResource(R.drawable.drawable_checklist_share_background2)
            decorationTop.setImageResource(it)
            decorationTop.visibility = View.VISIBLE
            decorationAppend.visibility = View.GONE
        }?: run {
            contentBackground.setBackgroundResource(R.drawable.drawable_checklist_share_background)
            decorationTop.visibility = View.GONE
            decorationAppend.visibility = View.VISIBLE
        }
        // A view that is already in the container is not added again, because addView throws for a
        // view that already has a parent.
        if (data.parent == null) container.addView(data)
        return data
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view stays in views with no parent, so getView can hand it out again.
        container.removeView(`object` as View)
    }
}
