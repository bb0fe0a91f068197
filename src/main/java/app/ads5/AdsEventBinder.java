/*
 * Holds the interstitial controller, the activity ad controller and the app services for the ad
 * jobs to read. On construction it posts a callback task to the main thread through the telemetry
 * dispatcher.
 */
package app.ads5;

import app.async.CallbackDispatcher;

import app.config2.ScreenController;

import app.helpers.CallbackTask;

import ads.display3.ActivityAdController;

import ads.navidad.loaders.AppServices;

public final class AdsEventBinder {

    public final InterstitialAdController adController;

    public final ActivityAdController activityAdController;

    public final AppServices appServices;

    public AdsEventBinder(InterstitialAdController interstitialAdController, ActivityAdController activityAdController, ScreenController screenController, AppServices appServices) {
        this.adController = interstitialAdController;
        this.activityAdController = activityAdController;
        this.appServices = appServices;
        // All fields are assigned before this point because the posted task receives this binder
        // and may read them once it runs on the main thread.
        CallbackTask callbackTask = new CallbackTask(20, screenController, this);
        ((CallbackDispatcher) appServices.telemetry).postOnMainThread(callbackTask);
    }

    /** The rewarded unit and its display controller, as the ads facade reads them. */
    public InterstitialAdController getInventory() {
        return adController;
    }

    public ActivityAdController getPresenter() {
        return activityAdController;
    }
}
