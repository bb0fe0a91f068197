/*
 * Kinds of queued download: a regular add-on or a gift.
 */
package com.ixtenix.talkingfriends.net;

import androidx.annotation.Keep;

@Keep
public enum AddOnDownloaderQueueItem$DownloadType {
	ADDON, GIFT;
}
