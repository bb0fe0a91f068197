/*
 * Single-method callback that receives one boolean through onChanged.
 */
package app.navigation2;

public interface ValueCallback2 {
        void onChanged(boolean value);

}
