/*
 * Provider that creates an EventsService from the injected provider's value, which must be a
 * Retrofit instance or the cast throws.
 */
package app.event2

import analytics.EventsService
import javax.inject.Provider
import retrofit2.Retrofit

class ApiProvider(
    private val retrofit: Provider<*>
) : Provider<EventsService> {

    override fun get(): EventsService {
        return (retrofit.get() as Retrofit).create(EventsService::class.java)
    }

}
