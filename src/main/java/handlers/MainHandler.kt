package handlers

import android.os.Handler
import android.os.Looper

/** A handler on the given looper that runs posted work, such as a task's timeout. */
class MainHandler(looper: Looper) : Handler(looper)
