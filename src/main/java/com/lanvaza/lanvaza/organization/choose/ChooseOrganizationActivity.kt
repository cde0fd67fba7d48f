/*
 * Lets the user pick which organization to work in; the activity acts as the view and
 * ChooseOrganizationPresenter does the loading and the installation checks. onCreate builds the
 * presenter, then an adapter whose row taps go to presenter.selectOrganization, wires up the list
 * and finally asks for the organizations. Answers come back through showOrganizations and
 * onOrganizationSelected. A chosen organization is saved as the current one before home opens,
 * while one without the app installed only gets a toast.
 */
package com.lanvaza.lanvaza.organization.choose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvaza.model.Organization
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.organization.create.CreateOrgActivity
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.deeplink.DeepLinkHandler
import kotlinx.android.synthetic.main.activity_org_choose.*
import app.util.DensityUtil

class ChooseOrganizationActivity : BaseActivity() ,ChooseOrganizationView{
   private lateinit var adapter: ChooseOrganizationAdapter
    private lateinit var presenter : ChooseOrganizationPresenter
    private  fun enterHome() {
        DeepLinkHandler.openHome(this)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onCreateOrgClick(view: View) {
        gotoCreateOrg()
    }
    private fun gotoCreateOrg(){
        CreateOrgActivity.gotoCreateOrgActivity(this)
    }
    /**
     * The adapter must already be assigned, since it is attached here. Height cap example: on a
     * 2000px screen where 56dp is 168px, the limit is 1000 - 168 = 832px.
     */
    fun initView(){
        val manager = LinearLayoutManager(this)
        // List takes at most half the screen height, minus 56dp
        recyclerView.maxHeight = (DensityUtil.getScreenHeight(this) * .5 - DensityUtil.dp2px(this, 56f)).toInt()
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .showLastDivider()
                        .marginResId(com.lanvaza.todo.R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                        .build())
        backIcon.setOnClickListener { onBackClick(it) }
    }
    override fun onOrganizationSelected(isInstalled: Boolean, org: Organization) {
        if (isInstalled) {
            presenter.setCurrentOrgId(org._id)
            enterHome()
        } else {
            ToastUtils.showToast(String.format(getString(R.string.app_ont_install_of_org), org.name))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_org_choose)
        presenter = ChooseOrganizationPresenter(this)

        // This must exist before initView attaches it; the click lambda only reads presenter when
        // a row is tapped.
        adapter = ChooseOrganizationAdapter { presenter.selectOrganization(it) }
        initView()
        presenter.loadOrganizations()
    }
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            Intent(context,ChooseOrganizationActivity::class.java).run {
                context.startActivity(this)

            }
        }
    }
    override fun showOrganizations(list: List<Organization>) {
        when {
            // Zero organizations sends the user straight to creating one, and exactly one opens
            // home without showing the list. Only two or more fill the list and reveal the create
            // button.
            list.isEmpty() -> gotoCreateOrg()
            list.size == 1 -> enterHome()
            else -> {
                adapter.setData(list)
                createOrg.visibility = View.VISIBLE
                createOrg.setOnClickListener{onCreateOrgClick(it)}
            }
        }
    }
}
