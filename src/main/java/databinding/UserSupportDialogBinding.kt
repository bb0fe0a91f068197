package databinding

/** The user support dialog's views, as the dialog fragment names their binding. */
typealias UserSupportDialogBinding = FelisUserSupportDialogBinding
