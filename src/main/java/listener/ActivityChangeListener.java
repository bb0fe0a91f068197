/*
 * Matches events by name: for "property-change-on-pause" or "property-change-on-resume" it casts
 * the new value to Activity, and it ignores every other name. A non-Activity value throws
 * ClassCastException.
 */
package listener;

import android.app.Activity;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class ActivityChangeListener implements PropertyChangeListener {

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        if (!propertyName.equals("property-change-on-pause")) {
            if (propertyName.equals("property-change-on-resume")) {
                Activity newValue = (Activity) event.getNewValue();
            }
        } else {
            Activity newValue = (Activity) event.getNewValue();
        }
    }
}
