/*
 * Lets the user choose between two organization cards shown in a ViewPager, then moves
 * organization creation forward. The host CreateOrganizationActivity does three things in
 * onAttach: it supplies the shared CreateOrganizationViewModel, registers this fragment as its
 * next-button listener, and later calls onBtnNextClicked. That method writes the chosen trial type
 * into the view model, then either creates the organization or opens the phone input step. When
 * the view model's organization LiveData emits, the observer opens project templates or the invite
 * screen and finishes the activity. The nested adapter owns both card views, keeps their highlight
 * in step with the current page and resizes the pager to the taller card.
 */
package com.lanvaza.lanvaza.organization.create

import androidx.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.model.Organization
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity
import app.common.Analytics
import androidx.navigation.Navigation

/**
 * The activity routes its next button here only after onAttach has passed this fragment to
 * setTypeFragment.
 */
class CreateOrgTypeFragment : Fragment(), CreateOrganizationActivity.BtnNextClickedListener {
    /**
     * Assigned in onCreateView; onBtnNextClicked reads its currentItem, so the button must not
     * fire before the view exists.
     */
    lateinit var viewPager: DispatchTouchViewPager
    /**
     * Assigned only when the host is CreateOrganizationActivity, and every use here assumes that
     * host.
     */
    lateinit var viewModel: CreateOrganizationViewModel

    /**
     * Filled from the activity's getFromPage() in onAttach and sent as the control property of the
     * analytics events.
     */
    private var fromPage = ""

    override fun onBtnNextClicked() {
        // Page 0 (the item_org_normal card) maps to "org" and page 1 (the item_org_pro card) maps
        // to "org:2"; the adapter has exactly two pages, so swiping never reaches the empty-string
        // branch.
        viewModel.organizationInfo.trialType = when (viewPager.currentItem) {
            0 -> "org"
            1 -> "org:2"
            else -> ""
        }
        // Only an explicit true skips the phone step; false or a null value sends the user to
        // phone input first.
        if (viewModel.skipVerifyPhone.value == true) {
            // Nothing navigates here; the organization observer registered in onAttach reacts once
            // the view model posts the result.
            viewModel.createOrg()
        } else {
            Navigation.findNavController(activity as CreateOrganizationActivity, R.id.fragment)
                    .navigate(R.id.action_createOrgTypeFragment_to_createOrgPhoneInputFragment)
        }
        // Tracked in both branches, after creation has started or navigation has been requested.
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_type_step)
                .put(R.string.a_eprop_control, fromPage)
                .track(R.string.a_event_create_organization_finish_type_step)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With any other host nothing is wired, and viewModel and fromPage keep their initial
        // state.
        if (context !is CreateOrganizationActivity) {
            return
        }

