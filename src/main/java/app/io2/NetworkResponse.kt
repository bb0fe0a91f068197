/*
 * Holds a response record whose status code defaults to 200, with two millisecond fields, headers,
 * an optional body handle and an untyped delegate.
 */
package app.io2

data class NetworkResponse(
    val code: Int = 200,
    val requestMillis: Long = 0,
    val responseMillis: Long = 0,
    val headers: HttpConstants = HttpConstants.EMPTY,
    val body: ResourceHandle? = null,
    val delegate: Any? = null
) {

    override fun toString(): String {
        return "NetworkResponse(code=$code, requestMillis=$requestMillis, responseMillis=$responseMillis, headers=$headers, body=$body, delegate=$delegate)"
    }
}
