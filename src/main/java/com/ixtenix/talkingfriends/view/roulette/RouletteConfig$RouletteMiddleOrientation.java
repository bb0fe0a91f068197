/*
 * Gives each roulette middle orientation a rotation in degrees, quarter turns from UP at 0; setDeg
 * changes the shared constant for every user.
 */
package com.ixtenix.talkingfriends.view.roulette;

import androidx.annotation.Keep;

@Keep
public enum RouletteConfig$RouletteMiddleOrientation {

    UP(0f),
    RIGHT(90f),
    DOWN(180f),
    LEFT(-90f);

    private float deg;

    RouletteConfig$RouletteMiddleOrientation(final float deg) {
        setDeg(deg);
    }

    public float getDeg() {
        return deg;
    }

    public void setDeg(final float deg) {
        this.deg = deg;
    }

}
