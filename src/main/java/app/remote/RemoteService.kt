package app.remote

/** The holder of the app component that the crash reporter reads, under the names the factories use. */
typealias RemoteService = app.binding.RequestExecution

typealias RemoteServiceImpl = app.binding.SourceHolder
