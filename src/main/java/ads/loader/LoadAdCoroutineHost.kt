package ads.loader

/** The activity-bound ad unit whose loads AdRequestListener runs through LoadAdCoroutine (type 1). */
typealias LoadAdCoroutineHost = app.adloader.ActivityAdController
