package app.loader2;

import app.billing4.AnalyticsLogger;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gc.DebugLog;
import gc.Dispatcher2;
import gc.Engine;
import gc.LoadJob;
import gc.NetworkOnlyPolicy;
import gc.Request2;
import gc.ResourceRequest;
import gc.RetryPolicy;
import gc.SpeedTracker;
import gc.ThreadPool;
import gc.UnhandledMessageRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import app.ads10.SharingOverlay;

import loading.OverlayController;
import loading.ResultRunnable;

/**
 * Serves three kinds of target on one looper, chosen by mode: 0 for an AdBridge, 1 for a
 * Dispatcher2, any other value for a SpeedTracker. The target must match the mode, or the casts in
 * handleMessage throw ClassCastException.
 */
public final class EventHandler extends Handler {
    public final int mode;
    public final Object target;

    public EventHandler(Looper looper, Object target, int mode) {
        super(looper);
        this.mode = mode;
        this.target = target;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                int what = message.what;
                Object obj = this.target;
                app.ads.bidding.AdBridge adBridge = (app.ads.bidding.AdBridge) obj;
                // Only what == 1 skips this switch and reaches the progress update below. Every
                // other code returns inside it, and unknown codes are dropped without error.
                if (what != 1) {
                    switch (what) {
                        case 3:
                            app.clip.SurfaceRenderer surfaceRenderer = app.clip.SurfaceRenderer.getInstance();
                            adBridge.onFileChosen(surfaceRenderer.listener.getOutputFile());
                            return;
                        case 14:
                            ((Integer) message.obj).intValue();
                            OverlayController stateController = ((SharingOverlay) adBridge.delegate).overlayController;
                            if (stateController != null) {
                                stateController.showProgress();
                            }
                            return;
                        case 15:
                            Throwable error = (Throwable) message.obj;
                            SharingOverlay sharingOverlay = (SharingOverlay) adBridge.delegate;
                            // The flag is set before the result runnable is posted, so the
                            // runnable sees it.
                            sharingOverlay.thumbnailPending = true;
                            error.toString();
                            AnalyticsLogger.post(new ResultRunnable(adBridge, 0));
                            return;
                        default:
                            switch (what) {
                                case 111:
                                    adBridge.getClass();
                                    app.clip.SurfaceRenderer surfaceRenderer2 = app.clip.SurfaceRenderer.getInstance();
                                    app.clip.AudioRecordThread audioRecordThread = surfaceRenderer2.listener.frameRenderer.audioThread;
                                    if (audioRecordThread != null) {
                                        // The stop flag is raised before the LoopThread starts on
                                        // the same audio thread.
                                        audioRecordThread.stopped = true;
                                        new app.clip.LoopThread(audioRecordThread, true).start();
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                    }
                }
                // Progress percentage from AnimationThread, already clamped to 100 and sent only
                // when it rises.
                double encodeDone = (Double) message.obj;
                adBridge.getClass();
                OverlayController overlayController = ((SharingOverlay) adBridge.delegate).overlayController;
                if (overlayController != null) {
                    overlayController.presenter.view.progressPanel.progressBar.setPercentage(encodeDone);
                    return;
                }
                return;
            case 1:
                Dispatcher2 dispatcher2 = (Dispatcher2) this.target;
                switch (message.what) {
                    case 1:
                        // The second argument to performSubmit is true here and false for replays
                        // in case 9.
                        dispatcher2.performSubmit((Request2) message.obj, true);
                        return;
                    case 2:
                        Request2 request = (Request2) message.obj;
                        dispatcher2.getClass();
                        String key = request.key;
                        LinkedHashMap linkedHashMap = dispatcher2.jobMap;
                        // The job is looked up by the request key, so several requests can share
                        // one LoadJob.
                        LoadJob loadJob = (LoadJob) linkedHashMap.get(key);
                        Engine engine = request.engine;
                        if (loadJob != null) {
                            loadJob.detach(request);
                            // The job leaves jobMap only when cancel() succeeds after this request
                            // is detached.
                            if (loadJob.cancel()) {
                                linkedHashMap.remove(key);
                                engine.getClass();
                            }
                        }
                        // A cancelled request is also dropped from the paused and failed maps,
                        // both keyed by target, so a later resume or reconnect cannot bring it
                        // back.
                        if (dispatcher2.pausedTags.contains(request.tag)) {
                            dispatcher2.pausedRequests.remove(request.getTarget());
                            engine.getClass();
                        }
                        Request2 removedRequest = (Request2) dispatcher2.failedRequests.remove(request.getTarget());
                        if (removedRequest != null) {
                            removedRequest.engine.getClass();
                            return;
                        }
                        return;
                    case 4:
                        LoadJob completedJob = (LoadJob) message.obj;
                        dispatcher2.getClass();
                        Bitmap bitmap = completedJob.result;
                        // The bitmap is cached before the job leaves jobMap and is batched.
                        dispatcher2.cache.put(completedJob.key, bitmap);
                        dispatcher2.jobMap.remove(completedJob.key);
                        dispatcher2.addToBatch(completedJob);
                        completedJob.engine.getClass();
                        return;
                    case 5:
                        LoadJob retryJob = (LoadJob) message.obj;
                        dispatcher2.getClass();
                        Future future = retryJob.future;
                        if (future != null && future.isCancelled()) {
                            return;
                        }
                        ThreadPool threadPool = dispatcher2.service;
                        if (threadPool.isShutdown()) {
                            dispatcher2.performError(retryJob, false);
                            return;
                        }
                        NetworkInfo networkInfo = null;
                        if (dispatcher2.monitorsNetwork) {
                            StringBuilder sb = DebugLog.keyBuilder;
                            networkInfo = ((ConnectivityManager) dispatcher2.context.getSystemService("connectivity")).getActiveNetworkInfo();
                        }
                        int retryCount = retryJob.retryCount;
                        RetryPolicy retryPolicy = retryJob.retryPolicy;
                        // A retry is possible only while retryCount is positive, and each attempt
                        // uses one. For example, a count of 2 becomes 1 and the policy decides; at
                        // 0 the count is left alone and the job fails.
                        boolean retry = retryCount > 0 ? (retryJob.retryCount = retryCount + (-1)) >= 0 ? retryPolicy.shouldRetry(networkInfo) : false : false;
                        if (!retry) {
                            boolean replay = false;
                            // Replay is only arranged when the network is monitored and the policy
                            // is NetworkOnlyPolicy. Case 9 resubmits these requests once the
                            // network connects.
                            if (dispatcher2.monitorsNetwork) {
                                if (retryPolicy instanceof NetworkOnlyPolicy) {
                                    replay = true;
                                }
                            }
                            dispatcher2.performError(retryJob, replay);
                            if (replay) {
                                Request2 mainRequest = retryJob.request;
                                WeakHashMap failedMap = dispatcher2.failedRequests;
                                // Requests with a null target are not stored for replay, because
                                // failedRequests is keyed by target.
                                if (mainRequest != null) {
                                    Object requestTarget = mainRequest.getTarget();
                                    if (requestTarget != null) {
                                        mainRequest.willReplay = true;
                                        failedMap.put(requestTarget, mainRequest);
                                    }
                                }
                                ArrayList requests = retryJob.requests;
                                if (requests != null) {
                                    int size = requests.size();
                                    for (int index = 0; index < size; index++) {
                                        Request2 listedRequest = (Request2) requests.get(index);
                                        Object listedTarget = listedRequest.getTarget();
                                        if (listedTarget != null) {
                                            listedRequest.willReplay = true;
                                            failedMap.put(listedTarget, listedRequest);
                                        }
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        retryJob.engine.getClass();
                        // Flag bit 1 is set only when the recorded exception is a ResourceRequest.
                        if (retryJob.exception instanceof ResourceRequest) {
                            retryJob.flags |= 1;
                        }
                        retryJob.future = threadPool.submit(retryJob);
                        return;
                    case 6:
                        dispatcher2.performError((LoadJob) message.obj, false);
                        return;
                    case 7:
                        dispatcher2.getClass();
                        ArrayList batch = dispatcher2.batch;
                        // The batch is copied and cleared before the hand-off, so new completions
                        // start a fresh batch while the main handler works on the copy. Message 8
                        // is sent even when the copy is empty.
                        ArrayList batchCopy = new ArrayList(batch);
                        batch.clear();
                        Handler mainHandler = dispatcher2.mainHandler;
                        mainHandler.sendMessage(mainHandler.obtainMessage(8, batchCopy));
                        if (!batchCopy.isEmpty()) {
                            ((LoadJob) batchCopy.get(0)).engine.getClass();
                        }
                        return;
                    case 10:
                        return;
                    case 9:
                        NetworkInfo changedNetwork = (NetworkInfo) message.obj;
                        ThreadPool pool = dispatcher2.service;
                        // This test is false only when pool is null, and then thread counts are
                        // left alone.
                        if (pool instanceof ThreadPool) {
                            if (changedNetwork != null) {
                                pool.getClass();
                                if (changedNetwork.isConnectedOrConnecting()) {
                                    // Pool size follows the connection type. Wi-Fi, WiMAX and
                                    // Ethernet get 4 threads. On mobile, GPRS and EDGE get 1;
                                    // UMTS, CDMA and EVDO 0/A/B get 2; other subtypes get 3. No
                                    // network, or a disconnected one, gets 3.
                                    switch (changedNetwork.getType()) {
                                        case 0:
                                            switch (changedNetwork.getSubtype()) {
                                                case 1:
                                                case 2:
                                                    pool.setThreadCount(1);
                                                    break;
                                                case 3:
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 12:
                                                    pool.setThreadCount(2);
                                                    break;
                                                default:
                                                    pool.setThreadCount(3);
                                                    break;
                                            }
                                            break;
                                        case 1:
                                        case 6:
                                        case 9:
                                            pool.setThreadCount(4);
                                            break;
                                        default:
                                            pool.setThreadCount(3);
                                            break;
                                    }
                                } else {
                                    pool.setThreadCount(3);
                                }
                            } else {
                                pool.setThreadCount(3);
                            }
                        }
                        // Replay needs a connected network, so connecting is not enough here. The
                        // thread count above also counts connecting as online.
                        if ((changedNetwork != null && changedNetwork.isConnected()) && !dispatcher2.failedRequests.isEmpty()) {
                            Iterator failedIterator = dispatcher2.failedRequests.values().iterator();
                            while (failedIterator.hasNext()) {
                                Request2 failedRequest = (Request2) failedIterator.next();
                                // Each entry is removed through the iterator before it is
                                // resubmitted, so one pass drains the map and each request is
                                // replayed once.
                                failedIterator.remove();
                                failedRequest.engine.getClass();
                                dispatcher2.performSubmit(failedRequest, false);
                            }
                            return;
                        }
                        return;
                    case 11:
                        Object pausedTag = message.obj;
                        // add() returns false if the tag is already paused, and then nothing is
                        // scanned again.
                        if (dispatcher2.pausedTags.add(pausedTag)) {
                            Iterator jobIterator = dispatcher2.jobMap.values().iterator();
                            while (jobIterator.hasNext()) {
                                LoadJob job = (LoadJob) jobIterator.next();
                                job.engine.getClass();
                                Request2 jobRequest = job.request;
                                ArrayList jobRequests = job.requests;
                                boolean hasRequests = !(jobRequests == null || jobRequests.isEmpty());
                                // Jobs with no request at all are skipped and never cancelled
                                // here.
                                if (jobRequest != null || hasRequests) {
                                    WeakHashMap pausedMap = dispatcher2.pausedRequests;
                                    if (jobRequest != null && jobRequest.tag.equals(pausedTag)) {
                                        job.detach(jobRequest);
                                        pausedMap.put(jobRequest.getTarget(), jobRequest);
                                    }
                                    if (hasRequests) {
                                        // If detach shrinks this list, walking from the end keeps
                                        // the indices not yet visited valid.
                                        for (int index = jobRequests.size() - 1; index >= 0; index--) {
                                            Request2 listedJobRequest = (Request2) jobRequests.get(index);
                                            if (listedJobRequest.tag.equals(pausedTag)) {
                                                job.detach(listedJobRequest);
                                                pausedMap.put(listedJobRequest.getTarget(), listedJobRequest);
                                            }
                                        }
                                    }
                                    // The job leaves jobMap only if cancel() succeeds after the
                                    // paused requests are detached.
                                    if (!job.cancel()) {
                                        continue;
                                    } else {
                                        jobIterator.remove();
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    case 12:
                        Object resumedTag = message.obj;
                        // Nothing happens unless the tag was paused. Matching requests go to the
                        // main handler as message 13, and no message is sent if none matched.
                        if (dispatcher2.pausedTags.remove(resumedTag)) {
                            ArrayList resumed = null;
                            Iterator pausedIterator = dispatcher2.pausedRequests.values().iterator();
                            while (pausedIterator.hasNext()) {
                                Request2 pausedRequest = (Request2) pausedIterator.next();
                                if (pausedRequest.tag.equals(resumedTag)) {
                                    if (resumed == null) {
                                        resumed = new ArrayList();
                                    }
                                    resumed.add(pausedRequest);
                                    pausedIterator.remove();
                                }
                            }
                            if (resumed != null) {
                                Handler handler2 = dispatcher2.mainHandler;
                                handler2.sendMessage(handler2.obtainMessage(13, resumed));
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // Unknown dispatcher codes are posted to the main thread as an
                        // UnhandledMessageRunnable.
                        Engine.mainHandler.post(new UnhandledMessageRunnable(message, 0));
                        return;
                }
            default:
                int messageType = message.what;
                Object statsTarget = this.target;
                SpeedTracker speedTracker = (SpeedTracker) statsTarget;
                switch (messageType) {
                    case 0:
                        speedTracker.hitCount++;
                        return;
                    case 1:
                        speedTracker.missCount++;
                        return;
                    case 2:
                        speedTracker.getClass();
                        int size = message.arg1;
                        // Running mean by integer division. Sizes 100 and 151 give a total of 251
                        // over a count of 2, so the mean is 125. The total is a long, so summing
                        // int sizes does not overflow it.
                        int count = speedTracker.originalCount + 1;
                        speedTracker.originalCount = count;
                        long sizeLong = size;
                        long total = speedTracker.totalOriginalSize + sizeLong;
                        speedTracker.totalOriginalSize = total;
                        speedTracker.averageOriginalSize = total / count;
                        return;
                    case 3:
                        speedTracker.getClass();
                        int transformSize = message.arg1;
                        int transformCount = speedTracker.transformedCount + 1;
                        speedTracker.transformedCount = transformCount;
                        long transformSizeLong = transformSize;
                        long transformTotal = speedTracker.totalTransformedSize + transformSizeLong;
                        speedTracker.totalTransformedSize = transformTotal;
                        speedTracker.averageTransformedSize = transformTotal / transformCount;
                        return;
                    case 4:
                        speedTracker.getClass();
                        // The message object must be a Long here, while cases 2 and 3 read the
                        // size from arg1.
                        Long downloadSize = Long.valueOf(((Long) message.obj).longValue());
                        int downloads = speedTracker.downloadCount + 1;
                        speedTracker.downloadCount = downloads;
                        long downloadTotal = speedTracker.totalDownloadSize + downloadSize.longValue();
                        speedTracker.totalDownloadSize = downloadTotal;
                        speedTracker.averageDownloadSize = downloadTotal / downloads;
                        return;
                    default:
                        Engine.mainHandler.post(new UnhandledMessageRunnable(message, 1));
                        return;
                }
        }
    }

    /**
     * Same as mode 0 of the three-argument constructor.
     */
    public EventHandler(Looper looper, app.ads.bidding.AdBridge adBridge) {
        super(looper);
        this.mode = 0;
        this.target = adBridge;
    }
}
