/*
 * Compose helpers for image loading: a dispatcher chosen once at class load, a builder for
 * AdScheduleJsonAdapter, a remembered coroutine scope and a request lookup. The scope helper keeps
 * two values in the composer's slot table. One is a composition scope; the other is a scope
 * derived from it whose dispatcher is the immediate one, or unconfined in inspection mode. Trace
 * start and end calls run only while tracing is on.
 */
package app.compose;

import coil3.request.ImageRequest;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.CoroutineScopeKt;
import app.coroutine.DispatcherHolder;
import app.coroutine.MainCoroutineDispatcher;
import coroutines.internal.CacheParseException;


import android.content.Context;
import android.support.v4.media.ComposeHelper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import images.ImageLoader;

import imagestate.ChannelCollector;
import imagestate.RequestExecution;

import coroutines.context.CoroutineContext;
import coroutines.context.EmptyCoroutineContext;

public abstract class ComposeUtils {

    public static final CoroutineDispatcher immediateDispatcher;

    // prefer the main immediate dispatcher, fall back when it is unavailable
    static {
        CoroutineDispatcher immediate;
        try {
            CoroutineDispatcher ioDispatcherHolder = DispatcherHolder.io;
            // Any Throwable here falls back: the cast failing, getImmediate throwing, or the probe
            // below failing.
            immediate = ((MainCoroutineDispatcher) CacheParseException.dispatcher).getImmediate();
            // Calling isDispatchNeeded once makes an unusable dispatcher fail now, inside the try,
            // rather than at first use.
            immediate.isDispatchNeeded(EmptyCoroutineContext.instance);
        } catch (Throwable unused) {
            immediate = DispatcherHolder.unconfined;
        }
        immediateDispatcher = immediate;
    }

    public static final AdScheduleJsonAdapter rememberAsyncImageState(ImageRequest billingView, ImageLoader imageLoader, Composer composer, int i2) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1014878424, i2, -1, "coil3.compose.internal.AsyncImageState (utils.kt:143)");
        }
        // A new adapter is built on each call from the request, the loader and the
        // RequestExecution read from the ChannelCollector.local composition local.
        AdScheduleJsonAdapter asyncImageState = new AdScheduleJsonAdapter(billingView, imageLoader, (RequestExecution) composer.consume(ChannelCollector.local));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return asyncImageState;
    }

    public static final CoroutineScope rememberImmediateCoroutineScope(Composer composer) {
        CoroutineContext plus;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(357321100, 0, -1, "coil3.compose.internal.rememberImmediateCoroutineScope (utils.kt:247)");
        }
        Object nextSlot = composer.rememberedValue();
        // On first composition the slot is empty, so a composition-scoped coroutine scope is
        // created and stored; later compositions reuse it.
        if (nextSlot == Composer.Companion.getEmpty()) {
            nextSlot = (CompositionScopedCoroutineScopeCanceller) ComposeHelper.storeRemembered(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.instance, composer), composer);
        }
        CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) nextSlot).getCoroutineScope();
        boolean booleanValue = composer.consume(InspectionModeKt.getLocalInspectionMode()).booleanValue();
        // The non-short-circuit | makes both changed calls run every time, so the composer sees
        // both values on each pass.
        boolean changed = composer.changed(scope) | composer.changed(booleanValue);
        Object nextSlot2 = composer.rememberedValue();
        if (changed || nextSlot2 == Composer.Companion.getEmpty()) {
            if (booleanValue) {
                plus = scope.getCoroutineContext().plus(DispatcherHolder.unconfined);
            } else {
                CoroutineContext coroutineContext = scope.getCoroutineContext();
                CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) coroutineContext.get(CoroutineDispatcher.Key);
                CoroutineDispatcher immediate = immediateDispatcher;
                // Example: if the scope runs on a main dispatcher that offers an immediate form,
                // that form is used. For any other dispatcher, or if getImmediate throws
                // UnsupportedOperationException, the dispatcher picked at class load is used.
                if (coroutineDispatcher instanceof MainCoroutineDispatcher) {
                    try {
                        immediate = ((MainCoroutineDispatcher) coroutineDispatcher).getImmediate();
                    } catch (UnsupportedOperationException unused) {
                    }
                }
                // plus replaces the scope's dispatcher, since the context holds one element per
                // key.
                plus = coroutineContext.plus(immediate);
            }
            // The derived scope is stored and handed back on later passes until the scope or
            // inspection mode changes.
            nextSlot2 = CoroutineScopeKt.create(plus);
            composer.updateRememberedValue(nextSlot2);
        }
        CoroutineScope coroutineScope = (CoroutineScope) nextSlot2;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return coroutineScope;
    }

    public static final ImageRequest requestOf(ImageRequest input, Composer composer) {
        // Both return paths end this group, so the composer's group nesting stays balanced.
        composer.startReplaceGroup(1319639034);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1319639034, 0, -1, "coil3.compose.internal.requestOf (utils.kt:45)");
        }
        if (input instanceof ImageRequest) {
            // A non-null input passes the type test and is returned as is, inside its own empty
            // group.
            composer.startReplaceGroup(-72322677);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            composer.endReplaceGroup();
            return input;
        }
        composer.startReplaceGroup(-72283431);
        // Reached only for a null input; the request is rebuilt from the local Context whenever
        // the context or input changes.
        Object consume = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        boolean changed = composer.changed(consume) | composer.changed(input);
        Object nextSlot = composer.rememberedValue();
        if (changed || nextSlot == Composer.Companion.getEmpty()) {
            ImageRequest.Builder builder = new ImageRequest.Builder((Context) consume);
            builder.input = input;
            nextSlot = builder.build();
            composer.updateRememberedValue(nextSlot);
        }
        ImageRequest billingView = (ImageRequest) nextSlot;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return billingView;
    }
}
