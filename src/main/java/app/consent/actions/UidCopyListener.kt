/*
 * On long click, shows a toast and copies the UID from the environment info's uidProvider to the
 * clipboard as labelled plain text. getEnvInfo() must be an EnvironmentInfo2, or the cast throws
 * after the toast has already appeared.
 */
package app.consent.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.compliance.scanner.EnvironmentInfo2
import app.services2.ComponentHolder

class UidCopyListener(private val fragment: GameOptionsView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        Toast.makeText(
            fragment.context,
            "UID Copied to clipboard",
            Toast.LENGTH_LONG
        ).show()
        val systemService = fragment.context.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager
        systemService.setPrimaryClip(
            ClipData.newPlainText(
                "Examplesoft UID",
                (ComponentHolder.getEnvInfo() as EnvironmentInfo2).uidProvider.getUid()
            )
        )
        // Returning true consumes the long click, so the view does not also perform a normal
        // click.
        return true
    }
}
