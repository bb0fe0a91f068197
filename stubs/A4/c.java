// Stand-in for the IAB Open Measurement SDK (imported under renamed packages), which no registry serves:
// a session's configuration: creative type and who signals impressions and media events.
package A4;

public final class c {
    public final q3.d_2 creativeType;
    public final q3.g_2 impressionOwner;
    public final q3.g_2 mediaEventsOwner;

    private c(q3.d_2 creativeType, q3.g_2 impressionOwner, q3.g_2 mediaEventsOwner) {
        this.creativeType = creativeType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    public static c f(q3.d_2 creativeType, q3.g_2 impressionOwner, q3.g_2 mediaEventsOwner) {
        Oc.r_2.e(creativeType, "CreativeType is null");
        Oc.r_2.e(impressionOwner, "Impression owner is null");
        return new c(creativeType, impressionOwner, mediaEventsOwner);
    }
}
