/*
 * TransferListener that forwards each transfer event unchanged to a DefaultBandwidthMeter. A null
 * meter turns every callback into a no-op, so the listener can be installed whether or not
 * bandwidth tracking is wanted.
 */
package media.exo;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.Objects;

public final class BandwidthTransferListener implements TransferListener {
  public final DefaultBandwidthMeter bandwidthMeter;

  public BandwidthTransferListener(DefaultBandwidthMeter bandwidthMeter) {
    this.bandwidthMeter = bandwidthMeter;
  }

  public final void onBytesTransferred(DataSource dataSource, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
    if (bandwidthMeter != null) {
      // bytesTransferred is passed on per chunk; the meter aggregates the chunks into its
      // estimate.
      bandwidthMeter.onBytesTransferred(dataSource, dataSpec, isNetwork, bytesTransferred);
    }
  }

  public final void onTransferEnd(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
    if (bandwidthMeter != null) {
      bandwidthMeter.onTransferEnd(dataSource, dataSpec, isNetwork);
    }
  }

  public final void onTransferInitializing(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
    if (bandwidthMeter != null) {
      bandwidthMeter.onTransferInitializing(dataSource, dataSpec, isNetwork);
    }
  }

  public final void onTransferStart(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
    // Same forwarding as the other callbacks; the meter needs start and end to bracket each
    // transfer.
    if (bandwidthMeter != null) {
      bandwidthMeter.onTransferStart(dataSource, dataSpec, isNetwork);
    }
    Objects.toString(dataSpec.uri);
    String.valueOf(dataSpec.uri);
  }
}
