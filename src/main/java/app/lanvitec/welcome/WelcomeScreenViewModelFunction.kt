/*
 * Builds a WelcomeScreenViewModel from a WelcomeComponent passed as an untyped argument. It wraps
 * the API and scope providers in DoubleCheck so each yields one cached instance, and pairs the API
 * with the app component's job in a GameIconRepository.
 */
package app.lanvitec.welcome

import app.ads9.GameIconRepository
import app.component.AppComponentImpl as AppComponent
import app.functional.OneArgFunction
import app.json.io.ApiHelpers
import coroutine.WelcomeScreenRepository
import dagger.internal.DoubleCheck
import welcome.WelcomeComponent
import welcomescreen.WelcomeScreenViewModel

object WelcomeScreenViewModelFunction : OneArgFunction {
    override fun invoke(arg: Any?): Any {
        // Any other argument type throws ClassCastException.
        val component = arg as WelcomeComponent
        val repo = component.repositoryProvider.get() as WelcomeScreenRepository
        val api = DoubleCheck.provider(component.apiProvider)
        val appComponent = component.appComponent as AppComponent
        val job = appComponent.purposeBasisProvider.get()
        ApiHelpers.checkComponentNotNull(job)
        val iconRepository = GameIconRepository(api, job)
        val scope = DoubleCheck.provider(component.scopeProvider)
        return WelcomeScreenViewModel(repo, iconRepository, scope)
    }
}
