/*
 * Runs the compliance and sign-in steps that follow startup, as an extension on
 * AuthSessionManager. It first drains the sign-in flow and forces manual sign-in if Telemetry
 * requires it. When needsAgeCheck is set, it passes the birth year on, drives the anti-addiction
 * handler, and suspends while the user is blocked. It then completes initDeferred, starts the
 * heartbeat and tears down the permissions request. It ends by running the session's welcome flow
 * and calling onFinish.
 */
package app.login.flow

import app.auth.Telemetry
import app.bridge.MultiActionLambda
import app.continuation.DelegatingStartupHandler
import app.init.AdClientIndexMap as SwitchSupplier
import app.json.io.ApiHelpers
import app.lifecycle2.SynchronizedListUtils.removeSynchronized as unregisterListener
import app.navigation.results.NavigationHostController
import ellaro.screen.EmitDispatcher
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.takeWhile

internal suspend fun AuthSessionManager.antiAddictionCheck(
    onFinish: SwitchSupplier,
    errorCallback: MultiActionLambda
) {

    // collect suspends until the upstream flow completes. flowOn moves only the upstream work to
    // signInFlow.dispatcher, so nothing below starts before then.
    signInFlow.requestSignInFlowAsImpl().flowOn(signInFlow.dispatcher).collect(
        EmitDispatcher(
            errorCallback,
            5
        )
    )
    if (Telemetry.requiresSignIn()) {
        // Suspends until ManualSignInListener resumes it, or returns at once if already signed in.
        manualSignIn()
    }
    if (needsAgeCheck) {
        ApiHelpers.log("Passing user birth year to compliance")
        // A null birth year skips the compliance call silently.
        Telemetry.getBirthYear(activity.applicationContext)?.let { year ->
            compliance.setVolume(year)
        }

        ApiHelpers.log("AAS - verify user")
        DelegatingStartupHandler.instance.start(activity)

        ApiHelpers.log("AAS - check device local time")
        // The comparison is true only for a non-null result whose value is false; null or true
        // skips attach.
        if (DelegatingStartupHandler.instance.isEnabled()?.value == false) {
            DelegatingStartupHandler.instance.attach(activity)
        }
        ApiHelpers.log("AAS - check if user is blocked from playing")
        // takeWhile stops at the first false emission, so collect returns once the user is no
        // longer blocked. A null cache skips the wait entirely.
        DelegatingStartupHandler.instance.getDelegateCache()?.takeWhile { blocked ->
            blocked
        }?.collect(
            EmitDispatcher(
                this,
                6
            )
        )
        if (DelegatingStartupHandler.instance.isEnabled()?.value == false) {
            ApiHelpers.log("AAS - show playable dialog for minors, and wait for user confirm.")
            DelegatingStartupHandler.instance.resume(activity)
        }
        // Releases reportSignedInEvent, which awaits this only when needsAgeCheck is set; the two
        // conditions match.
        initDeferred.complete(Unit)

        ApiHelpers.log("Enable heartbeat")
        heartbeat.started = true

        heartbeat.startHeartbeat()

        // Tear down the external permissions request; it may only be released once
        with(externalPermissionsRequest) {
            // released is set only after every teardown step, so an exception partway leaves it
            // false.
            check(!released)
            lifecycleOwner.lifecycle.removeObserver(this)
            // The cast throws ClassCastException if navigator is another type.
            unregisterListener((navigator as NavigationHostController).resultHolder.listeners, this)
            requestPermissionLauncher.unregister()
            released = true
        }
    }

    // A null session skips the welcome flow, but onFinish still runs.
    session?.let {
        it.runWelcomeFlow(skipLongClickRequirement = false)
        it.hotStart = true
    }
    ApiHelpers.log("onFinish() completed")
    onFinish()
}
