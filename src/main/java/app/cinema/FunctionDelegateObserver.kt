/*
 * Adapts a one-argument function into a LiveData Observer, and kind picks the concrete type the
 * delegate is cast to. Every method switches on kind the same way. Kinds 1, 3, 5, 6, 7 and 8 all
 * cast to MultiActionLambda, and any kind outside 0 to 10 falls to LoadStateObserver. Equality and
 * hashing go by the delegate, so a collection of observers treats two wrappers around equal
 * functions as the same observer.
 */
package app.cinema

import androidx.lifecycle.Observer
import app.ads10.ActionHandler
import app.bridge.MultiActionLambda
import app.functional.OneArgFunction
import app.calrivo.IxbeNiaConfigListener
import app.remoteconfig.LoadStateObserver
import app.showcase.AdEventCallback
import app.showcase.ShowCaseActionListener
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards changes to a wrapped function; [kind] tells the concrete type of that function. */
class FunctionDelegateObserver(
    private val delegate: OneArgFunction,
    private val kind: Int,
) : Observer<Any?>, FunctionAdapter {

    /** The wrapped function. */
    override fun getFunctionDelegate(): Function<*> =
        when (this.kind) {
            // If the delegate's type does not match its kind, the cast throws ClassCastException.
            // The same holds in every method below.
            0 -> this.delegate as CinemaEventHandler
            1 -> this.delegate as MultiActionLambda
            2 -> this.delegate as ShowCaseActionListener
            3 -> this.delegate as MultiActionLambda
            4 -> this.delegate as AdEventCallback
            5 -> this.delegate as MultiActionLambda
            6 -> this.delegate as MultiActionLambda
            7 -> this.delegate as MultiActionLambda
            8 -> this.delegate as MultiActionLambda
            9 -> this.delegate as ActionHandler
            10 -> this.delegate as IxbeNiaConfigListener
            else -> this.delegate as LoadStateObserver
        }

    /** Equal to another function-adapting observer that wraps an equal function. */
    override fun equals(other: Any?): Boolean {
        // The other object only has to be both an Observer and a FunctionAdapter, and its kind is
        // never read. For example, a kind 0 wrapper around handler h equals a kind 9 wrapper whose
        // functionDelegate is equal to h.
        return when (this.kind) {
            // The comparison calls the delegate's own equals, so it only matches when the delegate
            // type treats the other function as equal.
            0 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as CinemaEventHandler == other.functionDelegate))
            1 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as MultiActionLambda == other.functionDelegate))
            2 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as ShowCaseActionListener == other.functionDelegate))
            3 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as MultiActionLambda == other.functionDelegate))
            4 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as AdEventCallback == other.functionDelegate))
            5 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as MultiActionLambda == other.functionDelegate))
            6 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as MultiActionLambda == other.functionDelegate))
            7 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as MultiActionLambda == other.functionDelegate))
            8 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as MultiActionLambda == other.functionDelegate))
            9 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as ActionHandler == other.functionDelegate))
            10 -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as IxbeNiaConfigListener == other.functionDelegate))
            else -> other is Observer<*> && (other is FunctionAdapter && (this.delegate as LoadStateObserver == other.functionDelegate))
        }
    }

    /** Hash of the wrapped function. */
    override fun hashCode(): Int = when (this.kind) {
        // The hash is exactly the delegate's hash. This keeps it consistent with equals, since two
        // wrappers around the same delegate hash the same whatever their kinds.
        0 -> (this.delegate as CinemaEventHandler).hashCode()
        1 -> (this.delegate as MultiActionLambda).hashCode()
        2 -> (this.delegate as ShowCaseActionListener).hashCode()
        3 -> (this.delegate as MultiActionLambda).hashCode()
        4 -> (this.delegate as AdEventCallback).hashCode()
        5 -> (this.delegate as MultiActionLambda).hashCode()
        6 -> (this.delegate as MultiActionLambda).hashCode()
        7 -> (this.delegate as MultiActionLambda).hashCode()
        8 -> (this.delegate as MultiActionLambda).hashCode()
        9 -> (this.delegate as ActionHandler).hashCode()
        10 -> (this.delegate as IxbeNiaConfigListener).hashCode()
        else -> (this.delegate as LoadStateObserver).hashCode()
    }

    /** Forwards the value to the wrapped function. */
    override fun onChanged(p1: Any?) {
        // The observed value is passed on unchanged, and whatever the function returns is
        // discarded.
        when (this.kind) {
            // Under kind 0 the value reaches CinemaEventHandler. That handler casts it to Boolean
            // or String depending on its own kind, so a value of the wrong type throws there.
            0 -> (this.delegate as CinemaEventHandler).invoke(p1)

            1 -> (this.delegate as MultiActionLambda).invoke(p1)

            2 -> (this.delegate as ShowCaseActionListener).invoke(p1)

            3 -> (this.delegate as MultiActionLambda).invoke(p1)

            4 -> (this.delegate as AdEventCallback).invoke(p1)

            5 -> (this.delegate as MultiActionLambda).invoke(p1)

            6 -> (this.delegate as MultiActionLambda).invoke(p1)

            7 -> (this.delegate as MultiActionLambda).invoke(p1)

            8 -> (this.delegate as MultiActionLambda).invoke(p1)

            9 -> (this.delegate as ActionHandler).invoke(p1)

            10 -> (this.delegate as IxbeNiaConfigListener).invoke(p1)

            else -> (this.delegate as LoadStateObserver).invoke(p1)
        }
    }
}
