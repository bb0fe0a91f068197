/*
 * Image view that draws a puzzle either as a mosaic of its active pieces or, once finished, as the
 * whole picture inside a frame. setPuzzlePieces fixes the piece grid and derives the piece size
 * and mask size from it. The active-piece grid, the picture and the overlay and frame resource ids
 * must be set before refreshImage or applyRoundedFrame is called. createPuzzleBitmap draws each
 * active piece shape onto a mask, fills the mask with the picture, centres the result on an
 * overlay-sized bitmap, and may draw the overlay on top. applyRoundedFrame instead draws the full
 * picture, either as a rounded drawable or clipped to a rounded rectangle under the frame image.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress.view;

import puzzledata.PuzzlePiece;

import puzzle.PuzzlePieceTouchListener;
import puzzle.PuzzlePieceClickListener;

import app.billing4.AnalyticsLogger;

import app.state.RoundedDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;

import app.json.io.XmlElementReader;

public class ProgressPuzzlePieceView extends ImageView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Grids indexed [row][column]; activePieces must have the same shape as puzzlePieces, since
     * both are walked with the same indices.
     */
    public PuzzlePiece puzzlePieces[][];
    public boolean activePieces[][];

    public Bitmap puzzlePicture;
    public int puzzleFrameRID;
    public int puzzleOverlayRID;
    public int pieceWidth;
    public int pieceHeight;
    public int puzzleMaskWidth;
    public int puzzleMaskHeight;
    public PuzzlePieceClickListener onPuzzlePieceClick;
    public boolean useFullSize;
    public boolean showOverlay;

    /**
     * Fraction of half the shorter side used as the corner radius: 0.5 on a 200 by 100 mask gives
     * 25.
     */
    public float cornerRadiusInPercent;

    public ProgressPuzzlePieceView(Context context) {
        super(context);
    }

    public ProgressPuzzlePieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 marks the frame and overlay ids as unset, and a negative frame id sends
        // applyRoundedFrame to its rounded-drawable branch. The single-argument constructor skips
        // this, leaving both ids at 0 and showOverlay false.
        puzzleOverlayRID = -1;
        puzzleFrameRID = -1;
        useFullSize = false;
        showOverlay = true;
    }

    public final Bitmap createPuzzleBitmap() {
        // With no usable picture, only the overlay resource is decoded and returned.
        if (puzzlePicture == null || puzzlePicture.getWidth() == 0 || puzzlePicture.getHeight() == 0) {
            return BitmapFactory.decodeResource(getResources(), puzzleOverlayRID, XmlElementReader.createBitmapOptions());
        }
        // The mask is only built when at least one piece is active
        boolean anyPieceActive = false;
        // Scanning stops at the first active piece; with none active, puzzleBitmap stays null and
        // the overlay alone is returned below.
        for (boolean[] row : activePieces) {
            for (boolean active : row) {
                if (active) {
                    anyPieceActive = true;
                    break;
                }
            }
            if (anyPieceActive) {
                break;
            }
        }
        Bitmap puzzleBitmap = null;
        if (anyPieceActive) {
            // The mask covers the whole grid: 3 columns by 4 rows of 100 by 80 pieces gives 300 by
            // 320.
            puzzleBitmap = Bitmap.createBitmap(puzzleMaskWidth, puzzleMaskHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(puzzleBitmap);
            for (int rowIndex = 0; rowIndex < puzzlePieces.length; rowIndex++) {
                for (int columnIndex = 0; columnIndex < puzzlePieces[rowIndex].length; columnIndex++) {
                    PuzzlePiece item = puzzlePieces[rowIndex][columnIndex];
                    if (activePieces[rowIndex][columnIndex]) {
                        BitmapFactory.Options originalOptions = XmlElementReader.createBitmapOptions();
                        originalOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // Each piece image sits at its grid cell, shifted left and up by its crop
                        // ratios times its size. For example, column 2 with pieceWidth 100,
                        // cropRatioB 0.2 and width 100 lands at x 180, so parts overhanging the
                        // cell fall on neighbouring cells.
                        canvas.drawBitmap(
                                BitmapFactory.decodeResource(getResources(), item.resourceId, originalOptions),
                                (float) (columnIndex * pieceWidth) - (float) (item.cropRatioB * item.width),
                                (float) (rowIndex * pieceHeight) - (float) (item.cropRatioA * item.height),
                                null
                        );
                    }
                }
            }
        }
        // puzzleBitmap is null here only when no piece was active.
        if (puzzleBitmap == null) {
            return BitmapFactory.decodeResource(getResources(), puzzleOverlayRID, XmlElementReader.createBitmapOptions());
        }

        Bitmap puzzleImageBitmapFinal;
        Canvas canvas2 = new Canvas(puzzleBitmap);
        final Paint paint = new Paint();
        // SRC_IN keeps the picture only where the mask already has alpha, so cells of inactive
        // pieces stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setFilterBitmap(true);
        canvas2.drawBitmap(puzzlePicture, AnalyticsLogger.createScaleMatrix(puzzlePicture, puzzleBitmap, ScaleType.FIT_CENTER), paint);
        // The result takes the overlay resource's density-scaled size, and the mask is placed on
        // it with ScaleType.CENTER.
        BitmapFactory.Options overlayOptions = XmlElementReader.getDensityScaledOptions(getResources(), puzzleOverlayRID);
        Bitmap puzzleOverlayBitmap = Bitmap.createBitmap(
                overlayOptions.outWidth,
                overlayOptions.outHeight,
                Bitmap.Config.ARGB_8888
        );
        Canvas puzzleOverlayCanvas = new Canvas(puzzleOverlayBitmap);
        puzzleOverlayCanvas.drawBitmap(
                puzzleBitmap,
                AnalyticsLogger.createScaleMatrix(puzzleBitmap, puzzleOverlayBitmap, ScaleType.CENTER),
                null
        );
        // The mask is recycled once copied; only puzzleOverlayBitmap leaves this method.
        puzzleBitmap.recycle();

        // The overlay is drawn on top unless isPlaying is set and showOverlay is false.
        if (!GingersBirthdayApplication.isPlaying || showOverlay) {
            puzzleOverlayCanvas.drawBitmap(
                    BitmapFactory.decodeResource(getResources(), puzzleOverlayRID, XmlElementReader.createBitmapOptions()),
                    0.0f,
                    0.0f,
                    null
            );
        }
        puzzleImageBitmapFinal = puzzleOverlayBitmap;
        return puzzleImageBitmapFinal;
    }

    public final void refreshImage() {
        setImageDrawable(null);
        // A fresh bitmap is built on every call; nothing is cached between refreshes.
        setImageDrawable(new BitmapDrawable(getResources(), createPuzzleBitmap()));
    }

    public final void applyRoundedFrame() {
        setImageDrawable(null);
        BitmapFactory.Options options = XmlElementReader.getDensityScaledOptions(getResources(), puzzleFrameRID);
        // Falls back to a rounded drawable of the whole picture when the frame id is negative or
        // the frame's bounds decode to zero size.
        if (puzzleFrameRID < 0 || options.outWidth <= 0 || options.outHeight <= 0) {
            RoundedDrawable roundedDrawable = new RoundedDrawable(
                    getResources(),
                    puzzlePicture
            );
            // The radius is half the shorter side times cornerRadiusInPercent, so a 400 by 300
            // picture at 0.5 gives 75.
            float cornerRadius = Math.min(roundedDrawable.getIntrinsicWidth(), roundedDrawable.getIntrinsicHeight()) * cornerRadiusInPercent / 2.0f;
            com.bumptech.glide.e.e("cornderRadius must be >= 0", cornerRadius >= 0.0f);
            // The drawable is invalidated only when the radius actually changes.
            if (cornerRadius != roundedDrawable.cornerRadius) {
                roundedDrawable.cornerRadius = cornerRadius;
                roundedDrawable.invalidateSelf();
            }
            setImageDrawable(roundedDrawable);

        } else {
            Bitmap drawableBitmap = Bitmap.createBitmap(
                    options.outWidth,
                    options.outHeight,
                    Bitmap.Config.ARGB_8888
            );
            Canvas canvas = new Canvas(drawableBitmap);
            // The picture goes into a mask-sized rectangle centred in the frame-sized bitmap: a
            // 500 by 500 frame with a 300 by 400 mask gives left 100 and top 50.
            float left = (drawableBitmap.getWidth() - puzzleMaskWidth) / 2.0f;
            float top = (drawableBitmap.getHeight() - puzzleMaskHeight) / 2.0f;
            float cornerRadius = Math.min(puzzleMaskWidth, puzzleMaskHeight) * cornerRadiusInPercent / 2;
            RectF rect = new RectF();
            rect.right = puzzleMaskWidth;
            rect.bottom = puzzleMaskHeight;
            rect.offset(left, top);
            Paint paint = new Paint();
            // The red fill only supplies alpha for SRC_IN, and the picture then replaces it inside
            // the rounded rectangle.
            paint.setColor(0xffff0000);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(puzzlePicture, null, rect, paint);
            // The frame is drawn last, over the clipped picture, at the bitmap's origin.
            canvas.drawBitmap(
                    BitmapFactory.decodeResource(getResources(), puzzleFrameRID, XmlElementReader.createBitmapOptions()),
                    0.0f,
                    0.0f,
                    null
            );
            setImageBitmap(drawableBitmap);
        }
    }

    public float getCornerRadiusInPercent() {
        return cornerRadiusInPercent;
    }

    public PuzzlePieceClickListener getOnPuzzlePieceClick() {
        return onPuzzlePieceClick;
    }

    public int getPuzzleFrameRID() {
        return puzzleFrameRID;
    }

    public int getPuzzleMaskHeight() {
        return puzzleMaskHeight;
    }

    public int getPuzzleMaskWidth() {
        return puzzleMaskWidth;
    }

    public int getPuzzleOverlayRID() {
        return puzzleOverlayRID;
    }

    public Bitmap getPuzzlePicture() {
        return puzzlePicture;
    }

    public PuzzlePiece[][] getPuzzlePieces() {
        return puzzlePieces;
    }

    public boolean[][] getActivePieces() {
        return activePieces;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The corner fraction is read from a resource, and touch handling is set up here only when
        // isInEditMode() is true.
        cornerRadiusInPercent = getResources().getFraction(R.fraction.fifty_percent, 1, 1);
        if (isInEditMode()) {
            setupTouchListener();
        }
    }

    public final void setupTouchListener() {
        // The listener's mode code is 0 while isPlaying is set and 1 otherwise.
        if (GingersBirthdayApplication.isPlaying) {
            setOnTouchListener(new PuzzlePieceTouchListener(this, 0));
            return;
        }
        setOnTouchListener(new PuzzlePieceTouchListener(this, 1));
    }

    public void setActivePieces(boolean[][] activePieces) {
        this.activePieces = activePieces;
    }

    public void setCornerRadiusInPercent(float cornerRadiusInPercent) {
        this.cornerRadiusInPercent = cornerRadiusInPercent;
    }

    public void setOnPuzzlePieceClick(PuzzlePieceClickListener onPuzzlePieceClick) {
        this.onPuzzlePieceClick = onPuzzlePieceClick;
    }

    public void setPuzzleFrameRID(int puzzleFrameRID) {
        this.puzzleFrameRID = puzzleFrameRID;
    }

    public void setPuzzleOverlayRID(int puzzleOverlayRID) {
        this.puzzleOverlayRID = puzzleOverlayRID;
    }

    public void setPuzzlePicture(Bitmap picture) {
        puzzlePicture = picture;
    }

    public void setPuzzlePieces(PuzzlePiece[][] puzzlePieces) {
        this.puzzlePieces = puzzlePieces;
        // Piece size comes from row 2, column 0, so the grid needs at least three rows. The mask
        // is that size times the column count of row 0 and the row count: 4 rows by 3 columns of
        // 100 by 80 pieces gives 300 by 320.
        PuzzlePiece obj = puzzlePieces[2][0];
        pieceWidth = (int) obj.width;
        pieceHeight = (int) obj.height;
        puzzleMaskWidth = pieceWidth * puzzlePieces[0].length;
        puzzleMaskHeight = pieceHeight * puzzlePieces.length;
    }
}
