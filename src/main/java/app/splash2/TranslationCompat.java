/*
 * Static one-call wrappers over newer framework classes. They build view-translation requests and
 * read responses under the "android:text" key, cast an object to ViewTranslationCallback, hide a
 * SplashScreenView, set a RenderNode's render effect, and create a ScrollCaptureTarget. None adds
 * checks, so each needs a device at the API level that introduced its class.
 */
package app.splash2;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;
import android.window.SplashScreenView;

public abstract class TranslationCompat {

    public static void doNothing() {
        // Do nothing
    }

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        // Reads the same "android:text" key that setTranslationText writes, so a response matches
        // the request built here.
        return response.getValue("android:text");
    }

    public static ViewTranslationCallback asViewTranslationCallback(Object translationService) {
        // The cast throws ClassCastException if the object does not implement
        // ViewTranslationCallback.
        return (ViewTranslationCallback) translationService;
    }

    public static ViewTranslationRequest.Builder newTranslationRequestBuilder(AutofillId autofillId, long virtualId) {
        // The virtual id selects a virtual child within the view identified by the AutofillId.
        return new ViewTranslationRequest.Builder(autofillId, virtualId);
    }

    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue textValue) {
        builder.setValue("android:text", textValue);
    }

    public static void hideSplash(SplashScreenView splashScreenView) {
        // Alpha 0 makes the splash view invisible while it stays attached and laid out.
        splashScreenView.setAlpha(0.0f);
    }

    public static void applyRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(View view,
                                                                Rect rect,
                                                                Point point,
                                                                ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

}
