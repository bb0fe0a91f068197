package app.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The size of the notice text over the game icon row. */
val gameNoticeTextSize: TextUnit = 12.sp
