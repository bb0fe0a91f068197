/*
 * Ad info that also picks an AdShowMode per activity, for first display and for resume.
 */
package ads.display;

import ad.adapter.callback.AdInfo;

import android.app.Activity;

import ads.format.AdShowMode;

public interface ActivityDisplayStrategy extends AdInfo {
    AdShowMode getShowMode(Activity activity);

    AdShowMode getResumeShowMode(Activity activity);
}
