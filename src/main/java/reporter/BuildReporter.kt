package reporter

/** The target that app.ads2.ResultHandler's other flags are handed; they do nothing with it. */
interface BuildReporter
