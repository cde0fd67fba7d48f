package com.lanvaza.lanvaza.fragment.message;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class NormalMessageFragment_ViewBinding<T extends com.lanvaza.lanvaza.fragment.message.NormalMessageFragment> extends com.lanvaza.lanvaza.fragment.message.MessageFragment_ViewBinding<T> {
  @UiThread
  public NormalMessageFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.placeHolderTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'placeHolderTitle'", TextView.class);
    target.placeHolderSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'placeHolderSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeHolderTitle = null;
    target.placeHolderSummary = null;

    super.unbind();
  }
}
