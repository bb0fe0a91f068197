package model

import java.util.Calendar

/** The bid request's user object (OpenRTB names): the year of birth from the age, the country and the ext. */
class RtbUser(age: Int?, country: String?, ext: Map<String, Any>) : LinkedHashMap<String, Any>() {
    init {
        age?.let { put("yob", Calendar.getInstance().get(Calendar.YEAR) - it) }
        country?.let { put("geo", mapOf("country" to it)) }
        put("ext", ext)
    }
}
