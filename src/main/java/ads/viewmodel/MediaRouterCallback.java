/*
 * Subclasses MediaRouter.Callback without overrides, so every route callback keeps the base no-op
 * behavior.
 */
package ads.viewmodel;

import androidx.mediarouter.media.MediaRouter;

public final class MediaRouterCallback extends MediaRouter.Callback {
}
