/*
 * Wraps an inflated SimpleTextBinding as a RecyclerView row, using the binding's root as the item
 * view and filling its one text view from a string resource.
 */
package app.base;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SimpleTextBinding;

public class BindingViewHolder extends RecyclerView.ViewHolder {
  private SimpleTextBinding binding;

  public BindingViewHolder(SimpleTextBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public void setTitle(@StringRes int textResId) {
    binding.textView.setText(textResId);
  }
}
