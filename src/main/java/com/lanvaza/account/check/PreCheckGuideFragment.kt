/*
 * Shows a swipeable guide whose pages are inflated from a fixed array of layout resources, which
 * currently holds one page. The fragment inflates a layout that contains a ViewPager. Once the
 * view exists, it hands the layout array to GuidePagerAdapter. The adapter inflates each page on
 * demand, adds it to the pager's container and removes it when the pager discards it. Each page
 * view is also its own key object, so matching a view to its key is a plain equality check.
 */
package com.lanvaza.account.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvaza.account.R
import kotlinx.android.synthetic.main.account_fragment_precheck_gudie.view.*

class PreCheckGuideFragment : Fragment() {

    companion object {
        /**
         * Holds the simple class name of InputPhoneCheckFragment, and PreCheckPhoneFragment uses
         * this value as the tag to find or replace this fragment in its container.
         */
        internal val TAG: String = InputPhoneCheckFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): PreCheckGuideFragment = PreCheckGuideFragment()

        /**
         * One entry per guide page, in page order; its size is the page count the adapter reports.
         */
        private val GUIDE_LAYOUT_RES = intArrayOf(
            R.layout.account_item_guide_0)
        private var DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.account_fragment_precheck_gudie, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewpager.currentItem = DEFAULT_INDEX
        view.viewpager.adapter = GuidePagerAdapter(GUIDE_LAYOUT_RES)
        view.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

            }
        })
    }


    // Pages are keyed by their own inflated views: instantiateItem returns the view it added,
    // destroyItem casts that key back to View to remove it, and isViewFromObject matches by
    // equality. The class is inner so getView can reach the fragment's context.
    inner class GuidePagerAdapter(private @LayoutRes val layoutIdResList: IntArray) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun getCount(): Int = layoutIdResList.size

        fun getView(@LayoutRes layoutId: Int, container: ViewGroup): View {
            // attachToRoot is false because instantiateItem adds the view itself. The context is
            // the fragment's nullable context, so this relies on the fragment being attached.
            return LayoutInflater.from(context).inflate(layoutId, container, false)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = getView(layoutIdResList[position], container)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

    }

}
