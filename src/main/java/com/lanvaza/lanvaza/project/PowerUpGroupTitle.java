/*
 * A PowerUp subclass that carries only a title string, used by ProjectPowerUpPresenter as a group
 * header entry in the power-up list.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.PowerUp;

public class PowerUpGroupTitle extends PowerUp {
    String title;

    public String getTitle2() {
        return title;
    }


    public void setTitle3(String title) {
        this.title = title;
    }
}