        context.setTypeFragment(this)
        viewModel = context.obtainCreateOrgViewModel()
        // Observed with the fragment as lifecycle owner, so emissions arrive only while it is at
        // least started and stop once it is destroyed.
        viewModel.organization.observe(this, Observer {
            // When neither contact phone nor email is set, the new organization goes to template
            // selection; otherwise it is passed in a bundle to the invite screen.
            if (viewModel.organizationInfo.contactPhone.isNullOrBlank()
                    && viewModel.organizationInfo.email.isNullOrBlank()
            ){
                SelectProjectTemplateActivity.start(context, it)
                context.finish()
            } else {
                val bundle = Bundle()
                bundle.putSerializable("org", it)
                val navController = Navigation.findNavController(context, R.id.fragment)
                // The action is defined from createOrgTypeFragment, and navigating with it from
                // another destination throws IllegalArgumentException, so a later emission after
                // leaving this screen is ignored.
                if (navController.currentDestination?.id == R.id.createOrgTypeFragment) {
                    Navigation.findNavController(context, R.id.fragment)
                            .navigate(R.id.action_createOrgTypeFragment_to_createOrgInviteActivity, bundle )
                    context.finish()
                }
            }
        })
        // toString() turns a null result into the text "null".
        fromPage = context.getFromPage().toString()
        // 曝光埋点
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_type_step)
                .put(R.string.a_eprop_control, fromPage)
                .track(R.string.a_event_add_organization_type_step)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_org_type, container, false)

        viewPager = view.findViewById(R.id.viewPager)

        // 初始化adapter
        val adapter = MyViewPagerAdapter(requireContext(), 0) {
            val params = viewPager.layoutParams
            // The ?. call skips the height write when the pager has no layout params yet.
            params?.apply {
                this.height = it
            }
            viewPager.layoutParams = params
        }
        viewPager.adapter = adapter
        // The value is in pixels and is the gap between the two cards.
        viewPager.pageMargin = 80
        // 保留屏幕外Item的状态
        viewPager.offscreenPageLimit = 3
        // 设置默认显示的Item
        viewPager.currentItem = 1
        // 设置默认显示的Option卡片
        adapter.updateSelectedItem(1)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The highlight follows swiping, and this is the same index onBtnNextClicked later
                // reads from currentItem.
                adapter.updateSelectedItem(position)

                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_type_step)
                        .put(R.string.a_eprop_control, (activity as CreateOrganizationActivity).getFromPage())
                        .putResource(R.string.a_eprop_category, if (position == 0) R.string.a_category_create_organization_choose_type_enterprise else R.string.a_category_create_organization_choose_type_pro)
                        .track(R.string.a_event_create_organization_choose_type)
            }
        })
        return view
    }

    /**
     * Both card views are inflated once and reused, so instantiateItem returns the same View
     * object each time, which is why isViewFromObject can compare by identity.
     */
    class MyViewPagerAdapter(val context: Context, var selectedItem: Int, var callbak: (Int) -> Unit) : PagerAdapter() {
        private var normalOrgView: View = LayoutInflater.from(context).inflate(R.layout.item_org_normal, null, false)
        private var proOrgView: View = LayoutInflater.from(context).inflate(R.layout.item_org_pro, null, false)

        var showInfoTextNormal: TextView = normalOrgView.findViewById(R.id.show_hidden_info)
        var hiddenInfoNormal: LinearLayout = normalOrgView.findViewById(R.id.hidden_info)
        var hideNormalOrgInfo: TextView = normalOrgView.findViewById(R.id.hide_info)

        var showInfoTextPro: TextView = proOrgView.findViewById(R.id.show_hidden_info)
        var hiddenInfoPro: LinearLayout = proOrgView.findViewById(R.id.hidden_info)
        var hideProOrgInfo: TextView = proOrgView.findViewById(R.id.hide_info)

        var proOrgAllInfo: ConstraintLayout = proOrgView.findViewById(R.id.pro_org)
        var normalOrgAllInfo: ConstraintLayout = normalOrgView.findViewById(R.id.normal_org)

        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun getCount() = 2

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // This is the width a card gets inside the pager's padding, for example 1080 minus 60
            // on each side gives 960. It is 0 before the container is measured, in which case
            // cardWidthSpec falls back to UNSPECIFIED.
            pagerWidth = container.measuredWidth - container.paddingLeft - container.paddingRight
            // Each show or hide control toggles the details on both cards, so the two cards stay
            // in the same state and the measured height covers both.
            showInfoTextNormal.setOnClickListener {
                onShowInfoButtonClicked()
            }
            showInfoTextPro.setOnClickListener {
                onShowInfoButtonClicked()
            }
            hideNormalOrgInfo.setOnClickListener {
                onHideInfoButtonClicked()
            }
            hideProOrgInfo.setOnClickListener {
                onHideInfoButtonClicked()
            }
            // Only the selected card gets its highlight here; clearing the other card's background
            // is left to updateSelectedItem.
            when (selectedItem) {
                0 -> normalOrgAllInfo.background = context.getDrawable(R.drawable.bg_viewpager_item_selected_blue)
                1 -> proOrgAllInfo.background = context.getDrawable(R.drawable.bg_viewpager_item_selected_blue)
            }

            updateViewPagerHeight()
            // Position 0 always yields the normal card, and any other position yields the pro
            // card.
            return if (position == 0) {
                container.addView(normalOrgView)
                normalOrgView
            } else {
                container.addView(proOrgView)
                proOrgView
            }
        }

        /**
         * Written by instantiateItem and read by cardWidthSpec.
         */
        private var pagerWidth = 0

        /**
         * Measuring at EXACTLY the pager width makes text wrap as it will on screen, so the
         * measured height matches what is displayed.
         */
        private fun cardWidthSpec(): Int =
                if (pagerWidth > 0) View.MeasureSpec.makeMeasureSpec(pagerWidth, View.MeasureSpec.EXACTLY)
                else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        private fun updateViewPagerHeight() {
            // Each card is measured at the pager's width with an UNSPECIFIED height, so it reports
            // its full wrapped height, including expanded details. For example, heights of 400
            // and 520 give a pager height of 520.
            proOrgView.measure(cardWidthSpec(), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            normalOrgView.measure(cardWidthSpec(), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            callbak(Math.max(normalOrgView.measuredHeight, proOrgView.measuredHeight))
        }

        /**
         * Expands the details on both cards and swaps the show control for the hide control, then
         * remeasures so the pager grows to fit.
         */
        private fun onShowInfoButtonClicked() {
            showInfoTextNormal.visibility = View.GONE
            hiddenInfoNormal.visibility = View.VISIBLE
            showInfoTextPro.visibility = View.GONE
            hiddenInfoPro.visibility = View.VISIBLE

            hideNormalOrgInfo.visibility = View.VISIBLE
            hideProOrgInfo.visibility = View.VISIBLE

            updateViewPagerHeight()

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_type_step)
                    .putResource(R.string.a_eprop_category, R.string.a_category_create_organization_show_detail)
                    .track(R.string.a_event_create_organization_toggle_detail)

        }

        /**
         * Reverses onShowInfoButtonClicked and remeasures so the pager shrinks back to the
         * collapsed height.
         */
        private fun onHideInfoButtonClicked() {
            showInfoTextNormal.visibility = View.VISIBLE
            hiddenInfoNormal.visibility = View.GONE
            showInfoTextPro.visibility = View.VISIBLE
            hiddenInfoPro.visibility = View.GONE

            hideNormalOrgInfo.visibility = View.GONE
            hideProOrgInfo.visibility = View.GONE

            updateViewPagerHeight()

            Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_type_step)
                    .putResource(R.string.a_eprop_category, R.string.a_category_create_organization_hide_detail)
                    .track(R.string.a_event_create_organization_toggle_detail)
        }

        /**
         * 选中了哪一个
         */
        fun updateSelectedItem(selectedItem: Int) {
            // Values other than 0 and 1 are stored but leave both backgrounds unchanged.
            this.selectedItem = selectedItem
            // 显示哪个 layout 的背景
            when (this.selectedItem) {
                0 -> {
                    proOrgAllInfo.background = null
                    normalOrgAllInfo.background = context.getDrawable(R.drawable.bg_viewpager_item_selected_blue)
                }
                1 -> {
                    normalOrgAllInfo.background = null
                    proOrgAllInfo.background = context.getDrawable(R.drawable.bg_viewpager_item_selected_blue)
                }
            }
        }
    }

    companion object {
        /**
         * @return A new instance of fragment CreateOrgNameFragment; the parameters are not used.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CreateOrgNameFragment()

    }
}
