/*
 * Runnable that does one deferred job chosen by typeIndex. Type 0 turns a JSON string from the
 * page into a player event and fans it out through a JsEventHandler. Type 1 attaches a
 * WebPlayerBridge to a PlayerWebView as a JavaScript interface. Callers post it to a handler, so
 * the work runs on that handler's thread.
 */
package player.javascript.events;

import app.dispatch.WebPlayerBridge;

import app.player.action.PlayerEvent;

import app.web.PlayerWebView;




import org.json.JSONException;
import org.json.JSONObject;

public final class EventDispatchTask implements Runnable {
    public final Object target;
    public final int argIndex;
    public final Object payload;

    public EventDispatchTask(Object target, int argIndex, Object payload, int typeIndex) {
        this.typeIndex = typeIndex;
        this.target = target;
        this.argIndex = argIndex;
        this.payload = payload;
    }

    /**
     * Only the parameter order differs from the first constructor.
     */
    public EventDispatchTask(Object target, Object payload, int argIndex, int typeIndex) {
        this.typeIndex = typeIndex;
        this.target = target;
        this.payload = payload;
        this.argIndex = argIndex;
    }

    @Override
    public void run() {
        switch (typeIndex) {
            case 0: {
                JsEventHandler handler = ((JsEventHandler) target);
                // argIndex is the index the script sent, and it picks both the enum type and its
                // name; the two line up because the handler stores names by ordinal.
                Enum eventType = handler.eventTypes[argIndex];
                String payloadStr = (String) payload;
                String eventName = handler.eventNames[argIndex];

                JsEventHandler.skippedEvents.contains(eventName);
                try {
                    JSONObject eventJson = new JSONObject(payloadStr);
                    PlayerEvent eventObject = handler.listener.parseEvent(eventType, eventJson);
                    handler.dispatchEvent(eventType, eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            case 1: {
                WebPlayerBridge handler = ((WebPlayerBridge) target);
                PlayerWebView view = ((PlayerWebView) payload);
                // The interface name carries the index, so index 2 gives exoPlayerProvider2 and
                // several bridges can share one view.
                String objectName = "exoPlayerProvider" + argIndex;
                view.addJavascriptInterface(handler, objectName);
                break;
            }

            // Cases 2 to 5 and the default (androidx.activity result registry, Media3 ListenerSet and DRM event dispatcher, profileinstaller DeviceProfileWriter internals, which nothing here creates) deleted.
        }
    }

    public final int typeIndex;

}
