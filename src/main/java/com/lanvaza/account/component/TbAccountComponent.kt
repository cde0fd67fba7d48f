/*
 * Compound view for entering an email or phone account, with a country-code label beside the
 * field. The constructor inflates the layout; init must then be called with a fragment, which gets
 * the view model, sets code 86 and wires typing into the view model and its state back onto the
 * label. Methods using the view model throw if called before init.
 */
package com.lanvaza.account.component

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.account.R
import app.view.click.ViewClicks
import com.jakewharton.rxbinding2.widget.RxTextView

class TbAccountComponent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    private lateinit var etAccount: EditText
    private lateinit var tvCountry: TextView

    private var alwaysHideCountryCode = false
    private lateinit var viewModel: AccountComponentViewModel
    private lateinit var lifecycleOwner: LifecycleOwner
    private var listener: CountryChangeListener? = null

    /**
     * 当输入值改变时执行的动作
     */
    private fun subscribe() {
        ViewClicks.clicks(tvCountry)
                .doOnNext {
                    listener?.onChangeCountry()
                }
                .subscribe()
        RxTextView.afterTextChangeEvents(etAccount)
                .doOnNext {
                    // When true, typing no longer reaches the view model, so the label's code and
                    // visibility stay as they were.
                    if (alwaysHideCountryCode.not()) {
                        viewModel.changeEmailOrPhoneContent("${it.editable()}")
                    }
                }
                .subscribe()
        // region 区号与具体输入内容逻辑绑定
        viewModel.isCountryCodeVisible().observe(lifecycleOwner, Observer {
            tvCountry.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.countryCode.observe(lifecycleOwner, Observer {
            tvCountry.text = "+$it"
        })
        // endregion 区号与具体输入内容逻辑绑定
    }

    private fun initView() {
        inflate(context, R.layout.account_layout_tb_account, this)
        etAccount = findViewById(R.id.et_account)
        tvCountry = findViewById(R.id.tv_country)
    }

    /**
     * 外部初始化, ViewModel
     */
    fun init(fragment: Fragment) {
        // The view model is scoped to the fragment, so every component initialised with the same
        // fragment shares one instance and its code.
        viewModel = ViewModelProviders.of(fragment).get(AccountComponentViewModel::class.java)
        // Set before subscribing so the label shows +86 as soon as it is observed.
        viewModel.initCountryCode(86)
        lifecycleOwner = fragment
        subscribe()
    }

    fun setCountryCode(code: Int) {
        viewModel.updateCountryCode(code)
    }

    fun setCountryChangeListener(listener: CountryChangeListener) {
        this.listener = listener
    }

    fun getInput() = etAccount.text.toString().trim()

    fun getCountryCode() = viewModel.countryCode.value

    fun addTextChangedListener(textWatcher: TextWatcher) {
        etAccount.addTextChangedListener(textWatcher)
    }

    fun setInput(input: String) {
        etAccount.setText(input)
    }


    init {
        initView()
    }

    interface CountryChangeListener {
        fun onChangeCountry()
    }
}
