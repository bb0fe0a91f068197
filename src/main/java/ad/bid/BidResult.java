package ad.bid;

import flow.AdError2;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;

public final class BidResult {
    public RtbResponseBody responseBody;
    public AdError2 request;

    public BidResult(AdError2 request) {
        this.request = request;
    }

    /** The failure held in {@link #request}, under the name the DSP adapter reads. */
    public AdError2 getError() {
        return request;
    }

    /**
     * The no-argument form leaves both request and responseBody null.
     */
    public BidResult() {
    }
}
