/*
 * Shows an image captcha as a horizontal list, sends the tapped item for verification and tells
 * the host when it passes. The view model comes from the hosting CreateOrganizationActivity in
 * onActivityCreated. Its captcha LiveData fills the adapter and title, and its verify LiveData
 * shows a result mask over the list. The visibility of captcha_mask_fl acts as shared state: while
 * it is visible, item taps are ignored, and taps on the root or the mask hide it, reset the
 * adapter and request a new captcha. On a pass, the host activity or else the parent fragment is
 * notified through CaptchaSucListener after a short delay, and then a fresh captcha is loaded.
 */
package com.lanvaza.lanvaza.organization.create

import androidx.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.account.captcha.AccountCaptchaViewModel
import com.lanvaza.account.captcha.adapter.CaptchaAdapter
import com.lanvaza.account.listener.OnItemClickListener
import com.lanvaza.account.model.CaptchaResponse
import com.lanvaza.account.model.CaptchaVerifyResponse
import com.lanvaza.lanvaza.R

/**
 * The fragment is its own item click listener, so taps on CaptchaAdapter rows arrive in
 * onItemClick.
 */
class CaptchaFragment : BaseFragment(), OnItemClickListener<AccountCaptchaViewModel.CaptchaItem> {
    /**
     * Set at the end of onActivityCreated; the observer callbacks and click handlers read this
     * field, so they depend on that assignment.
     */
    private lateinit var captchaViewModel: AccountCaptchaViewModel
    private var captchaAdapter: CaptchaAdapter? = null
    /**
     * Holds the latest captcha received; its uid is paired with a tapped item's value when
     * verifying.
     */
    private var captchaRes: CaptchaResponse? = null

