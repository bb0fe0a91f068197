package app.config.data

/** Asks the connectivity test to fetch the config's test URLs now. */
class ConnectTestSignal : ConfigSignal()
