package queue

/** The app's request queue under the name AppUtils.createImageLoader gives it. */
typealias RequestDispatcher = app.net.Loader
