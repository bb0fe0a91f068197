package app.pair;

import ad.selection.Request2;
import ads.display3.ActivityAdController;

/**
 * Holds two values; the constructor accepts nulls without checking.
 */
public final class Pair2 {

    public final Request2 first;
    public final ActivityAdController second;

    public Pair2(Request2 first, ActivityAdController second) {
        this.first = first;
        this.second = second;
    }

    /** The ad unit and its display controller, as the ads facade reads them. */
    public Request2 getInventory() {
        return first;
    }

    public ActivityAdController getPresenter() {
        return second;
    }
}
