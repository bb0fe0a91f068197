package app.consent.actions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.banner2.ObstructionsAccess
import app.compliance.scanner.EnvironmentInfo2
import app.launch.AppHelper
import app.lifecycle2.UtilsHolder
import app.preferences.AppPreferences
import app.services2.ComponentHolder
import app.state.BannerLocation
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.R
import databinding.GameOptionsViewBinding
import databinding.MenuContentBinding
import databinding.WebViewContentBinding
import org.slf4j.LoggerFactory
import ui.state.StateMachine

/**
 * The class is open so that a subclass can provide its own adapter and item decoration.
 * onAttachedToWindow is final, so the inset handling stays fixed.
 */
open class GameOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs) {
    /**
     * This receives the exit and back events. While it is null, both buttons do nothing.
     */
    var uiStateManager: StateMachine? = null
    /**
     * showOptions sets this the first time it inflates the list layout. ScrollToItemObserver reads
     * it to find the RecyclerView.
     */
    var menuContentBinding: MenuContentBinding? = null
    /**
     * When this is non-null, showOptions stops and destroys its WebView and then clears it before
     * showing the list.
     */
    var webViewContentBinding: WebViewContentBinding? = null

    val logger = LoggerFactory.getLogger("GameOptionsView")

    /**
     * Each assignment is passed to submitList, so the adapter diffs the new items against the
     * previous ones.
     */
    var settings = emptyList<ListItem>()
        set(value) {
            field = value
            gameOptionsAdapter.submitList(field)
        }

    /**
     * This is declared before the init block, and property initializers and init blocks run in
     * declaration order. That guarantees the binding exists before the init block reads it.
     */
    val binding = bindChildViews()

    open val gameOptionsAdapter: GameOptionsAdapter = GameOptionsAdapter(GameOptionsDiffCallback)

    val closeButton: View
        get() = binding.closeButton

