package com.ixtenix.talkingfriends.view.puzzle.progress

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.quavivel.MaskPieceView
import app.quavivel.PuzzlePieceView
import app.items.UnlockDatabaseHelper
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus.UnlockStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A returning player whose saved progress has the three tasks done (whistle time, candle game, snack game)
 * comes back: as the game starts, the progress puzzle advances (the first eight pieces come as a gift, the tasks
 * unlock the ninth), the completed first puzzle, drawn from its picture in the assets, unlocks the next item (the catalogue's first,
 * candleSparkling), stored in the unlock database beside its 17 seed rows (16 snacks, 1 candle), the tasks start anew and the puzzle screen
 * shows. The player taps the completed puzzle's play button: the drag puzzle opens on that picture with its pieces to
 * drag and the board's slots. The player drags a piece onto its slot: the slot is filled, the piece counts as placed
 * and leaves the row, which shows the next four; once all 16 are placed the whole picture shows, then, with no other
 * puzzle unlocked, the drag puzzle closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PuzzleUnlockJobTest {
    @Test
    fun doneTasksUnlockAPuzzleAndAnItem() {
        RuntimeEnvironment.getApplication().baseContext.getSharedPreferences("userProgress", Context.MODE_PRIVATE).edit()
            .putLong("totalShoweringTimeMs", 7000L).putInt("zalriRelProgress", 100).putInt("snackingGameProgress", 100)
            .commit()
        val main = GameJobs.reachGame()
        val puzzles = main.puzzleManager
        assertTrue("the puzzle screen shows", GameJobs.stepUntil(main, 10) { puzzles.puzzleView?.isAttachedToWindow == true })

        val progress = main.userProgress
        assertTrue("the tasks start anew", !progress.isSnackingGameComplete() && !progress.isZalriRelComplete() && !progress.isShoweringComplete())
        assertEquals("the first puzzle's nine pieces", 9, puzzles.numOfAllUnlockedPuzzlePieces())
        val first = puzzles.puzzlesStatus.first
        assertEquals("the first puzzle is complete", UnlockStatus.UNLOCKED, first.unlockStatus)
        assertEquals("its picture", "puzzles/1/1.jpg", first.pathToPuzzlePicture)
        val unlocker = main.itemUnlocker!!
        val db = unlocker.dbHelper as UnlockDatabaseHelper
        val stored = db.readableDatabase.rawQuery("SELECT (SELECT COUNT(*) FROM UNLOCKED_SNACKS) + (SELECT COUNT(*) FROM UNLOCKED_CANDLES)", null)
            .use { it.moveToFirst(); it.getInt(0) }
        assertEquals("the completed puzzle's item is stored", 18, stored)
        val candles = db.readableDatabase.rawQuery("SELECT CANDLE_NAME FROM UNLOCKED_CANDLES", null)
            .use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        assertEquals("the item is the catalogue's first, beside the seed candle", listOf("candleNormal", "candleSparkling"), candles)
        assertNotNull("the item's popup is prepared", unlocker.itemPopup)

        // The completed puzzle's page: once its unlock animation has played, its play button opens the drag puzzle.
        val play = { puzzles.puzzleView.currentlyShownPuzzleView?.playButton }
        assertTrue("the play button shows", GameJobs.stepUntil(main, 10) { play()?.let { it.visibility == View.VISIBLE && it.isEnabled } == true })
        GameJobs.tap(play()!!)
        val drag = puzzles.quaviVelViewHelper
        assertTrue("the drag puzzle shows", GameJobs.stepUntil(main, 10) { drag.puzzleView?.isAttachedToWindow == true })
        val board = drag.puzzleView
        assertEquals("on the completed puzzle's picture", "puzzles/1/1.jpg", board.pathToPuzzleBitmap)
        assertEquals("its 16 pieces to drag", 16, board.pieceLayout.childCount)
        assertEquals("the board's 16 slots", 16, board.pieceAdapter.count)

        // Once the board is sized to its picture, the player drags a piece of the row onto its slot.
        assertTrue("the board is ready", GameJobs.stepUntil(main, 10) { !board.initialized && board.pieceGridView.childCount == 16 })
        val slot = place(main, board)
        assertTrue("the piece is placed", !slot.empty && board.numOfPuzzlePiecesCompleted == 1 && board.pieceLayout.childCount == 15)
        assertEquals("the row shows the next four", 4, GameJobs.views(board.pieceLayout).count { it is MaskPieceView && it.isShown })
        repeat(15) { place(main, board) }
        assertTrue("the puzzle is complete: its whole picture shows", board.numOfPuzzlePiecesCompleted == 16 && board.hintView.isShown)
        assertTrue("with no other puzzle unlocked, the pages come back", GameJobs.stepUntil(main, 10) { drag.puzzleView == null })
    }

    /**
     * Presses on the row's first shown piece, moves and lets go where the piece, drawn the drag's lift above the
     * finger, covers its slot (the slot of its cell); gives the slot.
     */
    private fun place(main: Main, board: QuaviVelView): PuzzlePieceView {
        GameJobs.stepUntil(main, 2) { !board.pieceLayout.isLayoutRequested }
        val piece = GameJobs.views(board.pieceLayout).first { it is MaskPieceView && it.isShown } as MaskPieceView
        val slot = GameJobs.views(board.pieceGridView).first { it is PuzzlePieceView && it.cellNumber == piece.cellNumber } as PuzzlePieceView
        val (x, y) = centre(piece)
        val (slotX, slotY) = centre(slot)
        val lift = board.puzzleHelper.dragSlop
        for ((action, atX, atY) in listOf(Triple(MotionEvent.ACTION_DOWN, x, y), Triple(MotionEvent.ACTION_MOVE, slotX, slotY + lift), Triple(MotionEvent.ACTION_UP, slotX, slotY + lift))) {
            val time = SystemClock.uptimeMillis()
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, atX, atY, 0))
        }
        return slot
    }

    private fun centre(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }.let { listOf(it[0] + view.width / 2f, it[1] + view.height / 2f) }
}
