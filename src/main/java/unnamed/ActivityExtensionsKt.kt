/*
 * Extension helpers for AppCompatActivity that fetch a ViewModel, swap a fragment into a
 * container, and set a toolbar as the action bar.
 */
package unnamed

import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

fun <T : ViewModel> AppCompatActivity.getViewModel(viewModelClass: Class<T>): T = ViewModelProviders.of(this).get(viewModelClass)

fun AppCompatActivity.replaceFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/**
 * Titles are blanked on both the toolbar and the action bar, and the navigation icon calls
 * onBackPressed.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar?) {
    toolbar?.title = ""
    setSupportActionBar(toolbar)
    supportActionBar?.title = ""
    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true) // 这样才有左上角的按钮
    toolbar?.setNavigationOnClickListener {
        onBackPressed()
    }
}

fun AppCompatActivity.configureActionBar(@IdRes id: Int, action: ActionBar.() -> Unit) {
    this.setSupportActionBar(findViewById<Toolbar>(id))
    // The configuration lambda runs with the action bar as receiver and is skipped when none is
    // set.
    supportActionBar?.run(action)
}
