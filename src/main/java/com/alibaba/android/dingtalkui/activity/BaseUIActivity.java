/*
 * Wraps an AppCompat activity's content in a root layout named by the theme, which holds a
 * DtToolbar, and applies theme and skin colors to the toolbar, the status bar and the navigation
 * bar. setContentView drives the flow: it styles the navigation bar, then, if the theme names a
 * root layout, inflates it, binds the toolbar, container and divider found by theme-supplied ids,
 * and inflates the caller's layout into the content container. In both branches it ends by
 * applying the immersive status bar. Most settings come from one theme attribute, read and
 * recycled on each call. Between onStart and onStop the activity is registered with ColorManager,
 * and applyForegroundColor with onPrepareOptionsMenu keeps the toolbar and menu items in the
 * skin's foreground color.
 */
package com.alibaba.android.dingtalkui.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionbar.DtToolbar;

import menu.MenuItemSkinProvider;

import app.color.ColorManager;
import app.color.SkinListener;

import com.lanvaza.utils.StatusBarUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 需要定制的Activity
 *
 */

public class BaseUIActivity extends AppCompatActivity implements SkinListener {

    /**
     * Set in initViews only when the theme supplies a root layout; otherwise it stays null and the
     * show and hide methods do nothing.
     */
    protected View toolbarContainer;

    /**
     * The view found by the theme's toolbar id is cast to DtToolbar, so that view must be a
     * DtToolbar. This field stays null when no root layout is used.
     */
    protected DtToolbar toolbar;

    protected View toolbarDivide;

    /**
     * Looked up again on every addToContentContainer call, from the theme's content id.
     */
    protected ViewGroup contentContainer;

    //是否透明状态栏
    private boolean immersiveEnabled = false;

    //是否应用前景色
    private boolean skinEnabled = true;

    /**
     * Skin providers installed on menu items send their clicks here, so wrapped items still go
     * through onOptionsItemSelected as before.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return BaseUIActivity.this.onOptionsItemSelected(item);
        }
    };

    /**
     * Exact, case-sensitive match on Build.MANUFACTURER; for the two listed values
     * applyImmersiveStatusBar leaves the status bar alone.
     */
    private boolean isManufacturerSupported() {
        String manufacturer = Build.MANUFACTURER;
        if ("Everest".equals(manufacturer)) {
            return false;
        }
        if ("HTC".equals(manufacturer)) {
            return false;
        }
        return true;
    }

    /**
     * 设置状态栏
     */
    private static void setStatusBarLightMode(Activity activity, boolean darkmode) {
        StatusBarUtils.setStatusBarDarkMode(activity, darkmode);
    }

