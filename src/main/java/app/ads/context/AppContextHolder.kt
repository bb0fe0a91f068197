package app.ads.context

/** The app context wrapped for injection (ContextHolder) under the name ContextProvider uses. */
typealias AppContextHolder = ContextHolder
