package g3;

import android.app.Activity;

/** The plain Activity base of the playable SDK's entry activity. */
public class AdScheduleJsonAdapter extends Activity {
}
