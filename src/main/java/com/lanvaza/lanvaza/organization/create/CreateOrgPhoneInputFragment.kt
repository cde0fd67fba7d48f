/*
 * Collects a contact name and a phone number for a new organization inside
 * CreateOrganizationActivity, and enables the host's shared next button only while both are valid.
 * The phone is checked against the selected calling code, which defaults to the CN region and can
 * be replaced by a result from SelectCountryActivity. Pressing next copies the fields into the
 * shared view model, then either shows a CaptchaFragment for code 86 or creates the organization
 * directly. A passed captcha requests an SMS code, and the view model's isGetCodeSuc and
 * organization LiveData then move the flow to the verify screen, the invite screen or template
 * selection.
 */
package com.lanvaza.lanvaza.organization.create

import android.app.Activity
import androidx.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lanvaza.account.SelectCountryActivity
import com.lanvaza.account.util.AccountFormatters
import com.lanvaza.account.model.CountryModel
import com.lanvaza.model.Organization
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.StringUtils
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.project.template.SelectProjectTemplateActivity
import app.common.Analytics
import com.lanvaza.lanvaza.util.TransactionUtil
import java.util.Locale

/**
 * Each implemented interface is an entry point: country-view clicks, the captcha success callback,
 * and the host activity's next-button callback.
 */
class CreateOrgPhoneInputFragment : Fragment(), View.OnClickListener, CaptchaFragment.CaptchaSucListener, CreateOrganizationActivity.BtnNextClickedListener {

    private var orgContact: TextView ?= null
    private var regionNameTv: TextView ?= null
    private var regionCodeTv: TextView ?= null
    private var chooseCountryImage: ImageView ?= null
    private var phoneNumInput: EditText ?= null
    private var captchaFragment: CaptchaFragment ?= null
    /**
     * Validity flags for the phone and the contact fields. Each text watcher updates its own flag
     * and reads the other, so the button is enabled only when both are true.
     */
    private var isPhoneCollect = false
    private var isContactCollect = false

    /**
     * Assigned in onViewCreated, so onBtnNextClicked and handleVerify must not run before the view
     * exists.
     */
    private lateinit var viewModel: CreateOrganizationViewModel

    // 国家信息 model
    private var countryModel = CountryModel()

