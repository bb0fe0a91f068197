package app.event2

import analytics.EventsService
import javax.inject.Provider as Provider2
import retrofit2.Retrofit
import javax.inject.Provider as ContextProvider

class ApiProvider(
    private val retrofit: ContextProvider<*>
) : Provider2<EventsService> {

    override fun get(): EventsService {
        // The context provider must yield a Retrofit here, or the cast throws.
        return (retrofit.get() as Retrofit).create(EventsService::class.java)
    }

}
