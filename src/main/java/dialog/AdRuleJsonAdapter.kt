package dialog

/** The dialog close listener under the name that the listeners by kind implement. */
typealias AdRuleJsonAdapter = DialogCloseListener
