/*
 * Holds one ad request as an immutable, serializable record: an identifier, an AdFormat, an
 * AdSize, an ordered header map and a cached flag.
 */
package app.ads.model;

import ads.format.AdFormat;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Serializable snapshot of a single ad request.
 */
public final class AdRequestState implements Serializable {

  public final String requestId;
  public final AdFormat context;
  public final AdSize result;
  /**
   * The LinkedHashMap keeps headers in insertion order, and the caller's map is stored as passed,
   * not copied.
   */
  public final LinkedHashMap headers;
  public final boolean cached;

  public AdRequestState(
    String requestId, AdFormat context, AdSize result,
    LinkedHashMap headers, boolean cached
  ) {
    this.requestId = requestId;
    this.context = context;
    this.result = result;
    this.headers = headers;
    this.cached = cached;
  }
}
