/*
 * RelativeLayout whose child views are assigned through the public fields rather than the
 * constructor; the setters write the duration label and the subtitle, and each throws
 * NullPointerException while its field is unset.
 */
package app.ui.bind;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.regex.TvSignalUtils;

public final class NextUpView2 extends RelativeLayout
{
	public ImageView thumbnail;
	public TextView title;
	public TextView subtitle;
	public TextView durationLabel;

	public NextUpView2(final Context context, final AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public final void setDuration(int duration)
	{
		TextView durationLabel = this.durationLabel;
		// Zero clears and hides the label; any negative value shows Live with its own background;
		// a positive value such as 125 is passed as 125.0 to TvSignalUtils.formatDuration.
		if (duration != 0)
		{
			double seconds = (double)duration;
			// a negative duration marks a live stream
			int live = seconds <= -1.0D ? 1 : 0;
			durationLabel.setText(live != 0 ? (CharSequence)"Live" : (CharSequence)TvSignalUtils.formatDuration(seconds));
			durationLabel.setBackgroundResource(live != 0 ? 2131230836 : 2131230835);
			durationLabel.setVisibility(0);
		}
		else
		{
			durationLabel.setText((CharSequence)"");
			durationLabel.setVisibility(8);
		}
	}

	public final void setJustWatchedVisibility(boolean visible)
	{
		// 0 and 8 are View.VISIBLE and View.GONE.
		int visibility = visible ? 0 : 8;
		this.subtitle.setVisibility(visibility);
	}

	public final void setNextUpText(final String text)
	{
		String label = text != null ? text : "";
		this.subtitle.setText((CharSequence)label);
	}
}
