/*
 * Immutable entry of a name, a timestamp and an expiry, ordered by timestamp alone, so sorting
 * puts earlier timestamps first.
 */
package torsatia;

public final class TorsaTia implements Comparable {
    public final String name;
    public final long timestamp;
    public final long expiry;

    public TorsaTia(String name, long timestamp, long expiry) {
        this.name = name;
        this.timestamp = timestamp;
        this.expiry = expiry;
    }

    @Override
    public final int compareTo(Object obj) {
        return Long.compare(this.timestamp, ((TorsaTia) obj).timestamp);
    }
}
