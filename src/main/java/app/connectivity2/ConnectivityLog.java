/*
 * Holds the shared SLF4J logger named ConnectivityObserver for the connectivity classes.
 */
package app.connectivity2;

import org.slf4j.Logger;

import org.slf4j.LoggerFactory;

public abstract class ConnectivityLog {

    public static final Logger LOG = LoggerFactory.getLogger("ConnectivityObserver");
}
