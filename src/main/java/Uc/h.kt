package Uc

/** The banner's size updates (width, height), under the name Banner.show's onShow takes them by. */
typealias h = kotlinx.coroutines.flow.Flow<Pair<Int, Int>>