    init {
        // The view fills its parent in both directions, so the modal covers everything beneath it.
        layoutParams = ConstraintLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        setBackgroundColor(
            ResourcesCompat.getColor(resources, R.color.tuio_modal_background, null)
        )

        binding.closeButton.setOnClickListener {
            logger.d("Clicked close game options")
            uiStateManager?.sendSession(UIEvent.UI_GAME_OPTIONS_EXIT)
        }

        binding.backButton.setOnClickListener {
            logger.d("Clicked back game options")
            uiStateManager?.sendSession(UIEvent.UI_GAME_OPTIONS_BACK)
        }

        // A non-empty stored "uH" preference wins. A null or empty value falls back to the UID
        // provider, which needs getEnvInfo to return an EnvironmentInfo2.
        val uidToDisplay = AppPreferences.sharedPreferences.getString("uH", null)
            .takeIf { it.isNullOrEmpty().not() }
            ?: (ComponentHolder.getEnvInfo() as EnvironmentInfo2).uidProvider.getUid()
        binding.uidText.text = uidToDisplay

        // Keeps clicks from reaching the views underneath
        binding.footerText.setOnClickListener { }

        // Outside release builds, a long press copies the displayed UID to the clipboard and shows
        // a toast. Returning true consumes the long press.
        if (ComponentHolder.getEnvInfo().buildType != AppBuildType.RELEASE) {
            binding.uidText.setOnLongClickListener { view ->
                val clip = android.content.ClipData.newPlainText("UID", uidToDisplay)
                val clipboard =
                    context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                clipboard.setPrimaryClip(clip)
                AppHelper.makeToast("UID \'$uidToDisplay\' COPIED!", android.widget.Toast.LENGTH_LONG)
                true
            }
        }

        // Keeps clicks from reaching the views underneath
        binding.clickableContainer.setOnClickListener { }

        // getText keeps any styling in the string resources, including URLSpans. The span loop
        // below depends on this to find the footer links.
        val companyText = context.getText(R.string.game_options_company_text)
        val yearRangeText = context.getText(R.string.description_footer_ip_reference_year_range)
        val allRightsReservedText =
            context.getText(R.string.description_footer_ip_reference_all_rights_reserved)
        val beianNumberText = context.getText(R.string.description_footer_ip_reference)
        val beianLinkText = context.getText(R.string.description_footer_beian_link_text)

        val spannableString = SpannableStringBuilder()
        if (UtilsHolder.isChinaGeneral(context)) {
            spannableString.apply {
                append(beianNumberText)
                append(beianLinkText)
                append("\n")
            }
        }

        // With company text "C", the line reads "© C - <years> <rights>". With empty company text,
        // the "C - " part is left out.
        spannableString.apply {
            append("\u00A9 ")
            // The company text may be empty
            if (companyText.isNotEmpty()) {
                append(companyText)
                append(" - ")
            }
            append(yearRangeText)
            append(" ")
            append(allRightsReservedText)
        }

        // Each URLSpan is replaced by a GameOptionsLinkSpan over the same range with the same
        // flags. The original span is always removed. Outside China every link stays clickable. In
        // China, a link whose URL lacks "beian" is left as plain text.
        spannableString.getSpans(0, spannableString.length, URLSpan::class.java).forEach {
            val start = spannableString.getSpanStart(it)
            val end = spannableString.getSpanEnd(it)
            val flags = spannableString.getSpanFlags(it)
            val linkSpan = GameOptionsLinkSpan(this, it)

            // In China only the beian link stays clickable
            if (UtilsHolder.isChinaGeneral(context)) {
                if (it.url.contains("beian")) {
                    spannableString.setSpan(linkSpan, start, end, flags)
                }
            } else {
                spannableString.setSpan(linkSpan, start, end, flags)
            }
            spannableString.removeSpan(it)
        }

        // LinkMovementMethod is required for taps on the text to reach its ClickableSpans.
        with(binding.footerText) {
            text = spannableString
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindChildViews(): GameOptionsViewBinding {
        // Inflating with this view as root attaches the layout directly to it. The binding is then
        // made from the returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.game_options_view, this)

        return GameOptionsViewBinding.bind(view)
    }

    /**
     * The safe-area top is read once per call, not observed. With top inset 24 and banner height
     * 50, a TOP banner pads linkContainer by 74. A BOTTOM banner pads linkContainer by 24 and sets
     * paddingContainer's bottom to game_options_padding plus 50. That bottom value is recomputed
     * from the dimension on each call, not added to the existing padding.
     */
    fun onBannerHeightChange(bannerHeight: Int, bannerLocation: BannerLocation = BannerLocation.TOP) {
        val rawTopInset = ObstructionsAccess.forActivity(GingersBirthdayApplication.mainActivity)
            .safeAreaFlow.value.top
        val topInset = if (bannerLocation == BannerLocation.TOP) rawTopInset + bannerHeight else rawTopInset

        AppHelper.setPaddingTop(binding.linkContainer, topInset)
        if (bannerLocation == BannerLocation.BOTTOM) {
            val topPadding = binding.paddingContainer.paddingTop
            val leftPadding = binding.paddingContainer.paddingLeft
            val rightPadding = binding.paddingContainer.paddingRight
            val bottomPadding = resources.getDimensionPixelSize(R.dimen.game_options_padding) + bannerHeight

            binding.paddingContainer.setPadding(
                leftPadding, topPadding, rightPadding, bottomPadding
            )
        }
    }

    /** A list with one row marked as chosen, scrolled to that row (none for -1). */
    fun showSelectableOptions(options: List<ListItem>, selectedPosition: Int) = showOptions(options, selectedPosition)

    /** Moves the content clear of the banner, as the options banner reports its height. */
    fun updateBannerHeight(bannerHeight: Int, bannerLocation: BannerLocation) = onBannerHeightChange(bannerHeight, bannerLocation)

    fun setTitle(@StringRes titleId: Int) {
        binding.titleText.setText(titleId)
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE. Disabling the button also
     * stops it from taking clicks.
     */
    fun setBackButtonVisible(visible: Boolean) {
        binding.backButton.apply {
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
            isEnabled = visible
        }
    }

    /**
     * The order of steps matters. Web content is destroyed first. The scroll observer is
     * registered before the items are submitted, so it sees their insertion. The list layout is
     * built only once. settings is assigned last.
     */
    fun showOptions(options: List<ListItem>, scrollToItemPosition: Int? = null) {
        webViewContentBinding?.let {
            with(it.webView) {
                stopLoading()
                destroy()
            }

            webViewContentBinding = null
        }

        // A null or negative position registers no observer, so -1 means no scrolling.
        scrollToItemPosition?.let {
            if (it >= 0) gameOptionsAdapter.registerAdapterDataObserver(
                ScrollToItemObserver(this, it)
            )
        }

        // On later calls the existing list is reused. The container is emptied, and the decoration
        // is added, only when the list is first built.
        if (menuContentBinding == null) {
            val contentBinding = MenuContentBinding.bind(
                AppHelper.layoutInflaterOf(this).inflate(R.layout.menu_content, null, false)
            )

            binding.container.removeAllViews()
            binding.container.addView(contentBinding.root)
            contentBinding.recyclerView.adapter = gameOptionsAdapter
            itemDecoration?.let {
                contentBinding.recyclerView.addItemDecoration(it)
            }
            menuContentBinding = contentBinding
        }

        settings = options
    }

    /**
     * This is null in this class. A subclass can return a decoration, which is added once when the
     * list is first built.
     */
    open val itemDecoration: RecyclerView.ItemDecoration?
        get() = null

    /** Safe-area inset currently included in the horizontal margins. */
    private var appliedHorizontalPadding = 0

    /**
     * Only the change in inset since the last attach is applied, so margins include the inset once
     * and are not added again on reattach. For example, a first attach with left 30 and right 0
     * adds 30. A later attach with an inset of 10 adds -20.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ObstructionsAccess.forActivity(GingersBirthdayApplication.mainActivity)
            .safeAreaFlow.value.let { safeArea ->
                val inset = safeArea.left.coerceAtLeast(safeArea.right)
                updateHorizontalPadding(inset - appliedHorizontalPadding)
                appliedHorizontalPadding = inset
            }
    }

    /**
     * The amount is added to the back button's start margin, the close button's end margin, and
     * both container margins. A negative amount shrinks them.
     */
    private fun updateHorizontalPadding(horizontalPadding: Int) {
        binding.backButton.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = this@apply.marginStart + horizontalPadding
            }
        }

        binding.closeButton.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginEnd = this@apply.marginEnd + horizontalPadding
            }
        }

        binding.container.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                marginStart = this@apply.marginStart + horizontalPadding
                marginEnd = this@apply.marginEnd + horizontalPadding
            }
        }
    }

    companion object {
        /** The click that the empty listeners (footer text, clickable container) take, so it does not reach the views below. */
        @JvmStatic
        fun noOpClick(view: View) {
        }
    }
}
