package app.views

import android.view.LayoutInflater
import android.view.View

/** The inflater of this view's context. */
fun View.layoutInflaterOf(): LayoutInflater = LayoutInflater.from(context)
