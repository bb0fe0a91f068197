package app.common

/** The backend's common API, as Retrofit builds it for CommonApiProvider. */
interface CommonService
