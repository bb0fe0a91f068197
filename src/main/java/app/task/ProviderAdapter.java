/*
 * One class stands in for many small library callbacks: each method fulfils one interface and
 * mostly forwards to a static helper of that library. The kind chosen at construction picks the
 * helper only in methods that switch on it; the rest act the same for every kind. The ListenerSet
 * events forward to the listener they receive. The ExtractorsFactory setters hand this adapter to
 * a library helper and return its result.
 */
package app.task;

import app.quavivel.Receiver;
import app.net.ErrorCallback;
import app.net.LoadError;
import app.net.ResultCallback;

import android.net.Uri;
import android.view.SurfaceView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class ProviderAdapter implements ErrorCallback, ResultCallback, Receiver, DoubleFunction, TextInclusionStrategy, VisualTransformation, Interpolator, DebugViewProvider, ListenerSet.Event, DefaultGainProvider.FadeProvider, CacheKeyFactory, ListenerSet.IterationFinishedEvent, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory {
    /**
     * Values the switches test: 4–5 in invoke(double), 7–8 in isIncluded, 11–16 in
     * getInterpolation, 20–22 in getGainFactorAt, 26 in getConstructor and 28 in createExtractors.
     * Any other value takes each method's default branch.
     */
    public final int kind;

    public ProviderAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void onError(LoadError loadError) {
        // Errors are ignored here.
    }

    @Override
    public final void receive(Object obj) {
        String value = (String) obj;
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public final String buildCacheKey(DataSpec dataSpec) {
        // The key depends only on the DataSpec, through the library helper; kind plays no part.
        return androidx.media3.datasource.cache.a_2.a(dataSpec);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Kind 28 takes the first helper. Every other kind, e.g. 26, takes the AmrExtractor
        // helper.
        switch (this.kind) {
            case 28:
                return androidx.media3.extractor.c.e();
            default:
                return AmrExtractor.a();
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        int i2 = this.kind;
        // The code flag and this adapter go to the library helper, whose result is returned
        // unchanged.
        return androidx.media3.extractor.c.b(this, i);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int i = this.kind;
        return androidx.media3.extractor.c.c(this, z);
    }

    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString annotatedString) {
        // Same for every kind: the companion helper builds the TransformedText.
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Kind 26 takes the first constructor lookup and any other kind the second. The reflection
        // exceptions are declared so that the lookups' failures pass to the caller.
        switch (this.kind) {
            case 26:
                return DefaultExtractorsFactory.a();
            default:
                return DefaultExtractorsFactory.b();
        }
    }

    @Override // androidx.media3.common.DebugViewProvider
    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return androidx.media3.common.b_2.a(i, i2);
    }

    @Override // androidx.media3.common.audio.DefaultGainProvider.FadeProvider
    public final float getGainFactorAt(long j, long j2) {
        // Kinds 20, 21 and 22 each pick their own helper, and any other kind uses the fourth. Both
        // times pass through unchanged, so kind 21 returns DefaultGainProvider.c for the same
        // pair.
        switch (this.kind) {
            case 20:
                return DefaultGainProvider.d(j, j2);
            case 21:
                return DefaultGainProvider.c(j, j2);
            case 22:
                return DefaultGainProvider.b(j, j2);
            default:
                return DefaultGainProvider.a(j, j2);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // Kinds 11 to 16 each map to one Transition helper and any other kind to the seventh, so
        // an unknown kind still yields a value instead of failing.
        switch (this.kind) {
            case 11:
                return Transition.a(f);
            case 12:
                return Transition.h(f);
            case 13:
                return Transition.f(f);
            case 14:
                return Transition.e(f);
            case 15:
                return Transition.c(f);
            case 16:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        // Kinds 4 and 5 use the two ColorSpaces helpers; every other kind falls to the Rgb helper.
        int i = this.kind;
        switch (i) {
            case 4:
                double a;
                a = ColorSpaces.a(d);
                return a;
            case 5:
                double b;
                b = ColorSpaces.b(d);
                return b;
            default:
                double h;
                h = Rgb.h(d);
                return h;
        }
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public final boolean isIncluded(Rect rect, Rect rect2) {
        // Kinds 7 and 8 pick two of the three companion checks and any other kind uses the third.
        // Both rectangles are passed in the same order.
        switch (this.kind) {
            case 7:
                boolean c;
                c = TextInclusionStrategy.Companion.c(rect, rect2);
                return c;
            case 8:
                boolean a;
                a = TextInclusionStrategy.Companion.a(rect, rect2);
                return a;
            default:
                boolean b;
                b = TextInclusionStrategy.Companion.b(rect, rect2);
                return b;
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int i = this.kind;
        return androidx.media3.extractor.c.d(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        int i = this.kind;
        // The URI and response-header map go straight to the helper along with this adapter.
        return androidx.media3.extractor.c.a(this, uri, map);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flags) {
        // Runs after a round of events; the listener and its collected flags go to the analytics
        // collector's static helper.
        DefaultAnalyticsCollector.p0((AnalyticsListener) listener, flags);
    }
}
