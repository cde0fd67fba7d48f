/*
 * Backs a tag picker list with two modes. Normally the rows are the initially selected tags
 * followed by otherTags, with a sticky header over the first other tag. After setSearchResults the
 * rows are only the search results until clearSearch. Row clicks toggle membership in checkedTags,
 * which starts as a copy of selectedItems and is what getCheckedTags returns.
 */
package app.projecttag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import com.lanvaza.TextItemViewHolder
import com.lanvaza.lanvaza.R
import com.lanvaza.model.ProjectTag

class ProjectTagAdapter(
	private val context: Context,
	val selectedItems: List<ProjectTag>,
	private val multiSelectable: Boolean
) : RecyclerView.Adapter<ProjectTagViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {
	val otherTags = ArrayList<ProjectTag>()
	/**
	 * This live list is what getCheckedTags hands out, so callers see later toggles.
	 */
	private val checkedTags = ArrayList<ProjectTag>()
	var isSearchMode = false
		private set
	private val searchResults = ArrayList<ProjectTag>()

	init {
		checkedTags.addAll(selectedItems)
	}

	// drawable resource for the tag's color, grey when unknown
	private fun getTagColorRes(color: String?) = when (color) {
		"green" -> R.drawable.ic_project_tag_adapter_1f1
		"blue" -> R.drawable.ic_project_tag_adapter_1ef
		"yellow" -> R.drawable.ic_project_tag_adapter_1ed
		"red" ->  R.drawable.ic_project_tag_adapter_1f7
		"purple" ->  R.drawable.ic_project_tag_adapter_1f5
		else ->  R.drawable.ic_project_tag_adapter_1f3
	}

	override fun onBindViewHolder(holder: ProjectTagViewHolder, position: Int) {
		val tag = getTag(position)
		holder.colorImage.setImageResource(getTagColorRes(tag.color))
		holder.nameText.text = tag.name
		if (multiSelectable) {
			holder.checkBox.isChecked = checkedTags.contains(tag)
		} else {
			holder.checkBox.visibility = View.GONE
		}
	}

	override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
		val rootView = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false)
		return TextItemViewHolder(rootView)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectTagViewHolder {
		val rootView = LayoutInflater.from(context).inflate(R.layout.item_project_tag, parent, false)
		return ProjectTagViewHolder(rootView, object : ProjectTagViewHolder.OnProjectTagClickListener {
			override fun onClick(position: Int) {
				// adapterPosition is NO_POSITION while the row has no place in the adapter data,
				// and getTag would fail on it.
				if (position == RecyclerView.NO_POSITION) return
				val tag = getTag(position)
				if (checkedTags.contains(tag)) {
					checkedTags.remove(tag)
				} else {
					checkedTags.add(tag)
				}
				// A tag picked during search that was not preselected moves to the front of
				// otherTags, so after clearSearch it shows right below the selected block.
				if (isSearchMode && !selectedItems.contains(tag)) {
					if (otherTags.contains(tag)) {
						otherTags.remove(tag)
					}
					otherTags.add(0, tag)
				}
				notifyDataSetChanged()
			}
		})
	}

	fun getCheckedTags(): ArrayList<ProjectTag> {
		return checkedTags
	}

	fun setProjectTags(projectTags: List<ProjectTag>) {
		otherTags.clear()
		otherTags.addAll(projectTags)
		notifyDataSetChanged()
	}

	fun setSearchResults(searchResult: List<ProjectTag>) {
		isSearchMode = true
		searchResults.clear()
		searchResults.addAll(searchResult)
		notifyDataSetChanged()
	}

	/**
	 * Only the first row after the selected block gets header id 1; with 2 selected tags that is
	 * position 2, and every other position, including all rows in search mode, gets -1.
	 */
	override fun getHeaderId(position: Int): Long = if (!isSearchMode && position == selectedItems.size) 1 else -1

	override fun getItemCount(): Int {
		return if (isSearchMode) {
			searchResults.size
		} else {
			selectedItems.size + otherTags.size
		}
	}

	fun clearSearch() {
		isSearchMode = false
		searchResults.clear()
		notifyDataSetChanged()
	}

	/**
	 * Maps a row to its tag; with 2 selected and 3 other tags, position 3 gives otherTags[1].
	 */
	fun getTag(i: Int): ProjectTag {
		return when {
			isSearchMode -> searchResults[i]
			i < selectedItems.size -> selectedItems[i]
			else -> otherTags[i - selectedItems.size]
		}
	}

	/**
	 * Sets the header text only for the row at selectedItems.size, the same row getHeaderId marks.
	 */
	override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
		if (position == selectedItems.size) {
			holder.text.setText(R.string.text_project_tag_adapter_127f)
		}
	}
}
