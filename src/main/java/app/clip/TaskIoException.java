/*
 * Checked IOException subtype that adds no fields or constructors.
 */
package app.clip;

import java.io.IOException;

public final class TaskIoException extends IOException {
}
