/*
 * Builds a game banner in Compose: a full-width strip of tappable game icons, a notice label laid
 * over its top-start area, and a narrow image pinned to the top end. GameBanner stacks these three
 * layers in one Box and passes the action handler's custom method down as the click callback for
 * every icon. GameIconRow measures its own width after layout, subtracts the left display cutout,
 * and turns on endless scrolling only when the data allows it and that width cannot fit every icon
 * cell. Each cell is an AnimatedActionButton that runs its SwitchAction at once and plays a short
 * shrink-and-restore scale animation.
 */
@file:JvmName("GameComposables")

package app.gameicon

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.melvitia.MelviTiaData
import app.melvitia.GameIcon
import app.bridge.MultiActionLambda
import app.compose.image.SingletonAsyncImage
import app.lazy.InfiniteCarousel
import app.mraid.MraidActionHandler
import app.theme.gameNoticeTextSize
import ellaro.screen.SwitchAction
import kotlinx.coroutines.launch

/**
 * Box draws its children in order, so the notice column and the end image are painted over the
 * icon row.
 */
@Composable
fun GameBanner(
    data: MelviTiaData,
    actionHandler: MraidActionHandler,
    config: MultiActionLambda,
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The bound reference actionHandler::custom serves as the (GameIcon) -> Unit callback, so
        // a tap passes the tapped icon to the handler.
        GameIconRow(data = data, onGameIconClick = actionHandler::custom, config = config)
        // With no alignment given, the Column sits at the top-start corner, moved down by nineDp;
        // the end padding keeps it clear of the row's right edge.
        Column(
            modifier = Modifier
                .offset(y = dimensionResource(R.dimen.nineDp))
                .padding(end = dimensionResource(R.dimen.sixteenDp))
        ) {
            GameNoticeRow()
        }
        // Only the end-side cutout inset is applied here, so the image moves off a notch on that
        // side while staying aligned to the top end.
        Box(
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.displayCutout.only(WindowInsetsSides.End)
                )
                .align(Alignment.TopEnd)
        ) {
            // The width is fixed and FillWidth scales the height to keep the image's aspect ratio,
            // which wrapContentHeight then adopts.
            Image(
                painter = painterResource(R.drawable.game_banner),
                contentDescription = null,
                modifier = Modifier.width(dimensionResource(R.dimen.sixteenDp)).wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * marginStart is added inside the pill background, before the flame icon, so it widens the pill
 * rather than moving it.
 */
@Composable
fun GameNoticeRow(
    marginStart: Dp = 0.dp,
) {
    val context = LocalContext.current
    // remember has no keys, so the drawable is loaded once and reused for as long as this call
    // stays in the composition; the !! turns a null result into an exception.
    val background: Drawable = remember {
        ContextCompat.getDrawable(context, R.drawable.background_game_notice_row)!!
    }
    val end: String = stringResource(R.string.gameIcon)
    val paddingVertical1: Modifier = Modifier
        .wrapContentSize()
        .drawBehind {
            // Bounds are reset on every draw to the current size. Because drawBehind comes before
            // the padding and cutout modifiers, the drawable stretches under the padding and under
            // the start cutout inset too.
            background.setBounds(0, 0, size.width.toInt(), size.height.toInt())
            drawIntoCanvas { background.draw(it.nativeCanvas) }
        }
        .padding(
            horizontal = dimensionResource(R.dimen.eightDp),
            vertical = dimensionResource(R.dimen.threeDp)
        )
        .windowInsetsPadding(
            WindowInsets.displayCutout.only(WindowInsetsSides.Start)
        )
    // The cutout inset is applied last, inside the background, so the pill reaches under a
    // start-side notch while the icon and text stay out of it.
    Box(
        modifier = paddingVertical1
    ) {
        val paddingHorizontal1: Modifier = Modifier
            .align(Alignment.Center)
            .wrapContentSize()
            .padding(start = marginStart)
        Row(
            modifier = paddingHorizontal1,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified leaves the drawable's own colors untinted.
            Icon(
                painter = painterResource(R.drawable.flame),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.gameNoticeIconSize)),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.size(dimensionResource(R.dimen.gameNoticeSpacing)))
            // Outlined text drawn below the filled text of the same string
            Box(
                contentAlignment = Alignment.Center
            ) {
                // The stroke width is in pixels and is centered on the glyph outline, so about
                // half of it shows outside the letters; the rounded joins avoid sharp spikes at
                // corners.
                Text(
                    text = end,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(
                        color = colorResource(R.color.textYellow),
                        fontSize = gameNoticeTextSize,
                        drawStyle = Stroke(
                            width = 6.0f,
                            join = StrokeJoin.Round
                        )
                    )
                )
                // Both Text calls share the same string, weight and size and are centered in the
                // same Box, so this fill lies exactly over the stroke and hides its inner half.
                Text(
                    text = end,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(
                        color = colorResource(R.color.glareWhite),
                        fontSize = gameNoticeTextSize
                    )
                )
            }
        }
    }
}

