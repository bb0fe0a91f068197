/*
 * Sends a native view hierarchy JSON to the ad sessions whose ids are in a set, through
 * ViewManager2's setNativeViewHierarchy call, then lets the helper chain continue. Mode 0 always
 * serializes the payload and sets matching sessions to status 3, at most once each. Any other mode
 * first compares the payload with the record's stored analytics JSON, and stores and sends it only
 * if it changed, setting status 2. A session is updated only when the task's timestamp is not
 * older than its view state's updatedAt.
 */
package tasks;

import android.text.TextUtils;

import app.cylalix.AdSession2;
import consent.ConsentRecord;
import json.JsonUtils;
import sessions.SessionRegistry;
import sessions.ViewManager2;
import viewstate.ViewState;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class HierarchyTask extends BaseAsyncTask {

    public final JSONObject payload;
    public final HashSet viewIds;
    public final long timestamp;
    public final int mode;

    public HierarchyTask(ConsentRecord consentRecord, HashSet viewIds, JSONObject payload, long timestamp, int mode) {
        super(consentRecord);
        this.mode = mode;
        // Copied, so later changes to the caller's set do not change which sessions are targeted.
        this.viewIds = new HashSet(viewIds);
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void onResult(String result) {

        ViewManager2 instance = ViewManager2.instance;
        HashSet viewIds = this.viewIds;
        long timestamp = this.timestamp;

        switch (mode){
            case 0 :
                SessionRegistry registry = SessionRegistry.instance;
                if (registry != null){
                    Iterator iterator = Collections.unmodifiableCollection(registry.sessions).iterator();
                    while(iterator.hasNext()) {
                        AdSession2 session = (AdSession2)iterator.next();
                        if (viewIds.contains(session.id)) {
                            ViewState viewState = session.viewState;
                            // Example: with updatedAt 100, timestamp 100 updates and timestamp 99
                            // skips; a view already at status 3 is left alone.
                            if (timestamp >= viewState.updatedAt && viewState.status != 3) {
                                viewState.status = 3;
                                instance.callMethod(viewState.target(), "setNativeViewHierarchy", result, viewState.owner);
                            }
                        }
                    }
                }

                super.onResult(result);

                return;
            default :
                // A null or empty result, which includes the null returned for an unchanged
                // payload, only advances the chain.
                if (TextUtils.isEmpty(result)) {
                    super.onResult(result);
                } else {

                    SessionRegistry sessionRegistry = SessionRegistry.instance;
                    if (sessionRegistry == null) {
                        super.onResult(result);
                    } else {
                        // Iterating an unmodifiable view keeps this loop from removing sessions.
                        Iterator iterator = Collections.unmodifiableCollection(sessionRegistry.sessions).iterator();

                        while(iterator.hasNext()) {
                            AdSession2 session = (AdSession2)iterator.next();
                            if (viewIds.contains(session.id)) {
                                ViewState old = session.viewState;
                                if (timestamp >= old.updatedAt) {
                                    // Unlike mode 0, there is no status check here, so a view that
                                    // was already updated is sent the hierarchy again.
                                    old.status = 2;
                                    instance.callMethod(old.target(), "setNativeViewHierarchy", result, old.owner);
                                }
                            }
                        }

                        super.onResult(result);
                    }

                }
        }
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        switch (mode){
            case 0 :
                return payload.toString();
            default :
                // Returning null for an unchanged payload makes onResult skip all sessions.
                if (JsonUtils.areEqual(this.payload, (JSONObject) super.store.analytics)) {
                    return null;
                } else {
                    ConsentRecord consentRecord = super.store;
                    JSONObject payload = this.payload;
                    consentRecord.analytics = payload;
                    return payload.toString();
                }
        }
    }

}
