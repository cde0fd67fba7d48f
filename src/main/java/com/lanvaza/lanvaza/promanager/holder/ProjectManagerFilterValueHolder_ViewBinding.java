/*
 * Wires ProjectManagerFilterValueHolder to its layout. It finds the two required EditText views,
 * stores them in the holder, and attaches a TextWatcher to each whose onTextChanged forwards to
 * the holder's start or end handler. The views and watchers are kept in fields so that unbind can
 * detach exactly these watchers later.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterValueHolder_ViewBinding<T extends ProjectManagerFilterValueHolder>
    implements Unbinder {
  protected T target;

  private View startView;
  private TextWatcher startWatcher;
  private View endView;
  private TextWatcher endWatcher;

  public ProjectManagerFilterValueHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when this view id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.start_et, "field 'startEt' and method 'onStartTextChanged'");
    target.startEt = Utils.castView(view, R.id.start_et, "field 'startEt'", EditText.class);
    startView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    startWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onStartTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(startWatcher);
    view = Utils.findRequiredView(source, R.id.end_et, "field 'endEt' and method 'onEndTextChanged'");
    target.endEt = Utils.castView(view, R.id.end_et, "field 'endEt'", EditText.class);
    endView = view;
    endWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEndTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(endWatcher);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startEt = null;
    target.endEt = null;

    ((TextView) startView).removeTextChangedListener(startWatcher);
    startWatcher = null;
    startView = null;
    ((TextView) endView).removeTextChangedListener(endWatcher);
    endWatcher = null;
    endView = null;

    this.target = null;
  }
}
