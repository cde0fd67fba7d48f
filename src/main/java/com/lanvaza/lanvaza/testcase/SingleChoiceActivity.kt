/*
 * Lets the user pick one item from a list and returns the chosen id to the caller. start packs the
 * items, the currently selected id, a flag for an extra empty entry and a title into the intent,
 * then launches for a result. onCreate unpacks them, can prepend an empty item, finds the selected
 * row's position and hands both to SingleChoiceAdapter. The adapter's callback ends the screen
 * with RESULT_OK and the picked id under "select_id".
 */
package com.lanvaza.lanvaza.testcase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.testcase.uimodel.SingleChoiceItem
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class SingleChoiceActivity : BaseActivity() {

    companion object {

        fun start(
            activity: Activity,
            singleChoiceItems: List<SingleChoiceItem>,
            selectCoverId: String?,
            isAddEmptyItem: Boolean,
            title: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, SingleChoiceActivity::class.java)
            // Callers must pass an ArrayList, since the list is cast to one so it can be stored as
            // a Serializable extra.
            intent.putExtra("list", singleChoiceItems as ArrayList<SingleChoiceItem>)
            intent.putExtra("select_id", selectCoverId)
            intent.putExtra("add_empty_item", isAddEmptyItem )
            intent.putExtra("title", title)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choice)
        val title = intent.getStringExtra("title")
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolBar)
        toolBar.setNavigationIcon(com.lanvaza.account.R.drawable.ic_back)
        toolBar.setTitle(title)
        val list = intent.getSerializableExtra("list") as MutableList<SingleChoiceItem>
        val selectedId = intent.getStringExtra("select_id")
        // 添加无
        val isAddEmptyItem = intent.getBooleanExtra("add_empty_item", false)
        if (isAddEmptyItem) {
            // The empty entry has a null id, so picking it returns a null "select_id". It is
            // inserted before the position lookup, so the lookup sees the shifted indices.
            list.add(0, SingleChoiceItem(null, getString(R.string.empty_field)))
        }
        // A null selectedId matches the empty entry when it was added. If no id matches, position
        // is -1; for example, an id that is absent from a three-item list gives -1.
        val position = list.indexOfFirst { it.id == selectedId }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)

        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_normal, com.lanvaza.account.R.dimen.tb_space_zero)
                .build()
        )
        recyclerView.adapter = SingleChoiceAdapter(position, list) {
            val intent1 = Intent()
            intent1.putExtra("select_id", it)
            setResult(Activity.RESULT_OK, intent1)
            finish()
        }
    }

}
