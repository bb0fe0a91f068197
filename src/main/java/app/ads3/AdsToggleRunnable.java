/*
 * Applies a boolean to the player's ad setup on whatever thread runs it. Action 0 passes the value
 * to the ad player's setState. Any other action pauses the ad (true) or resumes it (false) through
 * AdsController.setAdPaused. Both actions do nothing once the controller is cleared.
 */
package app.ads3;

public final class AdsToggleRunnable implements Runnable {
    public final int action;
    public final RequestBuilder player;
    public final boolean value;

    public AdsToggleRunnable(RequestBuilder player, boolean value, int action) {
        super();
        this.action = action;
        this.player = player;
        this.value = value;
    }

    @Override
    public void run() {
        switch(this.action) {
            case 0:
                if(this.player.adsController != null) {
                    AdConfigManager adPlayer = this.player.adsController.adPlayer;
                    adPlayer.setState(this.value);
                }

                return;
            default:
                if(this.player.adsController != null) {
                    AdsController controller = this.player.adsController;
                    controller.setAdPaused(this.value);
                }
        }
    }
}
