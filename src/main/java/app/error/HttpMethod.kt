/*
 * The two HTTP request methods, GET and POST, as an enum.
 */
package app.error

enum class HttpMethod { GET, POST }
