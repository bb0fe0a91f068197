/*
 * Handles a tap on an offer row. With no network it shows the adapter's prompt dialog, creating it
 * on first use. Otherwise it sends a "native" analytics event with the offer's app id, row,
 * column, type name and item config. It then launches the app if it is installed, or shows a
 * prompt and posts an OfferActionTask to a shared background thread. Every online tap ends with a
 * "CP" event.
 */
package app.ixbenia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import app.analytics.Analytics;
import app.analytics.TrackerManager;
import app.animation.KeyframeList;
import app.quatatix.IxbeNiaAdapter;
import app.io.OfferActionTask;
import app.json.io.MapUtils;
import app.listeners.PromptDialog;
import app.services2.ComponentHolder;
import com.ixtenix.felis.ixbenia.data.GWOfferData;
import app.analytics2.AnalyticsEvent;

public final class OfferClickListener implements View.OnClickListener {
   public final IxbeNiaPlayerHolder holder;
   public final GWOfferData offerData;
   /**
    * One worker thread shared by all listeners, created lazily by workerLooper.
    */
   private static HandlerThread workerThread;

   /**
    * Synchronized so that two first calls at once start only one thread; priority 10 is the
    * Android background priority, and getLooper waits until the thread's looper exists.
    */
   private static synchronized Looper workerLooper() {
      if (workerThread == null) {
         workerThread = new HandlerThread("AdvertiserWorker", 10);
         workerThread.start();
      }
      return workerThread.getLooper();
   }

   public OfferClickListener(IxbeNiaPlayerHolder holder, GWOfferData offerData) {
      this.holder = holder;
      this.offerData = offerData;
   }

   @Override // android.view.View.OnClickListener
   public void onClick(View view) {
      IxbeNiaPlayerHolder holder = this.holder;
      GWOfferData offerData = this.offerData;
      if (!MapUtils.isNetworkAvailable(holder.itemView.getContext())) {
         IxbeNiaAdapter controller = holder.controller;
         // The dialog is cached on the adapter, so repeated offline taps reuse one instance.
         if (controller.clickHandler == null) {
            controller.clickHandler = new PromptDialog(controller.activity, 1);
         }
         controller.clickHandler.show();
      } else {
         Analytics analytics = ComponentHolder.getAnalytics();
         ((TrackerManager) analytics).sendEvent(new AnalyticsEvent("native", offerData.getAppId(), offerData.getRowIdx(),
               offerData.getColIdx(), offerData.getType().getName(), offerData.prepareItemConf()));
         Context context = holder.itemView.getContext();
         KeyframeList actions = holder.actions;
         offerData.getAppId();
         // Offer actions are handled on a shared dedicated background thread
         Looper looper = workerLooper();
         Handler handler = new Handler(looper);
         if (MapUtils.isAppInstalled(context, offerData.getAppId())) {
            String appId = offerData.getAppId();
            try {
               // getLaunchIntentForPackage returns null when the package has no launch activity;
               // addFlags then throws, and the catch below drops it.
               Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appId);
               // NEW_TASK lets startActivity work even when the context is not an Activity.
               launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(launchIntent);
            } catch (Exception e) {
               // a failed launch is ignored
            }
         } else {
            PromptDialog dialog = new PromptDialog(context, 0);
            dialog.show();
            // A zero delay runs the task on the worker thread as soon as it is free; the shown
            // dialog is handed to the task.
            handler.postDelayed(new OfferActionTask(offerData, context, actions, dialog), 0L);
         }
         Analytics cpAnalytics = ComponentHolder.getAnalytics();
         ((TrackerManager) cpAnalytics).sendEvent(new AnalyticsEvent("CP"));
      }

   }
}
