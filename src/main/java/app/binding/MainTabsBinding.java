/*
 * Holds final references to the views of one screen: a search icon, title text, search edit field,
 * left, right and bottom panels, a TabLayout and a ViewPager, each assigned once in the
 * constructor. No bindable variable is declared; a subclass passes the views in the order shown.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Each argument lands in the field of the same name. Swapping two of the same type, such as the
   * three panels, would compile but wire the wrong view.
   */
  protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchIcon, TextView titleText, AppCompatEditText searchInput,
      RelativeLayout leftPanel, RelativeLayout rightPanel, TabLayout tabLayout,
      RelativeLayout bottomPanel, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.tabLayout = tabLayout;
    this.bottomPanel = bottomPanel;
    this.viewPager = viewPager;
  }
}
