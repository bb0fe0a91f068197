/*
 * Composable that shows one remote image with Coil. It builds an ImageRequest for the URL from the
 * current Android context, gets the shared image loader for that context, remembers an async image
 * state and draws it centred with Fit scaling. Compose dirty flags decide whether the body runs or
 * is skipped. The restart scope receives an AsyncImageUpdate, so later recompositions call render
 * again with the same arguments.
 */
package app.compose.image;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ads9.DependencyFactory;
import coil3.request.ImageRequest;
import app.bridge.RequestBuilder;
import app.compose.AsyncImageState;
import app.compose.ComposeUtils;
import app.functional.OneArgFunction;
import app.init.FunctionRouter;

import callbacks.CombinedCallback;

import loader.ImageLoaderHolder;
import loader.NetworkClient;

import painter.AsyncImageContent;
import painter.AsyncImageDefaults;

public abstract class SingletonAsyncImage {
    public static final int stabilityFlag = 0;

    public static final void render(Modifier modifier, String imageUrl, String str, DependencyFactory dependencyFactory, Composer composer, int i) {
        Composer composer2 = composer.startRestartGroup(-2099084375);
        DependencyFactory state;
        int dirty = i;
        // Each parameter owns a 3-bit slot (bits 1-3 modifier, 4-6 imageUrl, 7-9 str); when the
        // caller left a slot at 0, the composer is asked, and the slot becomes changed (4, 32,
        // 256) or same (2, 16, 128).
        if ((i & 14) == 0) {
            dirty |= composer2.changed(modifier) ? 4 : 2;
        }
        if ((i & 112) == 0) {
            dirty |= composer2.changed(imageUrl) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            dirty |= composer2.changed(str) ? 256 : 128;
        }
        // The state parameter always takes its default value.
        dirty |= 3072;
        // 1170 is same in all four slots (2+16+128+1024), and 5851 masks those bits plus bit 0;
        // e.g. a new imageUrl puts 32 instead of 16 in its slot, the masked value no longer equals
        // 1170, and the body runs.
        if ((5851 & dirty) != 1170 || !composer2.getSkipping()) {
            state = new DependencyFactory(1);
            ImageRequest.Builder target = new ImageRequest.Builder(composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            target.imageUrl = imageUrl;
            RequestBuilder.configure(target);
            ImageRequest request = target.build();
            FunctionRouter functionRouter = new FunctionRouter(26);
            composer2.startReplaceGroup(-1075372084);
            boolean changed = (dirty & 7168) == 2048;
            Object value = composer2.rememberedValue();
            // Reuses the remembered callback across recompositions; a new one wrapping the freshly
            // made state is stored only when the slot is empty or the change test above holds.
            if (changed || value == Composer.Companion.getEmpty()) {
                value = new FunctionRouter(state);
                composer2.updateRememberedValue(value);
            }
            OneArgFunction onState = (OneArgFunction) value;
            composer2.endReplaceGroup();
            // Repacks flags for AsyncImage: dirty<<6 moves the modifier slot from bits 1-3 to 7-9,
            // and dirty>>3 moves the str slot from 7-9 to 4-6; e.g. a changed modifier (4) becomes
            // 256.
            int asyncImageFlags = dirty << 6 & 0x380 | (dirty >> 3 & 0x70 | 0xc00008);
            Alignment alignment = Alignment.Companion.getCenter();
            ContentScale contentScale = ContentScale.Companion.getFit();
            int filterQuality = DrawScope.Companion.getDefaultFilterQuality_f_v9h1I();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-846727149, asyncImageFlags, 0, "coil3.compose.AsyncImage (SingletonAsyncImage.kt:61)");
            }
            NetworkClient imageLoader = ImageLoaderHolder.getImageLoader(composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // Bits 1-6 pass through and bits 7-9 move to 10-12; the final argument keeps bits 4-6
            // and brings 10-12 back to 7-9, so str and modifier land in AsyncImage's second and
            // third slots.
            int imageFlags = asyncImageFlags << 3 & 0x1c00 | asyncImageFlags & 0x7e | 0x6000000;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1128374444, imageFlags, 0, "coil3.compose.AsyncImage (AsyncImage.kt:71)");
            }
            AsyncImageState asyncImageState = ComposeUtils.rememberAsyncImageState(request, imageLoader, composer2, 8);
            // The CombinedCallback pairs a fresh FunctionRouter(26) with the remembered state
            // callback.
            AsyncImageContent.AsyncImage(asyncImageState, str, modifier, AsyncImageDefaults.access$getDefaultTransform$cp(), new CombinedCallback(11, functionRouter, onState), alignment, contentScale, filterQuality, composer2, (imageFlags >> 3) & 0x380 | imageFlags & 0x70, 0);
            // Closes the inner AsyncImage.kt trace section, then the outer one, mirroring the two
            // starts.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, nothing is rebuilt, and the caller's state argument is what the
            // restart callback keeps.
            composer2.skipToGroupEnd();
            state = dependencyFactory;
        }
        // Registers the replay callback only when the composer returns a restart scope; it carries
        // the original flags i, not dirty.
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new AsyncImageUpdate(modifier, imageUrl, str, state, i));
        }
    }
}
