/*
 * Shows a dismissible banner that is inflated from a layout and placed into a container with
 * `attachTo`, using the id given to `newInstance`. Both the close icon and the action area write
 * the same user preference flag before the banner is removed, and the action area also opens a web
 * page in the browser. `dismiss` removes the fragment through whichever fragment manager owns it.
 * Every saved state carries a marker, so an instance restored after recreation removes itself
 * instead of reappearing.
 */
package com.lanvaza.lanvaza.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.SharedPrefProvider
import app.common.IntentUtil

open class ConsultBannerFragment : Fragment() {
    private var containerId = 0

    private fun onBannerCloseClick(view: View) {
        // Same preference key as the action path, so either button records the banner as handled.
        SharedPrefProvider.getUserSharedPref()?.edit()?.putBoolean("sp_key_home_consult_banner", true)?.apply()
        dismiss()
    }

    private fun onBannerActionClick(view: View) {
        // Unlike the close path, removal is requested before the flag is written and the browser
        // is opened.
        dismiss()
        SharedPrefProvider.getUserSharedPref()?.edit()?.putBoolean("sp_key_home_consult_banner", true)?.apply()
        IntentUtil.openInBrowser(
                context,
                "https://page.dingtalk.com/wow/dingtalk/default/dingtalk/d8351059175646209505cc243742a012?invitedCode=YOUR_INVITED_CODE&channel=app"
        )
    }

    /**
     * Registering a listener, even an empty one, makes the root clickable, so taps on the banner's
     * blank area are consumed instead of reaching views underneath.
     */
    private fun onRootClick(view: View) {
        // do nothing
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // `onSaveInstanceState` always writes this marker, so any restored instance dismisses
        // itself; the marker is removed from the bundle first.
        if (savedInstanceState?.getBoolean("HAS_SAVED_STATE", false) == true) {
            savedInstanceState?.remove("HAS_SAVED_STATE")
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.home_consult_banner_layout, container, false)
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { onBannerCloseClick(it) }
        rootView.findViewById<RelativeLayout>(R.id.rl_action).setOnClickListener { onBannerActionClick(it) }
        rootView.setOnClickListener { onRootClick(it) }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only this marker is stored; there is no other banner state to restore.
        outState.putBoolean("HAS_SAVED_STATE", true)
    }

    fun attachTo(activity: AppCompatActivity) {
        // `replace` drops whatever fragment currently sits in `containerId` before showing this
        // one.
        activity.supportFragmentManager.beginTransaction().replace(containerId, this).commit()
    }

    protected open fun dismiss() {
        // A banner nested in another fragment must be removed through the parent's child manager;
        // otherwise the activity's manager is used, and if both are null nothing happens.
        val fragmentManager = parentFragment?.childFragmentManager
                ?: activity?.supportFragmentManager
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    protected fun setContainerId(id: Int) {
        containerId = id
    }

    companion object {

        /**
         * Creates the banner and records the container id that `attachTo` will later use.
         */
        fun newInstance(containerId: Int): ConsultBannerFragment {

            val fragment = ConsultBannerFragment()
            fragment.setContainerId(containerId)
            return fragment
        }
    }
}
