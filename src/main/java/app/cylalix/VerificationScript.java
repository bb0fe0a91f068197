/*
 * Holds one verification script's vendor key, URL and parameter string in final fields set by the
 * constructor.
 */
package app.cylalix;

import java.net.URL;

public final class VerificationScript {
    public final String vendorKey;

    public final String parameters;

    public final URL verificationUrl;

    public VerificationScript(String vendorKey, URL verificationUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.verificationUrl = verificationUrl;
        this.parameters = parameters;
    }

}
