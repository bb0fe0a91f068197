/*
 * Builds the IconService API by casting the injected provider's instance to Retrofit and creating
 * the interface from it.
 */
package welcome

import app.ads9.IconService
import javax.inject.Provider
import retrofit2.Retrofit as ServiceFactory

class WelcomeApiProvider(private val retrofitProvider: Provider<*>) :
    Provider<IconService> {
    override fun get(): IconService {
        return (retrofitProvider.get() as ServiceFactory).create(IconService::class.java)
    }
}
