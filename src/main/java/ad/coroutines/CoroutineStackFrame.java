/*
 * Exposes a coroutine frame's caller frame and its stack trace element.
 */
package ad.coroutines;

public interface CoroutineStackFrame {

   CoroutineStackFrame getCallerFrame();

   StackTraceElement getStackTraceElement();
}
