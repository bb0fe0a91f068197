package ad.bid;

import flow.AdError2;

import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody;
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbBidderPayload;

import java.util.HashMap;
import java.util.List;

public final class InventoryRequest {

    public AdError2 request;
    public RtbBidderPayload bidderPayload;
    public List bids;
    public RtbResponseBody.SeatBid seatBid;
    public long expiryTime;
    public boolean isFilled;
    public String placement;
    public String adMarkup;
    public List<String> impressions;
    public String bidId;
    public String adUnitId;
    public String trackingUrl;
    public Double price;
    public String creativeId;
    public String landingUrl;
    public String campaignId;
    public String currency;
    public String sessionId;
    public HashMap extrasA = null;
    public HashMap extrasB = null;
    public double timeoutFactor = 0d;
    public long expiresAt = 0;
    public String errorMessage = null;
    /**
     * The map reference never changes, but its contents can.
     */
    public final HashMap pendingRequests = new HashMap<>();

    /**
     * Only a positive expiresAt can expire. The default of zero never expires, and a time equal to
     * now already counts as expired.
     */
    /** The failure held in {@link #request}, under the names the RTB load steps read and set. */
    public final AdError2 getConfig() {
        return request;
    }

    public final void setConfig(AdError2 error) {
        request = error;
    }

    public final AdError2 getError() {
        return request;
    }

    /** The bidder's own response data ({@link #extrasA}), such as Amazon's, under the name the HB loader reads. */
    public final HashMap getMetadata() {
        return extrasA;
    }

    /** The winning bid's info ({@link #extrasB}) under the name the RTB adapter sets it. */
    public final HashMap getBidParams() {
        return extrasB;
    }

    public final void setBidParams(HashMap bidParams) {
        extrasB = bidParams;
    }

    /** The bidder's network id ({@link #errorMessage}), its name ({@link #placement}) and its version ({@link #adUnitId}) under the DSP adapter's names. */
    public final String getAdNetworkId() {
        return errorMessage;
    }

    public final void setAdNetworkId(String adNetworkId) {
        errorMessage = adNetworkId;
    }

    public final String getNetworkName() {
        return placement;
    }

    public final void setNetworkName(String networkName) {
        placement = networkName;
    }

    public final String getImpressionId() {
        return adUnitId;
    }

    public final void setImpressionId(String impressionId) {
        adUnitId = impressionId;
    }

    /**
     * The renderer's view of the bid: the first seat's bids ({@link #seatBid}), the bidder's payload
     * with its rendering controls, the DSP's name ({@link #placement}) and id ({@link #adUnitId}),
     * the OM flag ({@link #isFilled}) and the notification URLs it pings ({@link #impressions}).
     */
    public final RtbResponseBody.SeatBid getBidResponse() {
        return seatBid;
    }

    public final RtbBidderPayload getAdUnitConfig() {
        return bidderPayload;
    }

    public final String getAdvertiserName() {
        return placement;
    }

    public final String getAdvertiserId() {
        return adUnitId;
    }

    public final boolean isTest() {
        return isFilled;
    }

    public final List<String> getTrackingUrls() {
        return impressions;
    }

    /** The bid's cache id, its price as a score and its winning-bid info, under the bidding loaders' names. */
    public final String getRequestId() {
        return bidId;
    }

    public final double getScore() {
        return timeoutFactor;
    }

    public final HashMap getExtras() {
        return extrasB;
    }

    public final boolean isExpired() {
        return (expiresAt > 0 && expiresAt <= System.currentTimeMillis());
    }
}
