package ads.format

/** The request an RTB network adapter loads with, under the name its adapter uses. */
typealias LoadData = AdRequestParams
