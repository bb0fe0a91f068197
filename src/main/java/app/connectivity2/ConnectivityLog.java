package app.connectivity2;

import app.logging.Logger2;

import app.logging.LoggerFactory;

public abstract class ConnectivityLog {

    /**
     * The single logger instance shared by the connectivity classes.
     */
    public static final Logger2 LOG = LoggerFactory.getLogger("ConnectivityObserver");
}
