package videotracker

/** The keys the video gallery tracker's storage reads: the visit counter and the stored models. */
typealias TrackerKey = app.storage2.StorageType
