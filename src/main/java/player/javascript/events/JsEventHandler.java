/*
 * Carries player events from a web page into Java. buildScript emits JavaScript that subscribes to
 * each named event and calls onEvent on the object exposed as jsObjectName, passing the event's
 * index and its JSON. onEvent posts an EventDispatchTask to the main handler; the task parses the
 * JSON with the EventParser and calls dispatchEvent, which notifies every controller in array
 * order. Subclasses choose the event enum and may override dispatchEvent or buildScript.
 */
package player.javascript.events;

import app.ad.listener.BaseAdController;

import app.eventtypes.NamedEvent;

import app.player.event.EventParser;

import app.player.action.PlayerEvent;

import app.context.PlayerAware;
import app.context.PlayerContext;

import app.helpers.CallbackTask;

import app.web.PlayerWebView;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class JsEventHandler implements PlayerAware, ScriptBuilder, app.plugin.PlayerPlugin {
    public static final EventNameList skippedEvents;
    public final Handler holder;
    public final String jsObjectName;
    public final Enum[] eventTypes;
    public final String[] eventNames;
    public final EventParser listener;
    public final BaseAdController[] listeners;
    static {
        EventNameList eventNameList = new EventNameList();
        eventNameList.add("time");
        eventNameList.add("adTime");
        skippedEvents = eventNameList;
    }

    public JsEventHandler(Handler mainHolder, Handler providerHolder, PlayerWebView webView, String webViewTag, Class eventEnumClass, EventParser listener, BaseAdController[] eventListeners) {
        this.holder = mainHolder;
        this.jsObjectName = webViewTag;
        // getEnumConstants returns constants in declaration order, so eventTypes[i] has ordinal i,
        // and an index sent back from the script maps to its type. The class must be an enum whose
        // constants implement NamedEvent, or these lookups throw.
        eventTypes = (Enum[])eventEnumClass.getEnumConstants();
        Enum[] eventsEnum = (Enum[])eventEnumClass.getEnumConstants();
        String[] eventsList = new String[eventsEnum.length];

        for(int i = 0; i < eventsEnum.length; i++) {
            Enum event = eventsEnum[i];
            NamedEvent eventName = (NamedEvent)event;
            eventsList[event.ordinal()] = eventName.getEventName();
        }

        this.eventNames = eventsList;
        this.listener = listener;
        this.listeners = eventListeners;
        // Setup of the web view runs later on the provider handler's thread rather than inside the
        // constructor.
        providerHolder.post(new CallbackTask(8, this, webView));
    }

    @Override
    public String buildScript() {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < this.eventNames.length; ++i) {
            String eventNameStr = this.eventNames[i];
            // time gets no subscription here, so this script never reports it.
            if (!eventNameStr.equals("time")) {
                // adLoadedXML carries an XML document that JSON.stringify would not serialize
                // usefully, so p.xml is first replaced with its serialized string.
                if (eventNameStr.equals("adLoadedXML")) {
                    builder.append("playerInstance.on('")
                            .append(eventNameStr)
                            .append("', function(params) { ")
                            .append(this.jsObjectName)
                            .append(".onEvent(")
                            .append(i)
                            .append(", function(p){p.xml = new XMLSerializer().serializeToString(p.xml.documentElement); return JSON.stringify(p);}(params)); });");
                } else {
                    // For an event named play at index 3 and object name PlaybackEventHandler,
                    // this appends playerInstance.on('play', function(params) {
                    // PlaybackEventHandler.onEvent(3, JSON.stringify(params)); });.
                    builder.append("playerInstance.on('")
                            .append(eventNameStr)
                            .append("', function(params) { ")
                            .append(this.jsObjectName)
                            .append(".onEvent(")
                            .append(i)
                            .append(", JSON.stringify(params)); });");
                }
            }
        }

        return builder.toString();
    }

    public void dispatchEvent(Enum eventType, PlayerEvent playerEvent) {
        BaseAdController[] controllers = this.listeners;

        for (BaseAdController target : controllers) {
            target.notifyListeners(eventType, playerEvent);
        }
    }

    @Override
    public final void setPlayerListener(PlayerContext args) {
        this.listener.payload = args;
    }

    /** The assembler hands its plugins the finished player (PlayerAware under its other name). */
    @Override
    public final void onPlayerCreated(app.animation.PlayerController player) {
        setPlayerListener(player);
    }

    @JavascriptInterface
    public void onEvent(int eventIndex, String payloadJson) {
        EventDispatchTask task = new EventDispatchTask(this, eventIndex, payloadJson, 0);
        this.holder.post(task);
    }

}
