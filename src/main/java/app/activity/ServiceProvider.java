/*
 * Maps an integer index, fixed at construction, to one member of an AppComponent2 and fetches it
 * anew on every get(). It caches nothing, so any sharing comes from the component's own providers
 * or from a DoubleCheck wrapper around this provider. Most cases pass the result through
 * ApiHelpers.checkNotNullFromComponent. Cases 4, 6, 7, 9, 15, 16, 18, 20, 24, 26 and 28, and the
 * default, return without that check. Several indices reach the same member, so editing one case
 * leaves its twin unchanged.
 */
package app.activity;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineDispatcher;
import app.component.AppComponentImpl;
import app.component.AppComponent2;
import app.json.io.ApiHelpers;

/**
 * Provider that returns one of the app component's objects, selected by index.
 */
public class ServiceProvider implements javax.inject.Provider {

    /**
     * Selects the switch case. AppComponent relies on the exact values 0 to 5, so renumbering
     * cases changes what those callers receive.
     */
    public final int index;
    public final AppComponent2 component;

    public ServiceProvider(AppComponent2 appComponent, int sectionIndex) {
        this.index = sectionIndex;
        this.component = appComponent;
    }

    @Override
    public Object get() {
        // Twin indices: 0 and 13 give the cache validator, 2 and 17 give dispatcher(), and 5 and
        // 22 give apiClient(). Also paired are 6 and 20 with mainScope(), 8 and 12 with
        // analytics(), 11 and 23 with alternateDispatcher(), 18 and 28 with environment(), and 4
        // and 7 with the wrapped shared dispatcher. Indices 9, 15, 24, 26 and the default all
        // return boundInstance.
        switch (this.index) {
            case 0: {
                // Cases that cast to AppComponentImpl throw ClassCastException when the component is
                // only an AppComponent2.
                var cacheValidator = ((AppComponentImpl) this.component).cacheValidatorProvider.get();
                ApiHelpers.checkNotNullFromComponent(cacheValidator);
                return cacheValidator;
            }
            case 1: {
                var offerResolver = ((AppComponentImpl) this.component).offerResolverProvider.get();
                ApiHelpers.checkNotNullFromComponent(offerResolver);
                return offerResolver;
            }
            case 2: {
                var managedScope = this.component.dispatcher();
                ApiHelpers.checkNotNullFromComponent(managedScope);
                return managedScope;
            }
            case 3: {
                var interstitialPresenter = ((AppComponentImpl) this.component).interstitialPresenterProvider.get();
                ApiHelpers.checkNotNullFromComponent(interstitialPresenter);
                return interstitialPresenter;
            }
            case 4: {
                // The shared dispatcher is cast to CoroutineDispatcher and passed to a_2.e with
                // the name "dispatcher"; whatever that returns goes back unchecked.
                var scope = (CoroutineDispatcher) ((AppComponentImpl) this.component).sharedDispatcherProvider.get();
                return com.google.common.primitives.a_2.e(scope, "dispatcher", null, 1, null);
            }
            case 5: {
                var apiClient = this.component.apiClient();
                ApiHelpers.checkNotNullFromComponent(apiClient);
                return apiClient;
            }
            case 6: {
                return this.component.mainScope();
            }
            case 7: {
                var eu1Scope = (CoroutineDispatcher) ((AppComponentImpl) this.component).sharedDispatcherProvider.get();
                return com.google.common.primitives.a_2.e(eu1Scope, "dispatcher", null, 1, null);
            }
            case 8: {
                var eventTracker = this.component.analytics();
                ApiHelpers.checkNotNullFromComponent(eventTracker);
                return eventTracker;
            }
            case 9: {
                // boundInstance is read as a field rather than through a provider, and it is
                // returned without a null check.
                var playerSurface = ((AppComponentImpl) this.component).boundInstance;
                return playerSurface;
            }
            case 10: {
                var networkClient = this.component.session();
                ApiHelpers.checkNotNullFromComponent(networkClient);
                return networkClient;
            }
            case 11: {
                var enforcementController = this.component.alternateDispatcher();
                ApiHelpers.checkNotNullFromComponent(enforcementController);
                return enforcementController;
            }
            case 12: {
                var analyticsTracker = this.component.analytics();
                ApiHelpers.checkNotNullFromComponent(analyticsTracker);
                return analyticsTracker;
            }
            case 13: {
                var cacheValidator = ((AppComponentImpl) this.component).cacheValidatorProvider.get();
                ApiHelpers.checkNotNullFromComponent(cacheValidator);
                return cacheValidator;
            }
            case 14: {
                var accountManager = this.component.appConfig();
                ApiHelpers.checkNotNullFromComponent(accountManager);
                return accountManager;
            }
            case 15: {
                var viewEffect = ((AppComponentImpl) this.component).boundInstance;
                return viewEffect;
            }
            case 16: {
                return this.component.defaultScope();
            }
            case 17: {
                var complianceScanner = this.component.dispatcher();
                ApiHelpers.checkNotNullFromComponent(complianceScanner);
                return complianceScanner;
            }
            case 18: {
                return this.component.environment();
            }
            case 19: {
                var offerValidator = this.component.offerValidator();
                ApiHelpers.checkNotNullFromComponent(offerValidator);
                return offerValidator;
            }
            case 20: {
                return this.component.mainScope();
            }
            case 21: {
                var clock = ((AppComponentImpl) this.component).dispatcherProvider.get();
                ApiHelpers.checkNotNullFromComponent(clock);
                return clock;
            }
            case 22: {
                var eventApi = this.component.apiClient();
                ApiHelpers.checkNotNullFromComponent(eventApi);
                return eventApi;
            }
            case 23: {
                var dispatcher2 = this.component.alternateDispatcher();
                ApiHelpers.checkNotNullFromComponent(dispatcher2);
                return dispatcher2;
            }
            case 24: {
                var playerSurface = ((AppComponentImpl) this.component).boundInstance;
                return playerSurface;
            }
            case 25: {
                var preferences = ((AppComponentImpl) this.component).preferencesProvider.get();
                ApiHelpers.checkNotNullFromComponent(preferences);
                // The cast runs after the null check, so a value that is not SharedPreferences
                // throws ClassCastException here.
                return (SharedPreferences) preferences;
            }
            case 26: {
                var renderer = ((AppComponentImpl) this.component).boundInstance;
                return renderer;
            }
            case 27: {
                var requestQueue = ((AppComponentImpl) this.component).requestQueueProvider.get();
                ApiHelpers.checkNotNullFromComponent(requestQueue);
                return requestQueue;
            }
            case 28: {
                return this.component.environment();
            }
            // Any index outside 0–28, negative ones included, lands here and yields boundInstance
            // instead of failing.
            default: {
                var renderer2 = ((AppComponentImpl) this.component).boundInstance;
                return renderer2;
            }
        }
    }
}
