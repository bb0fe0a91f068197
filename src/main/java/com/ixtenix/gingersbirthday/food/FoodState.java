/*
 * Holds a food count that starts at a given value, or at zero, and changes by signed deltas.
 */
package com.ixtenix.gingersbirthday.food;

import androidx.annotation.Keep;

@Keep
public class FoodState {

    private int number;

    public FoodState() {
    }

    /**
     * Adds the argument rather than replacing the count: from 3, changeNumber(-1) leaves 2. The
     * sum is not clamped and can overflow.
     */
    public void changeNumber(int number) {
        this.number += number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "FoodState [number=" +
                number +
                "]";
    }

    /**
     * Copies only the count, so later changes to either object do not affect the other.
     */
    public FoodState(final FoodState foodState) {
        this(foodState.getNumber());
    }

    public FoodState(int number) {
        this.number = number;
    }

}