    /**
     * 设置小米状态栏
     *
     * @param window
     * @param dark   设置true设置成黑色，否则是白色
     * @return 成功还是失败
     */
    private static boolean setMiuiStatusBarDarkMode(Window window, boolean dark) {
        // Returns true only when the whole reflective chain succeeds; a null window or any
        // exception gives false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // setExtraFlags takes a value and a mask: passing the flag as both sets the bit
                // for dark text, and passing 0 with the flag as mask clears only that bit.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Changes only the light-status-bar bit and keeps the other visibility flags. Returns false
     * for a null window or a thrown exception, and applyImmersiveStatusBar then stops before
     * making the bar transparent.
     */
    private static boolean setLightStatusBarFlag(Window window, boolean isLightStatusBar) {
        if (window != null) {
            try {
                View decor = window.getDecorView();
                int ui = decor.getSystemUiVisibility();
                if (isLightStatusBar) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The empty default is kept only when there is no toolbar; with a toolbar the result is
     * whatever getString returns, which is null if the theme does not set the attribute.
     */
    private String getNavigationDescription() {
        String desc = "";
        if (toolbar != null) {
            TypedArray t = getTheme().obtainStyledAttributes(
                    new int[] { R.attr.ui_common_base_ui_attr_toolbarNavigationDescription });
            if (t != null) {
                try {
                    desc = t.getString(0);
                } finally {
                    t.recycle();
                }
            }
        }
        return desc;
    }

    /**
     * On API 26 and up, dark UI mode clears the light-navigation-bar bit so the buttons draw
     * light, light mode sets it, and the bar background comes from the common foreground color.
     */
    private void setupNavigationBar() {
        // 8.0以上系统设置导航栏按键颜色及背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (ThemeHelper.isDarkUiMode(getResources().getConfiguration().uiMode)) {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;// 取消 Flag SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;// 设置 Flag SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);

            getWindow().setNavigationBarColor(
                    getResources().getColor(R.color.ui_common_fg_color));
        }
    }

    /**
     * The order matters: applyForegroundColor sets the toolbar's skin color before the navigation
     * and overflow icons are built, so those icons are created in the skin color.
     * setSupportActionBar must come before getSupportActionBar, which otherwise would not return
     * this toolbar's action bar.
     */
    private void initViews() {
        toolbarContainer = findViewById(getToolbarContainerId());
        if (hasToolbar()) {
            showToolbarContainer();
        } else {
            hideToolbarContainer();
        }
        toolbar = (DtToolbar) findViewById(getToolbarId());
        if (toolbar != null) {
            applyForegroundColor();
            toolbar.setNavigationIcon(getNavigationIconDrawable());
            toolbar.setNavigationContentDescription(getNavigationDescription());
            toolbar.setOverflowIcon(getOverflowIconDrawable());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbarDivide = findViewById(getToolbarDivideId());
        if (hasToolbarDivide()) {
            showToolbarDivide();
        } else {
            hideToolbarDivide();
        }
    }

    /**
     * Zeroes the top, left and right system insets and keeps the bottom one, so content laid out
     * under the transparent status bar is not pushed down but still clears the bottom system bar.
     * The trimmed insets are applied to the view and returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private void setupBottomInsetsListener() {
        View contentView = findViewById(getContentId());
        if (contentView != null) {
            contentView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // 只保留底部的系统窗口边距
                    WindowInsets windowInsets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
                    v.onApplyWindowInsets(windowInsets);
                    return windowInsets;
                }
            });
        }
    }

    /**
     * Lower-cases Build.BRAND and compares; any Throwable, such as a null brand, gives false.
     */
    public static boolean isMeizu() {
        try {
            return android.os.Build.BRAND.toLowerCase().equals("meizu");
        } catch (Throwable e) {
        }
        return false;
    }

    public static boolean isXiaomi() {
        try {
            return android.os.Build.BRAND.toLowerCase().equals("xiaomi");
        } catch (Throwable e) {
        }
        return false;
    }

    //*********************************
    /**被框架封闭起来的xml属性**/
    //*********************************

    /**
     * 获取建议使用的布局资源
     *
     * @return 布局ID
     */
    public int getRootContentViewLayoutId() {
        // 0 when the theme does not set the attribute; setContentView uses a value above 0 to
        // decide whether to wrap the caller's layout.
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_rootContentViewLayout });
        if (t != null) {
            try {
                res = t.getResourceId(0, 0);
            } finally {
                t.recycle();
            }
        }
        return res;
    }

    public int getContentId() {
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_contentId });
        if (t != null) {
            try {
                res = t.getResourceId(0, 0);
            } finally {
                t.recycle();
            }
        }
        return res;
    }

    /**
     * 获取状态栏的高度
     *
     * @return res
     */
    public int getStatusBarHeight() {
        // Takes the resource id of the platform's status_bar_height dimension through reflection
        // and converts it to pixels. The field is static, so the created instance only serves as
        // the read target. Any failure prints the trace and returns 0.
        Class<?> dimenClass;
        Object obj;
        Field field;
        int resId;
        int statusBarHeight = 0;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            obj = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Requires both the local switch and a loaded ColorManager, so nothing is recolored before the
     * skin has loaded.
     */
    public boolean shouldApplySkin() {
        return skinEnabled && ColorManager.getInstance().isLoaded();
    }

    /**
     * A return equal to the argument 1 is treated as "no skin color": null is passed, so DtToolbar
     * uses its theme default. Any other value becomes a single-color ColorStateList. Invalidating
     * the menu makes onPrepareOptionsMenu run again and re-wrap the items with the new color.
     */
    public void applyForegroundColor() {
        if (!shouldApplySkin()) {
            return;
        }

        if (toolbar != null) {
            int color = ColorManager.getInstance().getToolbarFgColor(1);
            toolbar.setForegroundSkinColor(color == 1 ? null : ColorStateList.valueOf(color));

            // 刷新Menu
            supportInvalidateOptionsMenu();
        }
    }

    public int getToolbarContainerId() {
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_toolbarContainerId });
        if (t != null) {
            try {
                res = t.getResourceId(0, 0);
            } finally {
                t.recycle();
            }
        }

