/*
 * Shows an image captcha: the user picks from a horizontal row of images matching a named image,
 * and a pass returns the captcha uid to the calling activity. Views are bound in onViewCreated.
 * Then onActivityCreated observes three LiveData streams on an AccountCaptchaViewModel scoped to
 * the host activity and requests the first captcha. A new captcha fills the adapter and title, a
 * click sends the uid and the chosen value for checking, and the check result shows a mask with
 * pass or fail text. On a pass, JumpTask posts a delayed result-and-finish while a full-screen
 * mask swallows touches.
 */
package com.lanvaza.account.captcha

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseFragment
import com.lanvaza.account.captcha.adapter.AccountCaptchaAdapter
import com.lanvaza.account.listener.OnItemClickListener
import com.lanvaza.account.response.CaptchaRes
import com.lanvaza.account.response.CaptchaValidRes
import com.lanvaza.utils.ToastUtils
import unnamed.getViewModel
import java.lang.ref.WeakReference

class AccountCaptchaFragment : AccountBaseFragment(), OnItemClickListener<AccountCaptchaViewModel.CaptchaData> {

    companion object {
        @JvmStatic
        fun newInstance(): AccountCaptchaFragment {
            return AccountCaptchaFragment()
        }

        /**
         * Time the pass mask stays on screen before JumpTask returns the result and closes the
         * activity.
         */
        const val CAPTCHA_OK_DELAY_MILLIS = 200L
        /**
         * 验证通过的结果码
         */
        const val CAPTCHA_RESULT_CODE = 0x00000bb8

        const val CAPTCHA_TEXT_COLOR_OK = "#FF75C940"
        const val CAPTCHA_TEXT_COLOR_FAIL = "#FFE62412"
    }

    /**
     * Sets CAPTCHA_RESULT_CODE with the passed captcha's uid as the "uid" extra and finishes; it
     * reads the activity through a weak reference and does nothing if that is cleared or is not an
     * AppCompatActivity.
     */
    class JumpTask(val activity: Activity, val captchaRes: CaptchaRes) : Runnable {

        private var weakActivity: WeakReference<Activity> = WeakReference(activity)

        override fun run() {
            val activity = weakActivity.get()
            if (activity is AppCompatActivity) {
                val intent = Intent()
                intent.putExtra("uid", captchaRes.uid)
                activity.setResult(CAPTCHA_RESULT_CODE, intent)
                activity.finish()
            }
        }
    }

    private lateinit var toolBar: Toolbar
    private lateinit var captchaTitleTv: TextView
    private lateinit var captchaRefreshTv: TextView
    private lateinit var captchaMaskFl: View
    private lateinit var captchaMaskTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var rootLl: View
    private lateinit var captchaFl: View
    private lateinit var fullMaskView: View

    /**
     * Latest captcha received; its uid is sent with each check and returned by JumpTask.
     */
    private var captchaRes: CaptchaRes? = null
    /**
     * Created on the first pass and reused afterwards; also the callback removed in onDestroyView.
     */
    private var jumpTask: JumpTask? = null

    private var captchaAdapter: AccountCaptchaAdapter? = null

