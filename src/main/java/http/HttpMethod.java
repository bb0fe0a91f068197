package http;

/**
 * An HTTP request method by name, such as "GET"; see app.io2.HttpMethods.
 */
public final class HttpMethod {
    public final String value;

    public HttpMethod(String value) {
        this.value = value;
    }
}
