/*
 * Builds a one-line breadcrumb trail from a data list, showing as many trailing items as fit and
 * folding the rest behind a "more" button. newInstance stores the list in the arguments and the
 * interface in a field, and onCreate turns each item into a Breadcrumb through that interface.
 * onCreateView adds a global layout listener to the hidden row, and the listener inserts one
 * breadcrumb per layout pass, from the last item towards the first. This continues until all items
 * are drawn or the row width equals DensityUtil.getContentWidth. The overflowing item is then
 * swapped for a button that opens BreadcrumbBottomDialogFragment, and both item clicks and dialog
 * picks end in onItemSelected.
 */
package com.lanvaza.lanvaza.breadcrumb

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.ui.span.HighlightClickSpan
import com.lanvaza.todo.R
import com.lanvaza.util.DensityUtil

/**
 * 用于面包屑显示.
 * 将Data list {@link T} 转为面包屑用于展示.
 *
 */
class BreadcrumbFragment<T> : Fragment() {
    companion object {
        @JvmStatic
        fun <T> newInstance(dataList: ArrayList<T>, breadcrumbInterface: BreadcrumbInterface<T>): BreadcrumbFragment<T> {
            val fragment = BreadcrumbFragment<T>()
            fragment.breadcrumbInterface = breadcrumbInterface
            val bundle = Bundle()
            bundle.putSerializable("data_list", dataList)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface BreadcrumbInterface<T> {
        /**
         * 创建Breadcrumb
         */
        fun createBreadcrumb(dataItem: T): Breadcrumb<T>

        /**
         * item点击了的回调
         * @param dataItem 点击的面包屑对应item数据
         */
        fun onItemSelected(dataItem: T)
    }

    /**
     * Set only by newInstance and not saved in the arguments, which is why onCreate checks whether
     * it is initialized before using it.
     */
    lateinit var breadcrumbInterface: BreadcrumbInterface<T>

    private lateinit var breadcrumbs: List<Breadcrumb<T>>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), the fragment has no interface from
        // newInstance; its host puts a new one in place, so this one leaves.
        if (!::breadcrumbInterface.isInitialized) {
            // The empty list keeps the layout listener from reading an uninitialized breadcrumbs
            // field if a view is still created before the removal commits.
            breadcrumbs = emptyList()
            parentFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        // 初始化数据
        val dataList = arguments?.getSerializable("data_list") as ArrayList<T>
        val breadcrumbs = mutableListOf<Breadcrumb<T>>()
        dataList.forEach {
            breadcrumbs.add(breadcrumbInterface.createBreadcrumb(it))
        }
        this.breadcrumbs = breadcrumbs
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(com.lanvaza.lanvaza.R.layout.breadcrumb_fragment, container, false) as LinearLayout
        // 设置初始化隐藏，否则一开始显示出来的是全部的breadcrumbs

        rootView.visibility = View.INVISIBLE
        // 获取容器的宽度最大显示的长度
        val maxBreadcrumbContainerWidth = DensityUtil.getContentWidth(context)
        // Counts the breadcrumbs already inserted; the next one drawn is index size - drawCount -
        // 1, so drawing runs from the last item leftwards.
        var drawCount = 0
        var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        // 给父控件设置add/remove view后layout改变的监听
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Each addView triggers a new layout pass, so this method runs once per item: it adds
            // one breadcrumb and returns. Only the pass that finds the row at full width or all
            // items drawn goes on to finish. With three items that fit, passes draw items 2, 1 and
            // 0, and a fourth pass finishes.
            override fun onGlobalLayout() {
                // 根据实际绘制情况返回
                if ((rootView.width != maxBreadcrumbContainerWidth) && (breadcrumbs.size != drawCount)) {
                    // 面包屑实体类
                    val data = breadcrumbs[breadcrumbs.size - drawCount - 1]
                    // [开始] 绘制Item
                    // 绘制 > 分隔符
                    if (drawCount != 0) {
                        // Every item except the first one drawn gets an arrow inserted before its
                        // text, so children end up as text, arrow, text, with each arrow between
                        // an item and the one to its right.
                        val arr = ImageView(context)
                        arr.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        // 设置icon
                        arr.setImageDrawable(ContextCompat.getDrawable(arr.context, com.lanvaza.lanvaza.R.drawable.ic_breadcrumb_static_arrow_2))
                        // 将分隔符，添加在子view 0处
                        rootView.addView(arr, 0)
                    }
                    val title = data.title
                    val sp = SpannableStringBuilder(title)
                    // 设置最右侧的title显示为灰色
                    if (drawCount == 0) {
                        // drawCount 0 is the last breadcrumb; it is shown grey and gets no click
                        // span.
                        val lastColor = ContextCompat.getColor(requireContext(), R.color.tb_color_grey_22)
                        sp.setSpan(ForegroundColorSpan(lastColor), 0, sp.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        //  设置item点击事件
                        sp.setSpan(object : HighlightClickSpan() {
                            override fun onClick(widget: View) {
                                breadcrumbInterface.onItemSelected(data.data)
                            }
                        }, 0, sp.length, SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
                    }

                    val breadcrumbTextView =  TextView(context)
                    // Every item but the rightmost gets a 4dp end margin.
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // 设置item之间的间距
                    lp.marginEnd = if (drawCount == 0) 0 else DensityUtil.dpToPx(breadcrumbTextView.context, 4f)
                    breadcrumbTextView.layoutParams = lp
                    // LinkMovementMethod is what lets the click span on the text receive taps.
                    breadcrumbTextView.movementMethod = LinkMovementMethod.getInstance()
                    breadcrumbTextView.text = sp
                    breadcrumbTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    // Titles are capped at 140dp on one line and end with an ellipsis, so a single
                    // long title cannot take the whole row.
                    breadcrumbTextView.maxWidth = DensityUtil.dpToPx(breadcrumbTextView.context, 140f)  // 140dp
                    breadcrumbTextView.ellipsize = TextUtils.TruncateAt.END
                    breadcrumbTextView.setSingleLine()
                    // 将面包屑中此实体作为子view，添加到rootView中
                    rootView.addView(breadcrumbTextView, 0)
                    // [结束] 绘制Item
                    drawCount++
                    return
                }

                // Reached once all items are drawn or the row has reached full width; removing the
                // listener stops later layout passes from adding more views.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 判断是否有折叠情况，添加'更多btn'
                if (rootView.width == maxBreadcrumbContainerWidth && breadcrumbs.size >= drawCount) {
                    // 移除最左侧的面包屑TextView
                    rootView.removeViewAt(0)

                    // 添加"更多"按钮
                    val arr = ImageView(context)
                    arr.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    arr.setImageDrawable(ContextCompat.getDrawable(arr.context, com.lanvaza.lanvaza.R.drawable.ic_breadcrumb_more))
                    // 点击更多按钮，弹出更多面包屑
                    val fragment = BreadcrumbBottomDialogFragment.newInstance(ArrayList(breadcrumbs.subList(0, breadcrumbs.size - drawCount + 1)))
                    fragment.setCallback(object: BreadcrumbBottomDialogFragment.ItemSelectedCallback<T> {
                        override fun onItemSelected(item: T) {
                            breadcrumbInterface.onItemSelected(item)
                        }
                    })
                    // One dialog instance is built here and shown again on each tap.
                    arr.setOnClickListener {
                        fragment.show(fragmentManager, "")
                    }
                    // 将"更多"按钮添加到rootView的起始位置
                    rootView.addView(arr, 0)
                }
                // 设置Layout可见，从重绘时的隐藏
                rootView.visibility = View.VISIBLE
            }
        }
        // 在layout变化的时候，设置监听动作，设置listener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return rootView
    }

}
