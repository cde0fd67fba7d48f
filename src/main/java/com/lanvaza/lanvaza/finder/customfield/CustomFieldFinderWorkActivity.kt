/*
 * Browses the work files of one project, optionally inside a parent collection, so they can be
 * picked for a custom field. Toggles in WorkSelectAdapter add or remove references in the shared
 * selectedReferenceViewModel. Opening a collection starts another instance of this activity with
 * code 17, so folders nest as a stack of screens. Confirming returns the selection under data_obj.
 * Each level passes a nested result upward and finishes, so the whole stack unwinds back to the
 * project picker.
 */
package com.lanvaza.lanvaza.finder.customfield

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

class CustomFieldFinderWorkActivity : AbstractFinderWorkActivity() {
    override fun provideAdapter(): WorkSelectAdapter {
        return WorkSelectAdapter(this, false, object : WorkSelectAdapter.WorkSelectListener {
            // Checking builds a History for the current project and asks the view model to select
            // it under the work's _id. If it is refused, the live data is published again and the
            // limit toast is shown. Unchecking removes the entry under the same id.
            override fun onWorkToggle(workShowInfo: WorkShowInfo, isChecked: Boolean) {
                if (isChecked) {
                    val history = createHistory(workShowInfo, this@CustomFieldFinderWorkActivity.project)
                    if (!selectedReferenceViewModel
                            .selectReference(workShowInfo._id, history)
                    ) {
                        SelectedReferenceLiveData.publish()
                        ToastUtils.showToast(
                            String.format(
                                this@CustomFieldFinderWorkActivity.getString(R.string.file_limit_tip),
                                SelectedReferenceLiveData.maxSelections
                            )
                        )
                    }
                } else {
                    this@CustomFieldFinderWorkActivity
                        .selectedReferenceViewModel
                        .deselectReference(workShowInfo._id)
                }
            }

            // The clicked item is cast to Collection and becomes the parent of the new instance.
            override fun onCollectionClick(workShowInfo: WorkShowInfo) {
                startWithParent(
                    this@CustomFieldFinderWorkActivity,
                    this@CustomFieldFinderWorkActivity.project,
                    workShowInfo as Collection,
                    17
                )
            }
        })
    }

    override fun getConfirmText(): String {
        return this.getString(R.string.bt_confirm)
    }

    override fun provideCollection(): Collection? {
        return this.getIntent().getSerializableExtra("parent") as? Collection

    }

    /**
     * Requires a Project under the project extra; startWithParent always puts one there.
     */
    override fun provideProject(): Project {
        return this.getIntent().getSerializableExtra("project") as Project
    }

    /**
     * The list goes back under data_obj, the key CustomFieldFileFinderActivity reads. A list that
     * is not an ArrayList is sent as null.
     */
    override fun onSelectionConfirmed(selectedObjects: List<TbObject>?) {
        val intent = Intent()
        intent.putExtra("data_obj", selectedObjects as? ArrayList<*>)
        setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    protected override fun onActivityResult(reqCode: Int, resCode: Int, data: Intent?) {
        if (resCode == Activity.RESULT_OK) {
            when (reqCode) {
                // A nested instance's result is forwarded as it is and this instance finishes too,
                // so a confirmation deep in the folder tree closes every level.
                17 -> if (data != null) {
                    this.setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
        super.onActivityResult(reqCode, resCode, data)
    }

    companion object {
        fun start(activity: Activity, project: Project, requestCode: Int) {
            startWithParent(activity, project, null, requestCode)
        }

        fun startWithParent(
            activity: Activity,
            project: Project,
            parent: Collection?,
            requestCode: Int
        ) {
            val intent = Intent(activity, CustomFieldFinderWorkActivity::class.java)
            intent.putExtra("project", project)
            intent.putExtra("parent", parent)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
