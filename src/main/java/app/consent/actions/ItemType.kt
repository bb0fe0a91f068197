package app.consent.actions

/** The row kinds of the options list, each with its view type and row layout. */
enum class ItemType(val viewType: Int, val layoutRes: Int) {
    Selectable(0, R.layout.selectable_item),
    Checkbox(1, R.layout.image_item),
    LinkButton(2, R.layout.button_item),
    StylizedButton(3, R.layout.drawable_item),
}
