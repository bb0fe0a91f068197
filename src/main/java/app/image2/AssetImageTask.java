/*
 * Loads an image path into an ImageView through the image loader, run as a Runnable. Relative
 * paths get the android_asset file URL prefix; mode 0 and other modes differ mainly in the
 * fallback resource used for errors and for a null or empty path.
 */
package app.image2;

import android.view.View;
import android.widget.ImageView;

import imageloader.Engine;
import imageloader.ImageRequest;

public final class AssetImageTask implements Runnable
{
	public final ImageView imageView;
	public final String path;
	public final int mode;

	public AssetImageTask(String path, ImageView imageView, int mode)
	{
		this.mode = mode;
		this.path = path;
		this.imageView = imageView;
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
			case 0:
			{
				String target = path != null ? path : "";
				// An empty or null path shows the fallback without making the view visible.
				if (target.isEmpty())
				{
					new ImageRequest(Engine.getInstance(), null, 2131230832).into(imageView);
					return;
				}

				String normalized = (target.startsWith("/") || target.contains("//"))
					? target
					: "file:///android_asset/" + target;
				imageView.setVisibility(View.VISIBLE);
				ImageRequest request = Engine.getInstance().load(normalized);
				request.errorResId = 2131230832;
				request.placeholderEnabled = false;
				request.into(imageView);
				break;
			}
			default:
			{
				String target = path != null ? path : "";
				if (target.isEmpty())
				{
					ImageRequest request = new ImageRequest(Engine.getInstance(), null, 2131230838);
					request.placeholderEnabled = false;
					request.errorResId = 2131230838;
					request.into(imageView);
					return;
				}

				String normalized = (target.startsWith("/") || target.contains("//"))
					? target
					: "file:///android_asset/" + target;
				imageView.setVisibility(View.VISIBLE);
				ImageRequest request = Engine.getInstance().load(normalized);
				request.errorResId = 2131230838;
				request.placeholderEnabled = false;
				request.into(imageView);
				break;
			}
		}
	}
}