        return res;
    }

    public int getToolbarDivideId() {
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_toolbarDivideId });
        if (t != null) {
            try {
                res = t.getResourceId(0, 0);
            } finally {
                t.recycle();
            }
        }

        return res;
    }

    public int getToolbarId() {
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_toolbarId });
        if (t != null) {
            try {
                res = t.getResourceId(0, 0);
            } finally {
                t.recycle();
            }
        }

        return res;
    }

    /**
     * 0 when unset, which as an ARGB color is fully transparent.
     */
    public int getImmersivePlaceholderColor() {
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_immersiveStatusBarPlaceholderColor });
        if (t != null) {
            try {
                res = t.getColor(0, 0);
            } finally {
                t.recycle();
            }
        }

        return res;
    }

    /**
     * The added view is always given MATCH_PARENT in both directions, replacing any params it had;
     * if the content id finds nothing, the view is not added.
     */
    protected void addToContentContainer(View view) {
        contentContainer = (ViewGroup) findViewById(getContentId());
        if (contentContainer != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentContainer.addView(view);
        }
    }

    //*********************************
    /**被框架封闭起来的xml属性**/
    //*********************************

    /**
     * 是否启用状态栏
     *
     * @return bool
     */
    public boolean hasImmersiveStatusBar() {
        boolean result = false;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_hasImmersiveStatusBar });
        if (t != null) {
            try {
                result = t.getBoolean(0, false);
            } finally {
                t.recycle();
            }
        }
        return result;
    }

    /**
     * The placeholder id comes from the theme and the view may not exist; applyImmersiveStatusBar
     * accepts a null placeholder.
     */
    protected void setupImmersivePlaceholder() {
        setImmersivePlaceholder(getImmersivePlaceholderId());
    }

    /**
     * 是否启用标题栏
     *
     * @return bool
     */
    public boolean hasToolbar() {
        boolean result = false;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_hasToolbar });
        if (t != null) {
            try {
                result = t.getBoolean(0, false);
            } finally {
                t.recycle();
            }
        }
        return result;
    }

    protected void setImmersivePlaceholder(int id) {
        applyImmersiveStatusBar(findViewById(id));
    }

    /**
     * 是否启用toorbar阴影
     *
     * @return bool
     */
    public boolean hasToolbarDivide() {
        boolean result = false;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_hasToolbarDivide });
        if (t != null) {
            try {
                result = t.getBoolean(0, false);
            } finally {
                t.recycle();
            }
        }
        return result;
    }

    public int getImmersivePlaceholderId() {
        int res = 0;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_immersiveStatusBarPlaceholderId });
        if (t != null) {
            try {
                res = t.getResourceId(0, 0);
            } finally {
                t.recycle();
            }
        }
        return res;
    }

    /**
     * 隐藏toolbar
     */
    public void hideToolbarContainer() {
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the divider's space in the layout, unlike hideToolbarContainer, which uses
     * GONE.
     */
    public void hideToolbarDivide() {
        if (toolbarDivide != null) {
            toolbarDivide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dark text sets the light-status-bar flag, plus the vendor call on Xiaomi or Meizu. On API 26
     * or 27 light text clears that flag; on other levels light text changes no flag and flag stays
     * true. Only the standard flag result decides whether to go on, and the vendor results are
     * ignored.
     */
    protected void applyImmersiveStatusBar(View placeholder) {
        if (!hasImmersiveStatusBar()) {
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        boolean flag = true;
        if (isManufacturerSupported()) {
            if (isImmersiveStatusBarTextDarkMode()) {
                //设置状态栏白底黑字
                flag = setLightStatusBarFlag(getWindow(), true);
                if (isXiaomi()) {
                    setMiuiStatusBarDarkMode(getWindow(), true);
                } else if (isMeizu()) {
                    setStatusBarLightMode(this, true);
                }
            } else if (sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1) {
                //8.x取消白底黑字
                flag = setLightStatusBarFlag(getWindow(), false);//取消白底黑字
                if (isXiaomi()) {
                    setMiuiStatusBarDarkMode(getWindow(), false);
                } else if (isMeizu()) {
                    setStatusBarLightMode(this, false);
                }
            }

            // If the flag could not be set, the status bar is left opaque and the placeholder is
            // left as it is.
            if (!flag) {
                return;
            }

            immersiveEnabled = true;

            if (getWindow() == null) {
                return;
            }
            if (getWindow().getDecorView() == null) {
                return;
            }

            // 透明状态栏，内容延伸到状态栏下方
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            if (placeholder != null) {
                // When the theme wants a placeholder, it is sized to the status bar height so
                // content below it starts under the bar; a status bar height of 0 from a failed
                // lookup leaves it 0 high. Otherwise it is hidden with GONE.
                if (needImmersiveStatusBarPlaceholder()) {
                    placeholder.setVisibility(View.VISIBLE);
                    placeholder.setBackgroundColor(getImmersivePlaceholderColor());
                    ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
                    lp.height = getStatusBarHeight();
                    placeholder.setLayoutParams(lp);
                } else {
                    placeholder.setVisibility(View.GONE);
                }
            }

            setupBottomInsetsListener();
        }
    }

    /**
     * A new skin provider, carrying the toolbar's current color, is set on each item that has no
     * action view. Any exception while wrapping is printed and super still runs, so the menu is
     * still prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            if (!ColorManager.getInstance().isLoaded()) {
                //如果未加载ColorManager，这里快速返回
                return super.onPrepareOptionsMenu(menu);
            }
            if (menu != null) {
                int n = menu.size();
                for (int i = 0; i < n; i++) {
                    MenuItem item = menu.getItem(i);
                    if (item != null && item.getActionView() == null) {
                        MenuItemSkinProvider provider = new MenuItemSkinProvider(this, item, toolbar.getForgroundColor());
                        MenuItemCompat.setActionProvider(item, provider);
                        provider.setOnMenuItemClickListener(menuItemClickListener);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Registering and then applying the color right away shows a skin that changed while the
     * activity was stopped; onStop unregisters it before super.onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ColorManager.getInstance().addListener(this);
        applyForegroundColor();
    }

    @Override
    protected void onStop() {
        ColorManager.getInstance().removeListener(this);
        super.onStop();
    }

    /**
     * 是否启用状态栏字体颜色黑色
     *
     * @return bool
     */
    public boolean isImmersiveStatusBarTextDarkMode() {
        // Dark UI mode forces light status bar text whatever the theme attribute says.
        if (ThemeHelper.isDarkUiMode(getResources().getConfiguration().uiMode)) {
            return false;
        }
        boolean result = false;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_isImmersiveStatusBarTextDarkMode });
        if (t != null) {
            try {
                result = t.getBoolean(0, false);
            } finally {
                t.recycle();
            }
        }
        return result;
    }

    //**************setContentView**************

    @Override
    public void setContentView(int layoutResID) {
        // 调用设置NavigationBar方法
        setupNavigationBar();

        // With a root layout, initViews must run after super.setContentView(res) so the theme ids
        // resolve inside the root, and before the caller's layout is added. Without one, toolbar,
        // container and divider stay null, so the toolbar and menu are not set up and skinned.
        int res = getRootContentViewLayoutId();
        if (res > 0) {

            super.setContentView(res);

            initViews();

            // Inflating with a null parent drops the root view's layout_* attributes;
            // addToContentContainer then gives it MATCH_PARENT.
            addToContentContainer(getLayoutInflater().inflate(layoutResID, null));
        } else {
            super.setContentView(layoutResID);
        }
        // Runs in both branches, so the immersive status bar also applies to activities without
        // the root layout.
        setupImmersivePlaceholder();
    }

    /**
     * show toolbar
     */
    public void showToolbarContainer() {
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The theme gives the icon as a text string, turned into a drawable in the toolbar's current
     * foreground color; null when there is no toolbar.
     */
    public Drawable getNavigationIconDrawable() {
        Drawable d = null;
        if (toolbar != null) {
            TypedArray t = getTheme().obtainStyledAttributes(
                    new int[] { R.attr.ui_common_base_ui_attr_toolbarNavigationIcon });
            if (t != null) {
                try {
                    d = toolbar.createIcon(t.getString(0));
                } finally {
                    t.recycle();
                }
            }
        }
        return d;
    }

    public void showToolbarDivide() {
        if (toolbarDivide != null) {
            toolbarDivide.setVisibility(View.VISIBLE);
        }
    }

    //**************setContentView end**************

    /**
     * 获取Toolbar menu中的菜单icon
     *
     * @return menu drawble资源
     */
    public Drawable getOverflowIconDrawable() {
        // Built the same way as the navigation icon, from its own theme attribute and in the same
        // foreground color.
        Drawable d = null;
        if (toolbar != null) {
            TypedArray t = getTheme().obtainStyledAttributes(
                    new int[] { R.attr.ui_common_base_ui_attr_toolbarOverflowIcon });
            if (t != null) {
                try {
                    d = toolbar.createIcon(t.getString(0));
                } finally {
                    t.recycle();
                }
            }
        }
        return d;
    }

    /**
     * 是否需要状态栏占位View
     *
     * @return 返回是否需要状态栏占位View
     */
    public boolean needImmersiveStatusBarPlaceholder() {
        // false when the theme does not set it, and then applyImmersiveStatusBar hides the
        // placeholder.
        boolean result = false;
        TypedArray t = getTheme().obtainStyledAttributes(
                new int[] { R.attr.ui_common_base_ui_attr_needImmersiveStatusBarPlaceholder });
        if (t != null) {
            try {
                result = t.getBoolean(0, false);
            } finally {
                t.recycle();
            }
        }
        return result;
    }
}
