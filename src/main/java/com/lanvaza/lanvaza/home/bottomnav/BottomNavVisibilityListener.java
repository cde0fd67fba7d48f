package com.lanvaza.lanvaza.home.bottomnav;

/**
 * 底部导航栏可见性监听
 */
public interface BottomNavVisibilityListener {

    /**
     * 底部导航栏可见性发生变化的通知
     *
     * @param visible true 可见或 false 不可见
     */
    void onVisibilityChanged(boolean visible);
}
