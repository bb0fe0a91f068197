/*
 * Event mutator that sets the severity, overwrites the first error's class and message, then
 * stamps every error with type C, always returning true.
 */
package com.bugsnag.android;

import java.util.List;

public final class I0_2 implements O0_2 {
    public final Severity a;
    public final String b;
    public final String c;


    public I0_2(Severity severity, String errorClass, String errorMessage) {
        this.a = severity;
        this.b = errorClass;
        this.c = errorMessage;

    }

    @Override
    public final boolean a(b0_2 event) {
        e0_2 options = event.b;

        Y0_2 details = options.b;
        // Replaces details with a copy carrying the new severity; the fourth argument is true when
        // the old g and h differ.
        options.b = new Y0_2(details.b, this.a, details.g, details.g != details.h, details.d, details.c);
        List eventsErrors = options.n;

                // With no errors, only the severity changes.
                if (!eventsErrors.isEmpty()) {

                    Y_2 exceptionError = (Y_2)eventsErrors.get(0);
                    String errorClass = this.b;
                    if (errorClass != null) {
                        // A null errorClass keeps the old class and logs a warning instead, while
                        // the message below is set even when null.
                        exceptionError.b.b = errorClass;
                    } else {
                        exceptionError.c.f("Invalid null value supplied to error.errorClass, ignoring");
                    }

                    exceptionError.b.c = this.c;


                    for (Y_2 error : (List<Y_2>) eventsErrors) {
                        ErrorType type = ErrorType.C;
                        if (type != null) {
                            error.b.d = type;
                            continue;
                        }
                        error.getClass();
                        error.c.f("Invalid null value supplied to error.type, ignoring");
                    }

                }

                return true;
    }
}
