/*
 * Maps an integer type code to a newly constructed ButtonTheme, so each call returns its own theme
 * instance. Codes 1 through 8 each select one numbered theme class, and 0 selects the default
 * theme.
 */
package com.alibaba.android.dingtalkui.widget.button;

import buttontheme.DefaultButtonTheme;
import buttontheme.TypeEightButtonTheme;
import buttontheme.TypeFiveButtonTheme;
import buttontheme.TypeFourButtonTheme;
import buttontheme.TypeOneButtonTheme;
import buttontheme.TypeSevenButtonTheme;
import buttontheme.TypeSixButtonTheme;
import buttontheme.TypeThreeButtonTheme;
import buttontheme.TypeTwoButtonTheme;

/** 按类型编号创建按钮主题，未知类型使用默认主题 */
class IconFactory {

    static ButtonTheme createIcon(int id) {
        switch (id) {
            case 0:
                return new DefaultButtonTheme();
            case 1:
                return new TypeOneButtonTheme();
            case 2:
                return new TypeTwoButtonTheme();
            case 3:
                return new TypeThreeButtonTheme();
            case 4:
                return new TypeFourButtonTheme();
            case 5:
                return new TypeFiveButtonTheme();
            case 6:
                return new TypeSixButtonTheme();
            case 7:
                return new TypeSevenButtonTheme();
            case 8:
                return new TypeEightButtonTheme();
            // Any id outside 0 to 8, such as -1 or 9, lands here and gets the same theme as id 0,
            // so unexpected codes never throw.
            default:
                return new DefaultButtonTheme();
        }
    }
}
