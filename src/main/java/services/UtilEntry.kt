package services

/** The service entry (none ships with the app) under the name the service factory's index 6 lists. */
typealias UtilEntry = ServiceEntry
