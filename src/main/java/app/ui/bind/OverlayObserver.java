/*
 * One Observer class serves several OverlayView bindings; the mode fixed at construction decides
 * how onChanged casts value and which child view it updates. Modes 0 and 1 combine the new Boolean
 * with the other current flag from e_2 and pass the pair to overlay.b. Modes 2 to 5 set the text
 * or the visibility of the TextViews c and b. Any other mode loads an image from a URL into d.
 */
package app.ui.bind;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.image2.AssetImageTask;

import com.jwplayer.ui.views.OverlayView;

public final class OverlayObserver implements Observer
{
	public final OverlayView overlay;
	public final int mode;
	public OverlayObserver(final OverlayView overlay, int mode)
	{
		this.mode = mode;
		this.overlay = overlay;
	}

	// mode selects which overlay property this observer binds to
	@Override
	public final void onChanged(final Object value)
	{
		String text;
		switch(this.mode)
		{
		case 0:
			// Argument order is (controlsVisible, visibleState): mode 0 supplies the first from
			// value and mode 1 supplies the second.
			this.overlay.b((Boolean)value, (Boolean)this.overlay.e_2.visibleState.getValue());
			return;
		case 1:
			this.overlay.b((Boolean)this.overlay.e_2.controlsVisible.getValue(), (Boolean)value);
			return;
		case 2:
			String titleHtml = (String)value;
			if (titleHtml != null)
			{
				OverlayView titleOverlay = this.overlay;
				int constant2 = OverlayView.i;
				titleOverlay.getClass();
				// Html.fromHtml strips markup and decodes entities, so <b>Hi</b> &amp; bye becomes
				// Hi & bye; a null value gives empty text.
				text = Html.fromHtml(titleHtml).toString();
			}
			else
			{
				text = "";
			}

			TextView titleView = this.overlay.c;
			titleView.setText((CharSequence)text);
			titleView.setContentDescription((CharSequence)(titleHtml != null ? Html.fromHtml(titleHtml).toString() : ""));
			return;
		case 3:
			Boolean titleShown = (Boolean)value;
			OverlayView titleVisibilityOverlay = this.overlay;
			int visibility3 = OverlayView.i;
			titleVisibilityOverlay.getClass();
			// Expects a non-null Boolean, since unboxing null throws.
			visibility3 = titleShown.booleanValue() ? 0 : 8;
			this.overlay.c.setVisibility(visibility3);
			return;
		case 4:
			String descriptionHtml = (String)value;
			if (descriptionHtml != null)
			{
				OverlayView descriptionOverlay = this.overlay;
				int constant4 = OverlayView.i;
				descriptionOverlay.getClass();
				text = Html.fromHtml(descriptionHtml).toString();
			}
			else
			{
				text = "";
			}

			TextView descriptionView = this.overlay.b;
			descriptionView.setText((CharSequence)text);
			descriptionView.setContentDescription((CharSequence)(descriptionHtml != null ? Html.fromHtml(descriptionHtml).toString() : ""));
			return;
		case 5:
			Boolean descriptionShown = (Boolean)value;
			OverlayView descriptionVisibilityOverlay = this.overlay;
			int visibility5 = OverlayView.i;
			descriptionVisibilityOverlay.getClass();
			visibility5 = descriptionShown.booleanValue() ? 0 : 8;
			this.overlay.b.setVisibility(visibility5);
			return;
		default:
			String imageUrl = (String)value;
			ImageView imageView = this.overlay.d;
			if (imageView != null)
			{
				this.overlay.g.getClass();
				// Posted to the ImageView's queue, so the load starts after the current UI work;
				// when d is null, the change is ignored.
				imageView.post((Runnable)(new AssetImageTask(imageUrl, imageView, 0)));
				return;
			}
		}
	}
}
