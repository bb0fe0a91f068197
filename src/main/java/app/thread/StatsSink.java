/*
 * Contract for click and impression counts and stats maps that can be snapshotted, restored or
 * cleared.
 */
package app.thread;

import java.util.HashMap;
import java.util.Map;

public interface StatsSink {

    void addCounts(int clicks, int impressions);

    void putAll(Map values);

    void setRange(int min, int max);

    Map snapshot();

    void restore(HashMap saved);

    void clear();
}
