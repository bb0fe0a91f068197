/*
 * Inflates the text row layout, whose root must itself be a TextView, and wraps it in a
 * LabelBinding inside a BindingViewHolder.
 */
package feed.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import feed.adapter.BindingViewHolder
import feed.adapter.ViewHolderFactory
import bindings.LabelBinding

class TextViewHolderFactory : ViewHolderFactory {
    override fun create(parent: ViewGroup): Any {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
            ?: throw NullPointerException("rootView")
        // The same view is passed as both root and text view. A layout with any other root throws
        // ClassCastException here.
        val textView = view as TextView

        return BindingViewHolder(LabelBinding(textView, textView))
    }
}
