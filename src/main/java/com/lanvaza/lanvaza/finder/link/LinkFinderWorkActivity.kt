/*
 * Runs the work-picking screen for linking. launch opens it at the project root with no parent
 * collection. Opening a collection starts another instance with that collection as parent and
 * request code 14, so nested levels stack up. When a level confirms, it finishes with RESULT_OK
 * and each parent passes the data up through onActivityResult. Toggling a work adds or removes a
 * History in the selected-reference view model.
 */
package com.lanvaza.lanvaza.finder.link

import android.app.Activity
import android.content.Intent
import com.lanvaza.model.Collection
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.model.WorkShowInfo
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.finder.AbstractFinderWorkActivity
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData
import com.lanvaza.lanvaza.finder.WorkSelectAdapter
import com.lanvaza.utils.ToastUtils

class LinkFinderWorkActivity : AbstractFinderWorkActivity() {

    companion object {
        fun launch(activity: Activity, project: Project, requestCode: Int) {
            startWithParent(activity, project, null, requestCode)
        }

        fun startWithParent(activity: Activity, project: Project, parent: Collection?, requestCode: Int) {
            Intent(activity, LinkFinderWorkActivity::class.java).also {
                it.putExtra("project", project)
                it.putExtra("parent", parent)
                activity.startActivityForResult(it, requestCode)
            }
        }
    }

    override fun getConfirmText(): String = getString(R.string.link_confirm)

    /**
     * The hard cast requires a Project extra. Both launch paths always put one, since project is
     * non-null there.
     */
    override fun provideProject(): Project = intent.getSerializableExtra("project") as Project

    /**
     * This is null at the root level, where launch passes no parent.
     */
    override fun provideCollection(): Collection? = intent.getSerializableExtra("parent") as? Collection

    override fun provideAdapter(): WorkSelectAdapter = WorkSelectAdapter(this, true, object : WorkSelectAdapter.WorkSelectListener {
        override fun onCollectionClick(workShowInfo: WorkShowInfo) {
            // The clicked item must be a Collection, or this cast throws. The child screen reuses
            // this screen's project.
            startWithParent(this@LinkFinderWorkActivity, provideProject(), workShowInfo as Collection, 14)
        }

        override fun onWorkToggle(workShowInfo: WorkShowInfo, isChecked: Boolean) {
            when (isChecked) {
                true -> {
                    val history = createHistory(workShowInfo, provideProject())
                    // A false return means the work was not added. The selection is republished
                    // and the limit toast shows maxSelections.
                    if (!selectedReferenceViewModel.selectReference(workShowInfo._id, history)) {
                        SelectedReferenceLiveData.publish()
                        ToastUtils.showToast(String.format(getString(R.string.link_limit_tip),
                            SelectedReferenceLiveData.maxSelections))
                    }
                }
                // Unchecking removes the work by id only.
                false -> selectedReferenceViewModel.deselectReference(workShowInfo._id)
            }
        }
    })

    // Hands a result picked on a nested finder screen straight back to the caller.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 14 && null != data) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any level can confirm, and the result then travels up through each parent's request-code-14
     * handler.
     */
    override fun onSelectionConfirmed(objs: List<TbObject>?) {
        // Unlike the task screen, as? is used here, so a list that is not an ArrayList puts null
        // under "data_obj".
        val intent = Intent().apply { putExtra("data_obj", objs as? ArrayList<*>) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
