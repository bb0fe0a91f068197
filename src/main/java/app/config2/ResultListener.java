/*
 * Callback told when a task starts, when it finishes and what results it yields.
 */
package app.config2;

import java.util.ArrayList;

public interface ResultListener {

    void onStart2();

    void onFinish();

    void onResults(ArrayList task);
}
