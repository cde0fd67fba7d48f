/*
 * Setters a privacy presenter uses to drive the screen: section and divider visibility and two
 * switch states. EMPTY is a do-nothing implementation that accepts every call.
 */
package com.lanvaza.lanvaza.setting.privacy;

public interface PrivacySettingView {
    PrivacySettingView EMPTY = new PrivacySettingView() {
        @Override
        public void setPermissionSectionVisible(boolean visible) {

        }

        @Override
        public void setFirstSwitchChecked(boolean checked) {

        }

        @Override
        public void setDividerVisible(boolean visible) {

        }

        @Override
        public void setSecondSwitchChecked(boolean checked) {

        }
    };

    void setPermissionSectionVisible(boolean visible);

    void setFirstSwitchChecked(boolean checked);

    void setDividerVisible(boolean visible);

    void setSecondSwitchChecked(boolean checked);

}
