/*
 * View that receives the grouped power-up list built by ProjectPowerUpPresenter, with the header
 * entries included.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.PowerUp;

import java.util.List;

public interface PowerUpView extends BaseView {
    void showPowerUps(List<PowerUp> powerUpList);
}
