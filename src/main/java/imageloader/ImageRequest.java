package imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * One image to load into a view: the path, or the drawable resource when there is no path.
 * errorResId is shown when loading fails; with placeholderEnabled the view is cleared while loading.
 */
public final class ImageRequest {
    public final Engine engine;
    public final String path;
    public final int resourceId;
    public int errorResId;
    public boolean placeholderEnabled = true;

    public ImageRequest(Engine engine, String path, int resourceId) {
        this.engine = engine;
        this.path = path;
        this.resourceId = resourceId;
    }

    public void into(ImageView view) {
        RequestBuilder<?> builder = path != null
                ? Glide.with(view).load(path)
                : Glide.with(view).load(resourceId);
        if (errorResId != 0)
            builder = builder.error(errorResId);
        if (!placeholderEnabled)
            builder = builder.placeholder(view.getDrawable());
        builder.into(view);
    }
}
