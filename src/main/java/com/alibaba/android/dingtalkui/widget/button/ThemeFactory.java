/*
 * Turns an integer theme code into a new ButtonTheme: codes 0 through 8 each pick one concrete
 * theme class, and any other value falls back to the same blue filled theme as code 0. Each call
 * builds a fresh object. A color later set through setMainColor on one returned theme therefore
 * never reaches a theme handed to another caller.
 */
package com.alibaba.android.dingtalkui.widget.button;

import com.alibaba.android.dingtalkui.widget.button.theme.BlueLinearTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueMainTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.BlueSupportTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GrayLinearTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GrayMainTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.GraySupportTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.RedTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.VariableColorTheme;
import com.alibaba.android.dingtalkui.widget.button.theme.VariableThansparentColorTheme;

/**
 * 主题工厂类
 */
/* package */class ThemeFactory {

    /**
     * 主题工厂，创建默认主题
     *
     * @param type 主题类型
     */
    static ButtonTheme createTheme(int type) {
        ButtonTheme buttonTheme;
        // The codes are positional. Reordering or renumbering these cases changes which theme
        // every existing caller gets for the same number, and the compiler gives no warning.
        switch (type) {
            case 0:
                buttonTheme = new BlueMainTheme();
                break;
            case 1:
                buttonTheme = new BlueSupportTheme();
                break;
            case 2:
                buttonTheme = new GrayMainTheme();
                break;
            case 3:
                buttonTheme = new GraySupportTheme();
                break;
            case 4:
                buttonTheme = new RedTheme();
                break;
            case 5:
                buttonTheme = new VariableThansparentColorTheme();
                break;
            case 6:
                buttonTheme = new VariableColorTheme();
                break;
            case 7:
                buttonTheme = new BlueLinearTheme();
                break;
            case 8:
                buttonTheme = new GrayLinearTheme();
                break;
            // Out-of-range codes such as -1 or 9 land here and quietly get BlueMainTheme, the same
            // result as case 0, rather than an exception.
            default:
                buttonTheme = new BlueMainTheme();
                break;
        }
        return buttonTheme;
    }
}
