/*
 * Install states of an add-on, including installed with an update available.
 */
package com.ixtenix.talkingfriends.net;

import androidx.annotation.Keep;

@Keep
public enum AddOnDownloader$State {
	NOT_INSTALLED,
	INSTALLED,
	INSTALLED_BUT_UPDATABLE;
}
