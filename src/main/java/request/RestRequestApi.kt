package request

/** The backend's REST gateway as the networking services hold it; [RestRequestGateway] is the one that sends. */
interface RestRequestApi

/** The same gateway type, under the name [RestRequestGateway] implements. */
typealias RequestGateway = RestRequestApi
