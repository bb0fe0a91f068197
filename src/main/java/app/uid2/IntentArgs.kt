package app.uid2

import android.content.Intent

/** The intent that the user id request activity is asked to launch (its "argIntent" extra), read with the typed API. */
fun Intent.getArgIntent(): Intent? = getParcelableExtra("argIntent", Intent::class.java)
