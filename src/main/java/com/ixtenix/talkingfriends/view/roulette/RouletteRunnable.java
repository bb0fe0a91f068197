/*
 * Wraps one of three static RouletteViewHelper operations in a Runnable so it can be posted or
 * scheduled, choosing the operation by index.
 */
package com.ixtenix.talkingfriends.view.roulette;

public final class RouletteRunnable implements Runnable {

    public final int index; // 0 - removeRouletteView(), 1 - initRouletteView(), otherwise downloadCustomIcons()

    public final RouletteViewHelper helper;

    public RouletteRunnable(RouletteViewHelper helper, int index) {
        this.index = index;
        this.helper = helper;
    }

    @Override
    public final void run() {

        // Any index other than 0 or 1, such as 2 or -1, falls through to downloadCustomIcons.
        switch (index) {
            case 0:
                RouletteViewHelper.removeRouletteView(helper);
                break;

            case 1:
                RouletteViewHelper.initRouletteView(helper);
                break;

            default:
                RouletteViewHelper.downloadCustomIcons(helper);
                break;
        }
    }
}
