package orientation

import androidx.fragment.app.FragmentActivity
import app.json.io.XmlElementReader

/** Requests the orientation the manifest gives the activity; true when it changed. */
fun FragmentActivity.applyManifestOrientation(): Boolean = with(XmlElementReader) { applyManifestOrientation() }
