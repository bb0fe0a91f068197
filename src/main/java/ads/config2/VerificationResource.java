package ads.config2;

import java.util.List;

/**
 * One ad verification (OM SDK) resource of an ad: the vendor, its script url, the trackers to call
 * when verification is not executed, and the vendor's parameters.
 */
public final class VerificationResource {
    public final String vendor;
    public final String url;
    public final List notExecutedTrackers;
    public final String verificationParameters;

    public VerificationResource(String vendor, String url, List notExecutedTrackers, String verificationParameters) {
        this.vendor = vendor;
        this.url = url;
        this.notExecutedTrackers = notExecutedTrackers;
        this.verificationParameters = verificationParameters;
    }
}
