package compliance.bridge

import app.config2.ResultListener

/**
 * ListenerRegistration Holder
 *
 * This class holds references to a listener and its mapper.
 *
 * @param o7Mapper The mapper used to map compliance check results for the listener.
 */
class ListenerRegistration(
    val o7Mapper: ComplianceCheckMapper,

    val listener: ResultListener?
)
