package app.bindings

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The sharing overlay's panel: its title, the content (share buttons, hidden while a clip is
 * exported), the export row and the cancel button. The two lists after buttonList are in the
 * layout but nothing reads them.
 */
class ProgressPanel(
    @JvmField val container: RelativeLayout,
    @JvmField val titleText: TextView,
    @JvmField val contentPanel: LinearLayout,
    @JvmField val buttonList: LinearLayout,
    promoList: LinearLayout,
    @JvmField val scrollView: ScrollView,
    footer: LinearLayout,
    @JvmField val row: ProgressRow,
    @JvmField val cancelButton: TextView,
)
