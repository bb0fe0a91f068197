/*
 * Static wrappers around newer Android text, input and back-navigation APIs, plus typed reads from
 * a Bundle and an Intent, so callers reach them through one class. Most methods pass their
 * arguments straight through. isBoring fixes two arguments, and newBoringLayout reorders its
 * arguments.
 */
package app.uid2;

import android.content.Intent;
import android.graphics.text.LineBreakConfig;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.ixtenix.felis.permissions.PermissionRequester;

public abstract class CompatHelpers {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics isBoring(CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        // Passes true for fallback line spacing and null metrics, so a new Metrics object is
        // returned when the text is boring, and null otherwise.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    /**
     * Takes useFallbackLineSpacing before ellipsize but passes it last, as the platform
     * constructor expects. Callers must follow this method's order, not the constructor's.
     */
    public static BoringLayout newBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float spacingMultiplier,
            float spacingAmount, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        return new BoringLayout(text, paint, width, alignment, spacingMultiplier, spacingAmount, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback toOnBackInvokedCallback(Object callback) {
        // Unchecked cast; an argument that is not an OnBackInvokedCallback throws
        // ClassCastException.
        return (OnBackInvokedCallback) callback;
    }

    public static Object getArgIntent(Intent intent) {
        // Typed read that returns null when the intent has no argIntent extra.
        return intent.getParcelableExtra("argIntent", Intent.class);
    }

    public static Object getPendingRequest(Bundle bundle) {
        // Typed read that returns null when the bundle holds no pendingRequest entry.
        return bundle.getParcelable("pendingRequest", PermissionRequester.PermissionRequest.class);
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    /**
     * Callbacks with a higher priority get back events first, so this one runs ahead of callbacks
     * at the default priority of 0.
     */
    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Overlay priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
