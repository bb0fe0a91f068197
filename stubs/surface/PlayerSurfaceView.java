// Stand-in for JW Player's player surface view, which no registry serves: the SurfaceView the
// player's video is drawn on, with the surface of its holder.
package surface;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;

public class PlayerSurfaceView extends SurfaceView {
    public PlayerSurfaceView(Context context) {
        super(context);
    }

    public Surface getSurface() {
        return getHolder().getSurface();
    }
}
