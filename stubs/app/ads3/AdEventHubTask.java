// Stand-in for JW Player's check, against JW's server, whether a player id may show ads (JW's SDK
// is not served, and no server of it is asked here): it always refuses (ads not enabled) and tells
// the hub so, which sets the hub's state and isPaused and notifies the hub's listeners.
package app.ads3;

import android.os.AsyncTask;

public final class AdEventHubTask extends AsyncTask<Void, Void, Boolean> {
    /** The hub (an AdEventHub) waiting for the answer. */
    public AdRuleJsonAdapter hub;
    public String playerId;

    @Override
    protected Boolean doInBackground(Void... params) {
        return false;
    }

    @Override
    protected void onPostExecute(Boolean enabled) {
        this.hub.setAdsEnabled(enabled);
    }
}
