/*
 * Restart callback that Compose uses to recompose SingletonAsyncImage.render. It holds the
 * arguments of the earlier call and replays them with the composer it is given, returning Unit.
 */
package app.compose.image;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ads9.DependencyFactory;
import app.functional.TwoArgFunction;
import app.lazy.support.UnitValue;

public final class AsyncImageUpdate implements TwoArgFunction {
    public final Modifier modifier;
    public final String imageUrl;
    public final String contentDescription;
    public final DependencyFactory state;
    public final int changedFlags;

    public AsyncImageUpdate(Modifier modifier, String imageUrl, String contentDescription, DependencyFactory state, int changedFlags) {
        this.modifier = modifier;
        this.imageUrl = imageUrl;
        this.contentDescription = contentDescription;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        String imageUrl = this.imageUrl;
        String str = this.contentDescription;
        // Sets bit 0 of the saved flags before updateChangedFlags runs; render masks bit 0 in its
        // skip test and can skip only when that bit is clear.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        SingletonAsyncImage.render(this.modifier, imageUrl, str, this.state, composer, updateChangedFlags);
        return UnitValue.instance;
    }
}
