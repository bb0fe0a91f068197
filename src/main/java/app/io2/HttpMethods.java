/*
 * Shared HttpMethod constants for GET, POST, and one built with a null method name.
 */
package app.io2;

import http.HttpMethod;

public abstract class HttpMethods {
    public static final HttpMethod GET = new HttpMethod("GET");
    public static final HttpMethod POST = new HttpMethod(HttpConstants.POST);
    public static final HttpMethod noBody = new HttpMethod(null);
}
