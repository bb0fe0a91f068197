package services

/** A service implementation that the app's service loaders look up; none ships with the app. */
interface ServiceEntry
