/*
 * Shows a one-line breadcrumb trail built from a list of items. It fills the trail from the last
 * item backwards and folds whatever does not fit into an ellipsis that opens a bottom sheet.
 * create puts the items in the arguments and sets the interface directly. onCreate converts each
 * item with toBreadcrumb, and onCreateView hides the row and attaches a layout listener that adds
 * one crumb per layout pass. A tap on a linked crumb and a pick in the bottom sheet both end in
 * breadcrumbInterface.onSelect with the crumb's payload.
 */
package breadcrumb

import android.os.Bundle
import android.text.Spannable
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

import app.util.DensityUtil

import com.lanvaza.todo.R

import kotlin.jvm.internal.Ref

import ui.text.NoUnderlineSpan

class BreadcrumbFragment<T> : Fragment() {

    interface BreadcrumbInterface<T> {
        fun onSelect(item: T)
        fun toBreadcrumb(item: T): Breadcrumb<T>
    }

    companion object Factory {
        @JvmStatic
        fun<T> create(dataList: ArrayList<T>, breadcrumbInterface: BreadcrumbInterface<T>): BreadcrumbFragment<T> {
            val args = Bundle()
            args.putSerializable("data_list", dataList)
            val fragment = BreadcrumbFragment<T>()
            // Set directly rather than through the arguments, which is why onCreate treats a
            // missing value as a re-creation by the system.
            fragment.breadcrumbInterface = breadcrumbInterface
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var breadcrumbs: List<Breadcrumb<T>>
    lateinit var breadcrumbInterface: BreadcrumbInterface<T>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore), the fragment has no interface from
        // create(); its host puts a new one in place, so this one leaves.
        if (!::breadcrumbInterface.isInitialized) {
            breadcrumbs = emptyList()
            parentFragmentManager.beginTransaction().remove(this).commit()
            return
        }
        val dateList: ArrayList<T> = arguments?.getSerializable("data_list") as ArrayList<T>
        // Keeps the items' order, so the last item becomes the rightmost, current crumb.
        breadcrumbs = dateList.map { breadcrumbInterface.toBreadcrumb(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_breadcrumb, container, false) as LinearLayout
        // Stays invisible while the listener adds crumbs one pass at a time, so the partial trail
        // is never shown; the listener makes the row visible when it finishes.
        view.visibility = View.INVISIBLE
        val screenWidth = DensityUtil.screenWidth(context)
        // The IntRef counts how many crumbs the listener has added so far, starting at 0.
        view.viewTreeObserver.addOnGlobalLayoutListener(BreadcrumbLayoutListener(view, screenWidth, this, Ref.IntRef()))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Adds crumbs from the last one backwards on each layout pass until the row reaches the screen width,
    // then replaces the first shown crumb with an ellipsis that opens the remaining ones in a bottom sheet.
    class BreadcrumbLayoutListener<T>(
            private val view: LinearLayout,
            private val screenWidth: Int,
            private val fragment: BreadcrumbFragment<T>,
            private val ref: Ref.IntRef
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val width = view.width
            // Another crumb is added only while the row has not reached the screen width and
            // crumbs remain; each addView causes a new layout pass, which calls this method again.
            if (width != screenWidth && fragment.breadcrumbs.size != ref.element) {
                // Counts from the end: with 5 crumbs and 2 already added, this picks index 2.
                val breadcrumb = fragment.breadcrumbs[fragment.breadcrumbs.size - ref.element - 1]
                // Every crumb except the last gets an arrow after it; the arrow goes in at 0
                // first, so the new text lands in front of it.
                if (ref.element != 0) {
                    val imageView = ImageView(fragment.context)
                    imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, R.drawable.ic_svg_dup_todo_common_arrow))
                    view.addView(imageView, 0)
                }
                val text = SpannableStringBuilder(breadcrumb.text)
                // The last crumb, the current one, is plain grey text; earlier crumbs are links
                // that call onSelect.
                if (ref.element == 0) text.setSpan(ForegroundColorSpan(ContextCompat.getColor(fragment.requireContext(), R.color.tb_color_grey_22)), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                else text.setSpan(BreadcrumbLinkSpan(fragment, breadcrumb), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val textView = TextView(fragment.context)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Spaces a linked crumb 4 dp from the arrow that follows it; the last crumb has
                // nothing after it.
                layoutParams.marginEnd = if (ref.element == 0) 0 else DensityUtil.dp(textView.context, 4f)
                textView.layoutParams = layoutParams
                // Needed so that clicks on the span reach BreadcrumbLinkSpan.onClick.
                textView.movementMethod = LinkMovementMethod.getInstance()
                textView.text = text
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                textView.maxWidth = DensityUtil.dp(textView.context, 140f)
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setSingleLine()
                view.addView(textView, 0)
                ref.element++
                return
            } else {
                // Reached once the row fills the screen or every crumb is shown; the listener is
                // removed so later layouts add no more views.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Only a full row collapses: the crumb added last, at index 0, is swapped for the
                // ellipsis and goes into the sheet with every earlier crumb. Example: with 5
                // crumbs and 3 added, crumbs 3 and 4 stay in the row and crumbs 0 to 2 are listed
                // in the sheet.
                if (view.width == screenWidth && fragment.breadcrumbs.size >= ref.element) {
                    view.removeViewAt(0)
                    val imageView = ImageView(fragment.context)
                    imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.context, R.drawable.ic_svg_dup_todo_tag_ellipsis))
                    val breadcrumbBottomDialogFragment = BreadcrumbBottomDialogFragment.create(ArrayList(
                            fragment.breadcrumbs.subList(0, fragment.breadcrumbs.size - ref.element + 1)
                    ))
                    breadcrumbBottomDialogFragment.setListener(BreadcrumbSelectListener(fragment))
                    imageView.setOnClickListener { breadcrumbBottomDialogFragment.show(fragment.parentFragmentManager, "") }
                    view.addView(imageView, 0)
                }
            }
            // Runs only once adding stops, since the branch above returns early while crumbs are
            // still being added.
            view.visibility = View.VISIBLE
        }

        class BreadcrumbLinkSpan<T> (private val fragment: BreadcrumbFragment<T>, private val breadcrumb: Breadcrumb<T>) : NoUnderlineSpan() {
            override fun onClick(widget: View) {
                fragment.breadcrumbInterface.onSelect(breadcrumb.payload)
            }
        }

        class BreadcrumbSelectListener<T> (private val fragment: BreadcrumbFragment<T>) : BreadcrumbBottomDialogFragment.OnSelectListener<T> {
            override fun onSelect(item: T) {
                fragment.breadcrumbInterface.onSelect(item)
            }
        }
    }
}
