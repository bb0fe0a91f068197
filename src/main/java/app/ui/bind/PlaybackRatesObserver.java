/*
 * Observer bound to one property of a PlaybackRatesSubmenuView, chosen by mode. Modes 0 and 1 set
 * the submenu's visibility from the new flag and one current flag in e_2. Mode 2 refills the
 * choices from a rate list, and any other mode checks the button for the selected rate.
 */
package app.ui.bind;

import android.view.View;

import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.PlaybackRatesSubmenuView;

import java.util.List;

public final class PlaybackRatesObserver implements Observer
{
	public final PlaybackRatesSubmenuView submenu;
	public final int mode;
	public PlaybackRatesObserver(final PlaybackRatesSubmenuView submenu, int mode)
	{
		this.mode = mode;
		this.submenu = submenu;
	}

	@Override
	public final void onChanged(Object value)
	{
		boolean fallback = true;
		PlaybackRatesSubmenuView submenuView;
		Boolean rates;
		switch(this.mode)
		{
		case 0:
			rates = (Boolean)value;
			submenuView = this.submenu;
			Boolean available = (Boolean)submenuView.e_2.visibleState.getValue();
			boolean isAvailable = available != null ? available.booleanValue() : false;
			// A null value counts as true and a null visibleState as false: a null value with
			// visibleState true shows the submenu, and a false value always hides it.
			if(rates != null ? rates.booleanValue() : fallback)
			{
				submenuView.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
				return;
			}

			submenuView.setVisibility(View.GONE);
			return;
		case 1:
			Boolean enabled = (Boolean)value;
			if(enabled != null)
			{
				PlaybackRatesSubmenuView enabledView = this.submenu;
				int viewConstant = PlaybackRatesSubmenuView.h;
				enabledView.getClass();
				enabled = enabled.booleanValue();
			}
			else
			{
				enabled = false;
			}

			rates = (Boolean)this.submenu.e_2.controlsVisible.getValue();
			if(rates != null)
			{
				fallback = rates.booleanValue();
			}

			PlaybackRatesSubmenuView targetView = this.submenu;
			// Here a null value counts as false and a null controlsVisible as true, so the submenu
			// shows only when the value is true and controlsVisible is not false.
			int visibility = fallback && enabled.booleanValue() ? View.VISIBLE : View.GONE;
			targetView.setVisibility(visibility);
			return;
		case 2:
			List rateList = (List)value;
			PlaybackRatesSubmenuView listView;
			if(rateList != null)
			{
				listView = this.submenu;
				// A non-null list goes to d together with the current selectedLevel; a null list
				// calls f instead.
				listView.d(rateList, (String)this.submenu.e_2.selectedLevel.getValue());
				return;
			}

			listView = this.submenu;
			int viewConstant2 = PlaybackRatesSubmenuView.h;
			listView.f();
			return;
		default:
			String selectedRate = (String)value;
			PlaybackRatesSubmenuView group = this.submenu;
			int viewConstant3 = PlaybackRatesSubmenuView.h;
			// The listener is detached so that check or clearCheck here does not invoke it, then g
			// is set back; a rate missing from c clears the check.
			group.setOnCheckedChangeListener(null);
			Integer buttonId = (Integer)this.submenu.c.get(selectedRate);
			if(selectedRate != null && buttonId != null)
			{
				this.submenu.check(buttonId.intValue());
			}
			else
			{
				this.submenu.clearCheck();
			}

			this.submenu.setOnCheckedChangeListener(this.submenu.g);
		}
	}
}
