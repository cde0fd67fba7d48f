/*
 * Adds a title, with a getter and a setter, to the PowerUp model.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.PowerUp;

public class PowerUpTitle extends PowerUp {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
