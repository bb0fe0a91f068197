package app.uid2

/** The user id request's name for the holder of pending activity results ([ResultCallbacks]). */
typealias UidRequestHandler = ResultCallbacks

/** An activity result read as (resultCode, data). */
operator fun ActivityResultData.component1(): Int = resultCode

operator fun ActivityResultData.component2(): android.content.Intent? = data
