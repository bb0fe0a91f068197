/*
 * Coordinates duplicate network requests and some button-load callbacks through four untyped
 * fields. putIfInFlight parks a request whose cacheKey already has one in flight. When that
 * request finishes, handleResponse hands its response to every parked request, or, if the cache
 * entry is missing or stale, resendWaiting promotes the next parked request onto the priority
 * queue. deliver and dispatchResult route button loads and their results, while the handler-list
 * constructor fills the fields with script handlers instead.
 */
package app.player.event;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import app.bridge.MultiAdapter;
import app.cache2.CallbackAdapter;
import player.javascript.events.JsEventHandler;
import player.javascript.events.MetadataEventHandler;
import player.javascript.events.PlaybackEventHandler;
import player.javascript.events.QualityEventHandler;
import player.javascript.events.RelatedEventHandler;
import player.javascript.events.ScriptBuilder;
import app.talbevio.TalbeVioButtonHandler;
import app.talbevio.TalbeVioLoadCallback;
import app.talbevio.TalbeVioManager;
import app.net.CacheEntry;
import app.net.HttpRequest;
import app.net.Logger2;
import net.NetworkDispatcher;
import app.net.NetworkMonitor;
import app.promo2.ActionDispatcher;
import app.task.DispatchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Every field is typed Object, and its meaning depends on the constructor used. In the request
 * role, cacheMap maps cacheKey to waiting requests, waitingMap is a MultiAdapter, and queue and
 * network are a NetworkDispatcher and a PriorityBlockingQueue. Each method casts to the type it
 * expects.
 */
public final class RequestDispatcher {
    public Object cacheMap;
    public Object waitingMap;
    public Object queue;
    public Object network;

    // Left out: the four-source constructor and Glide's active-resource cache role (putEntry,
    // removeEntry), library internals that nothing creates, naming classes no file holds.

    /** The news buttons' handlers (network), as the promo click handler reads them. */
    public final Object getItems() {
        return this.network;
    }

    /**
     * A null dispatcher is ignored. The getClass call throws NullPointerException when the
     * dispatcher's owner is null, before any task is built.
     */
    public static void dispatchResult(ActionDispatcher dispatcher, TalbeVioButtonHandler result) {
        if (dispatcher == null) {
            return;
        }

        var manager = (TalbeVioManager) dispatcher.owner;
        manager.getClass();

        // The task carries code 23, the dispatcher's payload and the result; the payload must be
        // an s0_2 or the cast throws ClassCastException.
        DispatchTask task = new DispatchTask(manager,23,(s0_2) dispatcher.payload, result);
        com.bumptech.glide.f_2.p(task);
    }

    public void deliver(TalbeVioButtonHandler requestable, ActionDispatcher responseSink, boolean animated) {
        // Checked once without the lock as a fast path, then again under the requestable's
        // monitor, because its load state can change between the two checks.
        if (!requestable.shouldWaitForLoad(animated)) {
            return;
        }

        TalbeVioLoadCallback dispatcher = new TalbeVioLoadCallback(this, requestable, responseSink);

        synchronized (requestable) {
            if (requestable.shouldWaitForLoad(animated)) {
                CallbackAdapter adapter = new CallbackAdapter(requestable, dispatcher, 1);
                requestable.loadState.load(adapter, animated);
                return;
            }
        }
        // The state changed between the checks, so the callback is run directly, onStart then
        // onCancel, outside the lock.
        dispatcher.onStart();
        dispatcher.onCancel();
    }

