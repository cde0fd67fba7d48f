/*
 * Recycler row holding a single title text. A null title is ignored, so the row keeps whatever
 * title it showed before.
 */
package norrerex;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TitleItemBinding;

public class TitleHolder extends RecyclerView.ViewHolder {

    private TitleItemBinding binding;

    public TitleHolder(TitleItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void setTitle(String title) {
        if (title != null) {
            binding.titleText.setText(title);
        }
    }
}
