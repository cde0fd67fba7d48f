/*
 * Binds a ProjectManagerFilterValueHolder to two EditText fields, start_et and end_et. Each
 * field's onTextChanged callback is forwarded with the same arguments, to onStartTextChanged or
 * onEndTextChanged. Each watcher instance is kept in a field because unbind must pass that same
 * object to removeTextChangedListener. unbind then clears the holder's two fields. No click
 * listeners are involved.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class ProjectManagerFilterValueHolder_ViewBinding implements Unbinder {
  private ProjectManagerFilterValueHolder holder;

  private View startEtView;

  private TextWatcher startTextWatcher;

  private View endEtView;

  private TextWatcher endTextWatcher;

  public ProjectManagerFilterValueHolder_ViewBinding(
      final ProjectManagerFilterValueHolder holder, View source) {
    this.holder = holder;

    View view;
    view = Utils.findRequiredView(source, R.id.start_et, "field 'startEt' and method 'onStartTextChanged'");
    holder.startEt = Utils.castView(view, R.id.start_et, "field 'startEt'", EditText.class);
    // The watcher is later added through a TextView cast, which holds because castView has already
    // confirmed an EditText, a TextView subclass.
    startEtView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are empty, so the holder
    // sees the new text and the changed range (start, before, count) but never the Editable.
    startTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.onStartTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(startTextWatcher);
    view = Utils.findRequiredView(source, R.id.end_et, "field 'endEt' and method 'onEndTextChanged'");
    holder.endEt = Utils.castView(view, R.id.end_et, "field 'endEt'", EditText.class);
    endEtView = view;
    endTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.onEndTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(endTextWatcher);
  }

  @Override
  public void unbind() {
    ProjectManagerFilterValueHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.startEt = null;
    holder.endEt = null;

    ((TextView) startEtView).removeTextChangedListener(startTextWatcher);
    // The watcher is removed before its field is nulled; otherwise the edit text could not be told
    // which watcher to drop and would keep calling into the cleared holder.
    startTextWatcher = null;
    startEtView = null;
    ((TextView) endEtView).removeTextChangedListener(endTextWatcher);
    endTextWatcher = null;
    endEtView = null;
  }
}
