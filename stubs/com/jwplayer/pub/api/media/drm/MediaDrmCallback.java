// Stand-in for JW Player's MediaDrmCallback, which no registry serves: an app's DRM key/provisioning
// callback of a playlist item, parcelled after the item (the parcel reader rejects one).
package com.jwplayer.pub.api.media.drm;

import android.os.Parcelable;

public interface MediaDrmCallback extends Parcelable {
}
