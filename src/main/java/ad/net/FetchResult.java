package ad.net;

/**
 * Result of a single HTTP GET request.
 *
 * @property body The textual contents of the response body, or null when the status was not 200
 *                or the response had no body.
 */
public final class FetchResult {
   /**
    * Null for a non-200 status or a missing body; the two cases are indistinguishable.
    */
   public final String body;

   public FetchResult(String body) {
      this.body = body;
   }
}
