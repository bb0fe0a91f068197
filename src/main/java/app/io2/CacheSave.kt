package app.io2

/** Sends one network request and hands its response to the given block, whose result it returns. */
interface CacheSave {
    suspend fun execute(req: NetworkRequest2, cacheLambda: StatusCheckLambda): Any?
}
