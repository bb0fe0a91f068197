/*
 * A cancellation exception bound to the job it concerns, with value equality over message, job and
 * cause.
 */
package app.coroutine

import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

public class JobCancelledException(
    message: String?,
    cause: Throwable?,
    @Transient @JvmField val job: Job
) : CancellationException(message), CopyableThrowable<JobCancelledException> {
    init {
        if (cause != null) initCause(cause)
    }

    /**
     * Returning null tells the coroutine machinery not to make a copy of this exception.
     */
    override fun createCopy(): JobCancelledException? = null

    override fun equals(other: Any?): Boolean =
        other === this ||
            other is JobCancelledException &&
            other.message == message &&
            other.job == job &&
            other.cause == cause

    /**
     * Leaves the stack trace empty, so creating the exception records no frames.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    /**
     * Uses the same three fields as equals, so equal exceptions hash alike.
     */
    override fun hashCode(): Int {
        var result = (message?.hashCode() ?: 0).toInt()
        result = (31 * result + job.hashCode()).toInt()
        result = (31 * result + (cause?.hashCode() ?: 0)).toInt()
        return result
    }

    override fun toString(): String = super.toString() + "; job=" + job
}
