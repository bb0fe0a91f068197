package model

/** The bid request's user object (OpenRTB names): the year of birth, the gender and the ext. */
class RtbUser(yearOfBirth: Int?, gender: String?, ext: Map<String, Any>) : LinkedHashMap<String, Any>() {
    init {
        yearOfBirth?.let { put("yob", it) }
        gender?.let { put("gender", it) }
        put("ext", ext)
    }
}
