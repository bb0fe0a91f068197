/*
 * Forwards every call to target by reflection. For registerReceiverWithFeature, it first adds the
 * exported flag to the last argument when no export flag is set. For example, flags 0 become 2,
 * while flags 4 stay 4.
 */
package app.reflect2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ReceiverFeatureProxy(val target: Any?) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        var arguments: Array<Any?>? = args
        if (method.name == "registerReceiverWithFeature") {
            val flags = arguments!!.last() as Int
            // Neither RECEIVER_EXPORTED (2) nor RECEIVER_NOT_EXPORTED (4) is set: mark the receiver as exported
            if ((flags and 6) == 0) {
                arguments[arguments.size - 1] = flags or 2
            }
        }
        return method.invoke(target, *(arguments ?: arrayOfNulls<Any>(0)).copyOf())
    }
}