    private lateinit var captchaViewModel: AccountCaptchaViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_fragment_captcha, container, false)
    }

    override fun onDestroyView() {
        // Cancels a pending JumpTask so it cannot set a result and finish after the view is gone.
        captchaMaskFl.removeCallbacks(jumpTask)
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped through the host activity; the cast assumes this fragment only lives in
        // AccountCaptchaActivity.
        val captchaViewModel = (activity as AccountCaptchaActivity).getViewModel(AccountCaptchaViewModel::class.java)
        captchaViewModel.captchaResLiveData.observe(activity as AccountCaptchaActivity, Observer {captchaRes: CaptchaRes? ->
            if (captchaRes != null) {
                this.captchaRes = captchaRes
                // Each non-null captcha makes the captcha area visible and replaces the adapter's
                // images.
                if (captchaFl.visibility != View.VISIBLE) {
                    captchaFl.visibility = View.VISIBLE
                }
                if (this.captchaRes != null) {
                    val captchaDataList: List<AccountCaptchaViewModel.CaptchaData> = this.captchaViewModel.getCaptchaDataList(captchaRes)
                    captchaAdapter?.setData(captchaDataList)
                    // The image name fills the title's format string, naming the image to pick.
                    captchaTitleTv.text = String.format(getString(R.string.account_captcha_choose_image), captchaRes.imageName)
                }
            }
        })
        captchaViewModel.captchaValidLiveData.observe(activity as AccountCaptchaActivity, Observer { it: CaptchaValidRes? ->
            it?.valid?.let {isValid ->
                //isValid  是否通过验证码校验
                showCaptchaMaskLayout(isValid)
                // Both outcomes show the mask; only a pass goes on to close the screen, while a
                // fail leaves the mask up until the user taps it or refreshes.
                if (isValid) {
                    // Blocks further touches during the delay so no other image or refresh can be
                    // triggered.
                    fullMaskView.visibility = View.VISIBLE
                    if (jumpTask == null) {
                        jumpTask = JumpTask(activity as AppCompatActivity, captchaRes!!)
                    }
                    //200ms后，返回验证结果并关闭页面
                    captchaMaskFl.removeCallbacks(jumpTask)
                    // Removing first keeps at most one JumpTask pending if several pass results
                    // arrive.
                    captchaMaskFl.postDelayed(jumpTask, CAPTCHA_OK_DELAY_MILLIS)
                }
            }
        })

        captchaViewModel.errorLiveData.observe(activity as AccountCaptchaActivity, Observer {errorMsg: String? ->
            errorMsg?.let {
                ToastUtils.showToast(it)
            }
        })

        this.captchaViewModel = captchaViewModel
        // Requests the first captcha; its answer arrives through captchaResLiveData.
        this.captchaViewModel.getCaptchaSetup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolBar = requireView().findViewById(R.id.tool_bar)
        captchaTitleTv = requireView().findViewById(R.id.captcha_title_tv)
        recyclerView = requireView().findViewById(R.id.recycler_view)
        captchaRefreshTv = requireView().findViewById(R.id.captcha_refresh_tv)
        captchaMaskFl = requireView().findViewById<FrameLayout>(R.id.captcha_mask_fl)
        captchaMaskTv = requireView().findViewById(R.id.captcha_mask_tv)
        rootLl = requireView().findViewById<LinearLayout>(R.id.root_ll)
        captchaFl = requireView().findViewById<FrameLayout>(R.id.captcha_fl)
        fullMaskView = requireView().findViewById(R.id.full_mask_view)

        toolBar.title = getString(R.string.account_captcha_title)
        setToolbar(toolBar)
        toolBar.setNavigationIcon(R.drawable.account_ic_captcha_back)
        // Images sit in one horizontal row; their clicks come back to this fragment through
        // onItemClick.
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        captchaAdapter = AccountCaptchaAdapter(this)
        recyclerView.adapter = captchaAdapter
        captchaRefreshTv.setOnClickListener {
            // The refresh button always clears the images and loads a new captcha, hiding any
            // result mask first.
            if (captchaMaskFl.visibility != View.INVISIBLE) {
                captchaMaskFl.visibility = View.INVISIBLE
            }
            captchaAdapter?.resetImageListDrawable()
            captchaViewModel.getCaptchaSetup()
        }

        rootLl.setOnClickListener {
            refreshCaptcha()
        }
        captchaMaskFl.setOnClickListener {
            refreshCaptcha()
        }
        // 拦截点击，不做处理
        fullMaskView.setOnClickListener{

        }
    }

    override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int, bean: AccountCaptchaViewModel.CaptchaData) {
        // A visible mask means a result is already shown, so picks are ignored until a refresh; a
        // pick is sent only if both uid and captcha value are known.
        if (captchaMaskFl.visibility != View.VISIBLE) {
            //遮罩未显示，可点击的状态下，则去检查验证码
            //获取到uid以及所选验证码的值，去检查
            val uid = captchaRes?.uid
            val captchaValue = bean.captchaValue
            if (uid != null && captchaValue != null) {
                captchaViewModel.getCaptchaValid(uid, captchaValue)
            }
        }
    }

    /**
     * Taps on the background or the mask reload only while a result mask is showing; during
     * choosing these taps do nothing.
     */
    private fun refreshCaptcha() {
        if (captchaMaskFl.visibility != View.INVISIBLE) {
            captchaMaskFl.visibility = View.INVISIBLE
            captchaAdapter?.resetImageListDrawable()
            captchaViewModel.getCaptchaSetup()
        }
    }

    private fun setToolbar(toolbar: Toolbar?) {
        // Installs the toolbar as the action bar, with an up arrow whose click acts as the back
        // button.
        if (toolbar != null && activity is AppCompatActivity) {
            val activity = activity as AppCompatActivity?
            activity!!.setSupportActionBar(toolbar)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationOnClickListener {
                activity.onBackPressed()
            }
        }
    }

    private fun showCaptchaMaskLayout(captchaOk: Boolean) {
        captchaMaskFl.visibility = View.VISIBLE
        captchaMaskTv.text = if (captchaOk) resources.getText(R.string.account_captcha_ok) else resources.getText(R.string.account_captcha_fail)
        captchaMaskTv.setTextColor(if (captchaOk) Color.parseColor(CAPTCHA_TEXT_COLOR_OK) else Color.parseColor(CAPTCHA_TEXT_COLOR_FAIL))
        val logo = resources.getDrawable(if (captchaOk) R.drawable.account_ic_captcha_ok else R.drawable.account_ic_captcha_fail)
        // Compound drawables need bounds set explicitly; the icon is sized to its minimum
        // dimensions.
        logo.setBounds(0, 0, logo.minimumWidth, logo.minimumHeight)
        captchaMaskTv.setCompoundDrawables(logo, null, null, null)
    }
}
