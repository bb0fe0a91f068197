/*
 * Single-method callback interface; implementers act in onSessionEnd.
 */
package app.session2;

public interface SessionEndListener {
    
    void onSessionEnd();
}