/**
 * The game icon list
 */
@Composable
fun GameIconRow(
    data: MelviTiaData,
    onGameIconClick: (GameIcon) -> Unit,
    config: MultiActionLambda,
) {
    // Holds the measured usable width in dp, not a count. A value of 0.dp means no measurement has
    // arrived yet.
    val oldGameIconsCount: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // LayoutDirection.Ltr makes this always read the physical left cutout, in pixels converted to
    // dp.
    val toDp: Dp = with(density) {
        WindowInsets.displayCutout.getLeft(density, LayoutDirection.Ltr).toDp()
    }
    // onSizeChanged comes after padding that is vertical only, so it reports the full row width.
    // For example, a 400dp row with a 24dp left cutout stores 376dp. Writing to the state causes a
    // recomposition, so the first pass sees 0.dp.
    val numberOfGames: Modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(colorResource(R.color.millstoneGrey))
        .padding(
            top = dimensionResource(R.dimen.twelveDp),
            bottom = dimensionResource(R.dimen.sixFivePointFiveDp)
        )
        .onSizeChanged { size ->
            oldGameIconsCount.value = with(density) { size.width.toDp() } - toDp
        }
    Box(
        modifier = numberOfGames
    ) {
        // Scrolling is only endless when the measured width cannot hold every icon
        val iconsOverflow: Boolean = oldGameIconsCount.value != 0.dp &&
            oldGameIconsCount.value < dimensionResource(R.dimen.scrollerHeight) * data.gameIcons.size
        // The first argument is true only when the data flag is set and the icons overflow. For
        // example, with a 376dp width, an 80dp cell and 5 icons, 376 < 400 gives true. Before the
        // first measurement it is always false.
        InfiniteCarousel(
            data.isEndlessScrollerEnabled && iconsOverflow,
            data.gameIcons,
            { gameIcon: GameIcon ->
                AnimatedActionButton(
                    transparentIcon = gameIcon.iconUrl,
                    purpleButtonIcon = gameIcon.appId,
                    switchAction = SwitchAction(9, onGameIconClick, gameIcon)
                )
            },
            config
        )
    }
}

/**
 * Draws one square cell of scrollerHeight size: a purple shadow, a background fill and the async
 * image, all clipped to one rounded shape and framed by a white border.
 */
@Composable
fun AnimatedActionButton(
    transparentIcon: String,
    purpleButtonIcon: String,
    switchAction: SwitchAction,
) {
    val cornerRadius: Dp = dimensionResource(R.dimen.coinsShopTableCornerRadius)
    val coroutineScope = rememberCoroutineScope()
    val shape = RoundedCornerShape(cornerRadius)
    val marginIconMovingLeft = remember { MutableInteractionSource() }
    val lerpMarginsIcons: Color = colorResource(R.color.deepPurple)
    // The scale starts at 1, and graphicsLayer applies it only when drawing, so the cell's layout
    // size and its neighbours never move.
    val scale = remember { Animatable(1.0f) }
    Box(
        modifier = Modifier.size(dimensionResource(R.dimen.scrollerHeight))
    ) {
        // clickable comes before padding, so the whole cell is tappable; the border comes after
        // the padding, so it is drawn around the inset area. A null indication removes the ripple.
        val buttonModifier: Modifier = Modifier
            .size(dimensionResource(R.dimen.scrollerHeight))
            .graphicsLayer(scaleX = scale.value, scaleY = scale.value)
            .clickable(
                interactionSource = marginIconMovingLeft,
                indication = null
            ) {
                // The two animateTo calls run one after another. A new tap starts a new animateTo
                // that cancels the running one, so that coroutine ends before it restores the
                // scale and the new one completes the shrink and restore.
                coroutineScope.launch {
                    scale.animateTo(0.9f)
                    scale.animateTo(1.0f)
                }
                // The action runs immediately, without waiting for the animation to finish.
                switchAction()
            }
            .padding(dimensionResource(R.dimen.lctIconTopMarginShort))
            .border(dimensionResource(R.dimen.divider), colorResource(R.color.glareWhite), shape)
        Box(
            modifier = buttonModifier,
            contentAlignment = Alignment.TopCenter
        ) {
            // The shadow has the same size as the background but is moved down by
            // gameIconShadowOffset. It is drawn first and nothing clips the outer box, so a purple
            // strip shows beneath the next layer.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .offset(y = dimensionResource(R.dimen.gameIconShadowOffset))
                    .clip(shape)
                    .background(lerpMarginsIcons)
            )
            // This fill covers the shadow everywhere except the offset strip along the bottom.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape)
                    .background(colorResource(R.color.gameIconBackground))
            )
            // The image is drawn on top, clipped to the same rounded shape, and receives the icon
            // URL and the app id.
            SingletonAsyncImage(
                Modifier.matchParentSize().clip(shape),
                transparentIcon,
                purpleButtonIcon,
                null
            )
        }
    }
}
