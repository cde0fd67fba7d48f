/*
 * Binds the language screen's toolbar onto a LanguageSettingActivity, along with a row view and a
 * selection marker for each of four language choices, and clears them again in unbind. The
 * constructor needs the already inflated view hierarchy as source. unbind may run only once; a
 * second call throws.
 */
package com.lanvaza.lanvaza.setting.language;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.util.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  private LanguageSettingActivity target;

  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
    this.target = target;

    // The toolbar id resolves through com.lanvaza.util.R; every other id uses the app's R.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The row layouts and selection markers are bound as plain Views with no type check, so any
    // view type under these ids is accepted.
    target.systemLanguageLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.systemLanguageLayout, "field 'systemLanguageLayout'");
    target.simplifiedChineseLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.simplifiedChineseLayout, "field 'simplifiedChineseLayout'");
    target.traditionalChineseLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.traditionalChineseLayout, "field 'traditionalChineseLayout'");
    target.englishLayout = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.englishLayout, "field 'englishLayout'");
    // The ids of the selection markers end in Iv while the fields end in SelectedView, so
    // searching by field name will not find the matching layout ids.
    target.systemLanguageSelectedView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.systemLanguageSelectedIv, "field 'systemLanguageSelectedView'");
    target.simplifiedChineseSelectedView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.simplifiedChineseSelectedIv, "field 'simplifiedChineseSelectedView'");
    target.traditionalChineseSelectedView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.traditionalChineseSelectedIv, "field 'traditionalChineseSelectedView'");
    target.englishSelectedView = Utils.findRequiredView(source, com.lanvaza.lanvaza.R.id.englishSelectedIv, "field 'englishSelectedView'");
  }

  @Override
  public void unbind() {
    // All nine fields are cleared after the stored target is nulled, so a repeated unbind throws
    // before it touches the activity.
    LanguageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.systemLanguageLayout = null;
    target.simplifiedChineseLayout = null;
    target.traditionalChineseLayout = null;
    target.englishLayout = null;
    target.systemLanguageSelectedView = null;
    target.simplifiedChineseSelectedView = null;
    target.traditionalChineseSelectedView = null;
    target.englishSelectedView = null;
  }
}