    /**
     * Set in onAttach from the host activity and sent as the control property on every analytics
     * event here; it stays empty if the host is another activity.
     */
    private var fromPage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so initViews already finds the default country name and code.
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_create_org_phone_input, container, false)
        regionNameTv = root.findViewById(R.id.region_name)
        regionCodeTv = root.findViewById(R.id.region_code)
        chooseCountryImage = root.findViewById(R.id.image_choose_country)
        phoneNumInput = root.findViewById(R.id.phone_number_input)
        orgContact = root.findViewById(R.id.org_contact)
        // Must follow the findViewById calls, because initViews binds listeners through safe calls
        // and would silently skip a null view.
        initViews()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnNext = (activity as CreateOrganizationActivity).findViewById<Button>(R.id.btn_next)
        // The button starts disabled on each view creation; only the text watchers or a country
        // change turn it back on.
        btnNext?.isEnabled = false
        viewModel= (activity as CreateOrganizationActivity).obtainCreateOrgViewModel()
        viewModel.organizationInfo.apply {
            // The contact watcher is already attached, so this prefill runs it. For example, a
            // stored name with an empty phone sets isContactCollect to true but keeps the button
            // disabled.
            orgContact?.text = contactName
        }
        if (!orgContact?.text.isNullOrBlank()) {
            isContactCollect = true
        }
        // 获取短信验证码成功
        viewModel.isGetCodeSuc.observe(this, Observer<Boolean> {
            if (it == true) {
                // 获取短信验证码成功 隐藏CaptchaFrag
                captchaFragment?.let { captcha ->
                    activity?.supportFragmentManager?.beginTransaction()?.remove(captcha)?.commit()
                    captchaFragment = null
                }
                // 跳转到输入验证码页面
                val bundle = Bundle().apply {
                    val phone = phoneNumInput?.text.toString().trim { it <= ' ' }
                    val formatPhone = AccountFormatters.formatPhone(phone, countryModel.code)
                    putString("PhoneNumber", formatPhone)
                }
                val navController = Navigation.findNavController(activity as CreateOrganizationActivity,
                    R.id.fragment
                )
                // Navigating only while the controller still sits on this fragment keeps a late or
                // repeated event from firing this action from another destination.
                if (navController.currentDestination?.id == R.id.createOrgPhoneInputFragment) {
                    activity?.let {
                        Navigation.findNavController(it,
                            R.id.fragment
                        ).navigate(R.id.action_createOrgPhoneInputFragment_to_createOrgVerifyFragment, bundle)
                    }
                }
                // Resetting to false stops a still-true value from navigating again when the
                // observer becomes active again.
                viewModel.isGetCodeSuc.value = false
            }
        })
        // Emitted once the organization is created. A verified phone or email leads to the invite
        // screen, and otherwise to template selection. Both paths finish the creation activity.
        viewModel.organization.observe(viewLifecycleOwner, Observer<Organization> {org ->
            // 电话或邮箱已验证，跳转到邀请页面
            if (viewModel.isPhoneVerified || viewModel.isEmailVerified) {
                val bundle = Bundle().apply {
                    putSerializable("org", org)
                }
                val navController = Navigation.findNavController(activity as CreateOrganizationActivity,
                    R.id.fragment
                )
                if (navController.currentDestination?.id == R.id.createOrgPhoneInputFragment) {
                    activity?.let {
                        Navigation.findNavController(it,
                            R.id.fragment
                        ).navigate(R.id.action_createOrgPhoneInputFragment_to_createOrgInviteActivity, bundle)
                    }
                    // finish掉创建组织页面
                    (activity as CreateOrganizationActivity).finish()
                }
            } else {
                // 电话和邮箱都未验证则直接进入选择模版页面
                SelectProjectTemplateActivity.start(context, org)
                // finish掉创建组织页面
                (activity as CreateOrganizationActivity).finish()
            }
        })
    }

    private fun initData() {
        // A Locale with only a region gives that region's name in the device language, and
        // libphonenumber maps CN to calling code 86.
        val locale = Locale("", "CN")
        countryModel.name = locale.displayName
        countryModel.code = PhoneNumberUtil.getInstance().getCountryCodeForRegion("CN")
    }

    private fun initViews() {
        regionNameTv?.setOnClickListener(this)
        chooseCountryImage?.setOnClickListener(this)
        regionNameTv?.text = "%s".format(countryModel.name)
        regionCodeTv?.text = "+%s".format(countryModel.code)
        phoneNumInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // The trim predicate strips spaces and control characters from both ends.
                val input = editable.toString().trim { it <= ' ' }
                // 非中国区号码加上国际区号前缀
                val phoneNumber = if (countryModel.code != 86) "+" + countryModel.code + "-" + input else input
                // The phone counts as valid if either the international or the China check accepts
                // it.
                isPhoneCollect = StringUtils.isInternationalPhoneNumber(phoneNumber) || StringUtils.isChinaPhoneNumber(phoneNumber)
                // 设置btnNext按钮可用状态
                if (activity is CreateOrganizationActivity) {
                    val btnNext = (activity as CreateOrganizationActivity).findViewById<Button>(R.id.btn_next)
                    btnNext.isEnabled = isPhoneCollect && isContactCollect
                }
                // Fires whenever the field holds exactly one character, so both the first
                // keystroke and deleting back to one character send the event.
                if (editable.toString().length == 1) {
                    // 输入手机号
                    Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                        .put(R.string.a_eprop_control, fromPage)
                        .track(R.string.a_event_create_organization_enter_phone)
                }
            }
        })
        orgContact?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                val input = editable.toString().trim { it <= ' ' }
                // Whitespace-only names count as empty, so they keep the button disabled.
                isContactCollect = !input.isBlank()
                // 设置btnNext按钮可用状态
                if (activity is CreateOrganizationActivity) {
                    val btnNext = (activity as CreateOrganizationActivity).findViewById<Button>(R.id.btn_next)
                    btnNext?.isEnabled = isPhoneCollect && isContactCollect
                }
                if (editable.toString().length == 1) {
                    Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                        .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                        .put(R.string.a_eprop_control, fromPage)
                        .track(R.string.a_event_create_organization_enter_contact)
                }
            }
        })
        // The keyboard is hidden for every editor action. IME_ACTION_NEXT submits only when both
        // fields are valid, and false is returned in all cases so the default IME handling still
        // runs.
        phoneNumInput?.setOnEditorActionListener { view, actionId, event ->
            KeyboardUtils.hideKeyboard(view)
            val action = event?.action ?: -1
            // 点击下一步按钮
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (isPhoneCollect && isContactCollect) {
                    onBtnNextClicked()
                }
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Both country views open the picker for a result, which comes back to onActivityResult under
     * REQUEST_CALLING_CODE.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.image_choose_country, R.id.region_name -> TransactionUtil.startActivityForResult(
                this,
                SelectCountryActivity::class.java,
                REQUEST_CALLING_CODE
            )
        }
    }

    /**
     * Called after the captcha passes. The request is sent only when the formatter returns a
     * non-null phone for the current code, and its outcome arrives through isGetCodeSuc.
     */
    private fun handleVerify() {
        val phone = phoneNumInput?.text.toString().trim { it <= ' ' }
        val formatPhone = AccountFormatters.formatPhone(phone, countryModel.code)
        if (formatPhone != null) {
            viewModel.getOrgVerifyCode(formatPhone)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CALLING_CODE -> if (resultCode == Activity.RESULT_OK) {
                // 更新国家信息
                countryModel = data?.getSerializableExtra("data_obj") as CountryModel
                regionNameTv?.text = "%s".format(countryModel.name)
                regionCodeTv?.text = "+%s".format(countryModel.code)
                // 更改国家后重新校验手机号合法性
                val phone = phoneNumInput?.text.toString().trim { it <= ' ' }
                // Recheck the existing input against the newly chosen code, using the same rule as
                // the text watcher. The button state follows both phone and contact validity.
                val phoneNumber = if (countryModel.code != 86) "+" + countryModel.code + "-" + phone else phone
                isPhoneCollect = StringUtils.isInternationalPhoneNumber(phoneNumber) || StringUtils.isChinaPhoneNumber(phoneNumber)
                val valid = isPhoneCollect && isContactCollect
                if (activity is CreateOrganizationActivity) {
                    val btnNext = (activity as CreateOrganizationActivity).findViewById<Button>(R.id.btn_next)
                    btnNext.isEnabled = valid
                }
                // Records the newly chosen calling code as the category, so country changes can be
                // told apart in analytics.
                Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                    .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                    .put(R.string.a_eprop_control, fromPage)
                    .put(R.string.a_eprop_category, countryModel.code.toString())
                    .track(R.string.a_event_create_organization_change_district)
            }
        }
    }

    /**
     * Hands this fragment to the host through setPhoneInputFragment and reads fromPage from it
     * before any view or event code runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CreateOrganizationActivity) {
            context.setPhoneInputFragment(this@CreateOrgPhoneInputFragment)
            fromPage = context.fromPage.toString()
            Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
                .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
                .put(R.string.a_eprop_control, fromPage)
                .track(R.string.a_event_add_organization_phone_step)
        }
    }


    /**
     * Fields are written to organizationInfo before branching, so the captcha path and createOrg
     * both see them. The phone is trimmed, but the contact name is stored as typed.
     */
    override fun onBtnNextClicked() {
        viewModel.organizationInfo.districtCode = countryModel.code.toString()
        viewModel.organizationInfo.contactPhone = phoneNumInput?.text.toString().trim { it <= ' ' }
        viewModel.organizationInfo.contactName = orgContact?.text.toString()
        // 如果是中国区，显示CaptchaFragment
        if (countryModel.code.toString() == "86") {
            // The null check stops a second captcha from being added while one is showing. The
            // field is cleared only after the SMS request succeeds.
            if (captchaFragment == null) {
                captchaFragment = CaptchaFragment()
                requireActivity().apply {
                    supportFragmentManager.beginTransaction().add(R.id.verify_container, captchaFragment!!, "CaptchaFragment").commit()
                }
            }
        } else {
            // 否则直接调用创建组织接口
            viewModel.createOrg()
        }
        // This event is tracked on both branches, including the non-86 path that shows no captcha.
        Analytics.newEvent()
            .putResource(R.string.a_eprop_page, R.string.a_page_create_org)
            .putResource(R.string.a_eprop_segment, R.string.a_segment_create_org_phone_step)
            .put(R.string.a_eprop_control, fromPage)
            .track(R.string.a_event_create_organization_picture_verification)
    }

    /**
     * A passed captcha moves straight on to requesting the SMS code.
     */
    override fun onVerifySuc() {
        handleVerify()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CreateOrgPhoneInputFragment().apply {
            }

        /**
         * The same private request code is used to start the picker in onClick and to match its
         * result in onActivityResult.
         */
        private const val REQUEST_CALLING_CODE = 0xCA
    }
}
