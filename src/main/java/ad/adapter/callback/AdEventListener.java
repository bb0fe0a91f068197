/*
 * Receives an ad's named events, a boolean flag and its closing.
 */
package ad.adapter.callback;

public interface AdEventListener {

	void onEvent(AdInfo ad, String eventName);

	void onFlag(AdInfo ad, boolean flag);

	void onClosed(AdInfo ad);
}
