/*
 * Callback for ad events, each carrying a type code and data, and for ad close.
 */
package ad.renderer;

public interface AdEventListener {

    void onAdEvent(int eventType, String data);

    void onAdClosed();
}
