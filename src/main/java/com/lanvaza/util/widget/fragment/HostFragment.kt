/*
 * Base for fragments that put a custom title view in the center of a toolbar each time their view
 * is created and each time they are shown again. setUpToolBar asks the subclass to create the
 * view, clears the toolbar's own title and any view it tagged earlier, adds the new view with the
 * tag and then lets the subclass bind it. The tag pair in the companion object is how a later pass
 * finds the previous title view, so repeated passes replace it rather than stack copies.
 */
package com.lanvaza.util.widget.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

abstract class HostFragment : BaseCommonFragment() {


    open fun getToolbarPreferences(): ToolbarPreferences = ToolbarPreferences.SHOW_TOOLBAR


    abstract fun hasExtraToolBarPart(): Boolean

    /**
     * The parent passed in is the toolbar that the returned view will be added to.
     */
    protected abstract fun onCreateToolBarTitleView(parent: ViewGroup): View?

    protected abstract fun onBindToolBarTitleView(view: View)

    /** The view cache that Kotlin's synthetic view accessors generate; subclasses keep their own. */
    open fun `_$_clearFindViewByIdCache`() {
    }

    /**
     * Searches the fragment's root view on every call, so it returns null before onViewCreated and
     * after the view is destroyed.
     */
    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    enum class ToolbarPreferences {
        SHOW_TOOLBAR, HIDE_TOOLBAR_ONLY, HIDE_TOOLBAR_STATUS_BAR
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding leaves the toolbar alone, and each show rebuilds the title view; the tag lookup
        // keeps the old view from staying beside the new one.
        if (!hidden) {
            setUpToolBar()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolBar()
    }

    private fun setUpToolBar() {
        val toolBar = getToolbar()

        if (toolBar != null) {
            // Nothing is removed or cleared unless the subclass supplies a view, so a null result
            // keeps whatever title the toolbar already shows.
            val pluginToolBarPartInfo = onCreateToolBarTitleView(toolBar) ?: return
            // Removal runs before the new view gets its tag and is added, so the search cannot
            // match the new view itself.
            removeExistingToolBarTitle(toolBar)
            pluginToolBarPartInfo.setTag(TAG_KEY_TOOL_BAR_TITLE_VIEW, TAG_TOOL_BAR_TITLE_VIEW)
            toolBar.addView(pluginToolBarPartInfo, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // Binding runs after the view is attached, so it sees the toolbar as its parent and
            // its center-gravity layout params.
            onBindToolBarTitleView(pluginToolBarPartInfo)
        }
    }

    private fun removeExistingToolBarTitle(toolBar: Toolbar) {
        toolBar.title = ""
        // The loop stops at the first tagged child, which also avoids reading indices that shifted
        // after removeViewAt. With no children, 0..-1 is an empty range.
        for (i in 0..(toolBar.childCount - 1)) {
            if (toolBar.getChildAt(i).getTag(TAG_KEY_TOOL_BAR_TITLE_VIEW) == TAG_TOOL_BAR_TITLE_VIEW) {
                toolBar.removeViewAt(i)
                break
            }
        }
    }


    companion object {

        private const val TAG_TOOL_BAR_TITLE_VIEW = "TAG_TOOL_BAR_TITLE_VIEW"
        private const val TAG_KEY_TOOL_BAR_TITLE_VIEW = 36786706
    }
}
