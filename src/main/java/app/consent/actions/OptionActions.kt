package app.consent.actions

/*
 * The options screen's items under the names the banner builds them with. Each action is the click
 * listener that dispatches the same state with the same arguments.
 */
typealias OpenEulaAction = LegalTermsOnClickListener
typealias OpenPrivacyPolicyAction = PrivacyPolicyOnClickListener
typealias OpenSettingsAction = SettingsOnClickListener
typealias OpenHelpAction = HelpAndSupportOnClickListener
typealias OpenGdprAction = ChildSafeOnClickListener
typealias OpenPrivoAction = PrivoOnClickListener
typealias OpenAboutAction = HowToPlayOnClickListener
typealias OpenDebugAction = TestingToolsOnClickListener
typealias OpenChinaSdkListAction = ThirdPartyShareListOnClickListener
typealias OpenChinaPersonalInfoAction = PersonalInformationListOnClickListener
typealias ListenLongAction = ListenLongerOnClickListener

/** The options screen's rows: a plain button, a button with an image, and a toggle. */
object OptionItem {
    fun Button(id: Int, text: String, action: ItemClickCallback, sortingOrder: Int) =
        ListItem.LinkButtonItem(id, text, action, sortingOrder)

    fun IconButton(id: Int, text: String, action: ItemClickCallback, sortingOrder: Int, imageRes: Int) =
        ListItem.StylizedButtonItem(id, text, action, sortingOrder, imageRes)

    fun Toggle(id: Int, text: String, action: ItemClickCallback, sortingOrder: Int, checked: Boolean) =
        ListItem.CheckboxItem(id, text, action, sortingOrder, checked)
}