    companion object {
        @JvmStatic
        fun newInstance(): CaptchaFragment {
            return CaptchaFragment()
        }

        const val CAPTCHA_RESULT_CODE = 3000
        /**
         * Lets the pass mask show for 200 ms before the listener is called and the captcha is
         * reloaded.
         */
        const val CAPTCHA_OK_DELAY_MILLIS = 200L
        /**
         * Parsed with Color.parseColor in #AARRGGBB form; the first is used for a pass and the
         * second for a fail.
         */
        const val CAPTCHA_TEXT_COLOR_OK = "#FF75C940"
        const val CAPTCHA_TEXT_COLOR_FAIL = "#FFFF4F3E"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_captcha, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        captchaAdapter = CaptchaAdapter(this).also {
            this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = it
        }
        this.view!!.findViewById<LinearLayout>(R.id.root_ll).setOnClickListener {
            refreshCaptcha()
        }
        this.view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).setOnClickListener {
            refreshCaptcha()
        }
        // Swallows clicks so they don't reach the views underneath
        this.view!!.findViewById<View>(R.id.full_mask_view).setOnClickListener { }
    }

    private fun refreshCaptcha() {
        // Acts when the mask is VISIBLE or GONE. Setting it to INVISIBLE first means a repeated
        // tap before the new captcha arrives does nothing here.
        if (view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).visibility != View.INVISIBLE) {
            view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).visibility = View.INVISIBLE
            captchaAdapter?.reset()
            captchaViewModel.loadCaptcha()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val captchaViewModel = ViewModelHelper.getViewModel(activity as CreateOrganizationActivity, AccountCaptchaViewModel::class.java)
        captchaViewModel.captchaLiveData().observe(this, object : Observer<CaptchaResponse> {
            override fun onChanged(captchaRes: CaptchaResponse?) {
                captchaRes?.let {
                    this@CaptchaFragment.captchaRes = it
                    // Reveals the captcha container on the first non-null response; later
                    // responses leave it as it is.
                    if (view!!.findViewById<FrameLayout>(R.id.captcha_fl).visibility != View.VISIBLE) {
                        view!!.findViewById<FrameLayout>(R.id.captcha_fl).visibility = View.VISIBLE
                    }
                    this@CaptchaFragment.captchaRes?.let {
                        // Converts the response into list items through the view model; the title
                        // is then filled with the response's imageName via the format string.
                        val captchaList = this@CaptchaFragment.captchaViewModel.toCaptchaItems(it)
                        captchaAdapter?.updateData(captchaList)
                        view!!.findViewById<TextView>(R.id.captcha_title_tv).text =
                                String.format(getString(R.string.account_captcha_choose_image), this@CaptchaFragment.captchaRes?.imageName)
                    }
                }
            }
        })

        captchaViewModel.verifyLiveData().observe(this, object : Observer<CaptchaVerifyResponse> {
            override fun onChanged(captchaHttpBean: CaptchaVerifyResponse?) {
                captchaHttpBean?.let {
                    // A null passed value leaves the UI unchanged; true and false both show the
                    // mask.
                    it.passed?.let {
                        showCaptchaMaskLayout(it)
                        if (it) {
                            // The activity is checked before the parent fragment, so if both
                            // implement the listener, only the activity is notified. If neither
                            // does, only the mask is shown.
                            if (activity is CaptchaSucListener) {
                                // Posting on the mask view delays the callback by
                                // CAPTCHA_OK_DELAY_MILLIS; the mask stays visible afterwards until
                                // a tap calls refreshCaptcha.
                                view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).postDelayed(
                                        {
                                            (activity as CaptchaSucListener).onVerifySuc()
                                            captchaAdapter?.reset()
                                            this@CaptchaFragment.captchaViewModel.loadCaptcha()
                                        },
                                        CAPTCHA_OK_DELAY_MILLIS)
                            } else if (parentFragment is CaptchaSucListener) {
                                view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).postDelayed(
                                        {
                                            (parentFragment as CaptchaSucListener).onVerifySuc()
                                            captchaAdapter?.reset()
                                            this@CaptchaFragment.captchaViewModel.loadCaptcha()
                                        },
                                        CAPTCHA_OK_DELAY_MILLIS)
                            }
                        }
                    }
                }
            }
        })
        // Must come before loadCaptcha, because the observers above read this field, not the local
        // value.
        this.captchaViewModel = captchaViewModel
        this.captchaViewModel.loadCaptcha()
    }

    internal fun showCaptchaMaskLayout(isCaptchaOK: Boolean) {
        view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.captcha_mask_tv).text =
                if (isCaptchaOK) resources.getText(R.string.account_captcha_ok) else resources.getText(R.string.account_captcha_fail)
        view!!.findViewById<TextView>(R.id.captcha_mask_tv).setTextColor(if (isCaptchaOK) Color.parseColor(CAPTCHA_TEXT_COLOR_OK) else Color.parseColor(CAPTCHA_TEXT_COLOR_FAIL))
        val drawable = resources.getDrawable(if (isCaptchaOK) R.drawable.account_ic_captcha_ok else R.drawable.account_ic_captcha_fail)
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size here; without bounds the icon would not be drawn.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view!!.findViewById<TextView>(R.id.captcha_mask_tv).setCompoundDrawables(drawable, null, null, null)
    }

    override fun onItemClick(viewHolder: RecyclerView.ViewHolder, position: Int, captchaRes: AccountCaptchaViewModel.CaptchaItem) {
        // While the result mask is showing, taps are ignored, so no second verification is sent
        // for the same result.
        if (view!!.findViewById<FrameLayout>(R.id.captcha_mask_fl).visibility != View.VISIBLE) {
            // idc comes from the stored response and idt from the tapped item; if either is null,
            // no verification request is made.
            val idc = this.captchaRes?.uid
            val idt = captchaRes.value
            if (idc != null && idt != null) {
                captchaViewModel.verifyCaptcha(idc, idt)
            }
        }
    }

    interface CaptchaSucListener {
        fun onVerifySuc()
    }
}
