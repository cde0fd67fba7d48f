/*
 * PowerUp subclass that adds one title string to the inherited fields.
 */
package com.lanvaza.lanvaza.dto;

import com.lanvaza.model.PowerUp;

public class PowerUpTitle extends PowerUp {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }
}