    public synchronized boolean putIfInFlight(HttpRequest resolver) {
        String cacheKey = resolver.cacheKey;
        // A key present in cacheMap marks a request in flight, and its value stays null until the
        // first duplicate arrives. For example, A then B then C for key k leave k→[B, C], and only
        // A goes out.
        if (((HashMap<String, List<HttpRequest>>) cacheMap).containsKey(cacheKey)) {
            List<HttpRequest> stagedRequests = ((HashMap<String, List<HttpRequest>>) cacheMap).get(cacheKey);
            if (stagedRequests == null) {
                stagedRequests = new ArrayList<>();
            }
            resolver.addMarker("waiting-for-response");
            stagedRequests.add(resolver);
            ((HashMap<String, List<HttpRequest>>) cacheMap).put(cacheKey, stagedRequests);
            if (Logger2.enabled) {
                Logger2.log("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
            }
            return true;
        }
        ((HashMap<String, List<HttpRequest>>) cacheMap).put(cacheKey, null);
        resolver.attachDispatcher(this);
        if (Logger2.enabled) {
            Logger2.log("new request, sending to network %s", cacheKey);
        }
        return false;
    }


    public synchronized void resendWaiting(HttpRequest request) {
        String cacheKey = request.cacheKey;
        // Removing first means that an absent or empty list leaves the key unmarked, so the next
        // request for it goes straight to the network.
        List<HttpRequest> waitingRequests = ((HashMap<String, List<HttpRequest>>) cacheMap).remove(cacheKey);
        if (waitingRequests != null && !waitingRequests.isEmpty()) {
            if (Logger2.enabled) {
                Logger2.logInfo("%d waiting requests for cacheKey=%s; resend to network",
                        waitingRequests.size(), cacheKey);
            }
            // The oldest waiter becomes the new in-flight request and the rest go back under the
            // key: [B, C] sends B and leaves [C]. Even an emptied list keeps the key marked.
            HttpRequest nextInLine = waitingRequests.remove(0);
            ((HashMap<String, List<HttpRequest>>) cacheMap).put(cacheKey, waitingRequests);
            nextInLine.attachDispatcher(this);
            NetworkDispatcher dispatcher = (NetworkDispatcher) this.queue;
            // The promoted request is enqueued only when both the dispatcher and its queue are
            // set; otherwise it is attached but not queued here.
            if (dispatcher != null) {
                BlockingQueue<HttpRequest> pbq = (PriorityBlockingQueue<HttpRequest>) this.network;
                if (pbq != null) {
                    try {
                        pbq.put(nextInLine);
                    } catch (InterruptedException ie) {
                        Logger2.log("Couldn't add request to queue. %s", ie.toString());
                        Thread.currentThread().interrupt();
                        dispatcher.quit = true;
                        dispatcher.interrupt();
                    }
                }
            }
        }
    }

    public void handleResponse(HttpRequest initialResolver, NetworkMonitor details) {
        CacheEntry cacheEntry = (CacheEntry) details.getPartner();
        // A missing cache entry, or one whose soft TTL is already past, counts as expired; for
        // example, a softTtl 1000 ms before now.
        boolean expired = (cacheEntry == null || cacheEntry.softTtl < System.currentTimeMillis());
        if (!expired) {
            String cacheKey = initialResolver.cacheKey;
            List<HttpRequest> waitList;
            // Only the map removal holds the lock, so deliveries to the waiters run after it is
            // released.
            synchronized (this) {
                waitList = ((HashMap<String, List<HttpRequest>>) cacheMap).remove(cacheKey);
            }
            if (waitList != null) {
                if (Logger2.enabled) {
                    Logger2.logInfo("Releasing %d waiting requests for cacheKey=%s.", waitList.size(), cacheKey);
                }
                for (HttpRequest waiting : waitList) {
                    ((MultiAdapter) waitingMap).deliverResponse(waiting, details, null);
                }
            }
        } else {
            // A stale response isn't shared; instead one waiter is resent to fetch a fresh copy.
            resendWaiting(initialResolver);
        }
    }

    public RequestDispatcher(JsEventHandler jsEventHandler1, JsEventHandler jsEventHandler2, PlaybackEventHandler jsEventHandler3, JsEventHandler jsEventHandler4, JsEventHandler jsEventHandler5, JsEventHandler jsEventHandler6,
                             JsEventHandler jsEventHandler7, MetadataEventHandler jsEventHandler8, QualityEventHandler jsEventHandler9, RelatedEventHandler jsEventHandler10, JsEventHandler jsEventHandler11, JsEventHandler jsEventHandler12,
                             JsEventHandler jsEventHandler13, JsEventHandler jsEventHandler14, JsEventHandler jsEventHandler15, JsEventHandler jsEventHandler16, JsEventHandler jsEventHandler17, ArrayList<JsEventHandler> handlerList) {
        ArrayList<JsEventHandler> handlers = new ArrayList<>();

        // In this role the fields hold handlers: cacheMap gets the third argument, waitingMap the
        // eighth and queue the ninth.
        this.cacheMap = jsEventHandler3;
        this.waitingMap = jsEventHandler8;
        this.queue = jsEventHandler9;
        ArrayList<ScriptBuilder> indexedHandlers = new ArrayList<>();


        handlers.add(jsEventHandler1);
        handlers.add(jsEventHandler2);
        handlers.add(jsEventHandler3);
        handlers.add(jsEventHandler4);
        handlers.add(jsEventHandler5);
        handlers.add(jsEventHandler6);
        handlers.add(jsEventHandler7);
        handlers.add(jsEventHandler8);
        handlers.add(jsEventHandler9);
        handlers.add(jsEventHandler10);
        handlers.add(jsEventHandler11);
        handlers.add(jsEventHandler12);
        handlers.add(jsEventHandler13);
        handlers.add(jsEventHandler14);
        handlers.add(jsEventHandler15);
        handlers.add(jsEventHandler16);
        handlers.add(jsEventHandler17);

        // All seventeen handlers are appended to handlerList in argument order. The ScriptBuilder
        // ones also go, in the same order, to the list stored in network.
        for (JsEventHandler handler : handlers) {
            handlerList.add(handler);
            if (handler instanceof ScriptBuilder) {
                indexedHandlers.add((ScriptBuilder) handler);
            }
        }

        this.network = indexedHandlers;
    }

    /**
     * Leaves all four fields null; the request methods cast them, so they must be assigned before
     * use.
     */
    public RequestDispatcher() {

    }
}
