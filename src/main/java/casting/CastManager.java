package casting;

import app.resources.ResourceLoader;

/**
 * The player's cast manager as the controls' component registry keeps it and hands it to the
 * visibility view model (as its ResourceLoader).
 */
public interface CastManager extends ResourceLoader {
}
