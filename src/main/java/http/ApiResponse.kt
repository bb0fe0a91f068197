package http

/** A Retrofit response, under the name the app's call callbacks take it. */
typealias ApiResponse = retrofit2.Response<Any?>
