/*
 * Builds a jigsaw puzzle from an image asset and shows it. rebuildPuzzle decodes the image and
 * cuts it into a rowCount × columnCount grid of MaskPieceView pieces whose edges carry knobs or
 * holes that match their neighbours. It shuffles the pieces into pieceLayout and shows only a few
 * of them, draws a faint copy of every piece onto a rounded black board, and fills pieceGridView
 * with one PuzzlePieceView drop cell per grid position. loadPuzzleBitmap instead shows the whole
 * image with rounded corners, optionally inside frameBitmap. setAppPaused holds back a rebuild
 * requested while paused and runs it on resume.
 */
package com.ixtenix.talkingfriends.view.puzzle.drag.view;

import app.animation.DispatchRunnable;

import app.ui.handlers.ItemListAdapter;

import app.json.io.XmlElementReader;

import app.packages.TaskRunnable;

import app.quavivel.DragOverlayView;
import app.quavivel.DragTouchListener;
import app.quavivel.MaskPieceView;
import app.quavivel.PuzzlePieceView;

import app.state.RoundedDrawable;

import app.quavivel.CacheLookup;

import app.dispatch.DispatchHandler;

import puzzle.drag.DragSessionController;

import ui.state.StateMachine;

import view.pressfeedback.Deactivatable;

import anchor.MaskAnchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorPlacement;
import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Deactivatable is served by turning the hint image and hint background on and off; the view's
 * other children are left as they are.
 */
public class QuaviVelView extends DragOverlayView implements Deactivatable {

	public final int backgroundResId = 2131231478;
	public String pathToPuzzleBitmap;
	/**
	 * Grid size; every cell gets the number row * columnCount + column, so with 3 columns the
	 * piece at row 1, column 2 is cell 5.
	 */
	public int rowCount;
	public int columnCount;
	/**
	 * Before a rebuild these must hold the full source image size, since they pick the decode
	 * sample size; rebuildPuzzle then overwrites them with the decoded size.
	 */
	public int imageWidth;
	public int imageHeight;
	/**
	 * Recomputed on each rebuild from the decoded image; loadPuzzleBitmap scales it from image
	 * pixels to puzzleRect pixels.
	 */
	public float roundedEdgeRadius;
	public StateMachine maskProvider;

	public ImageView puzzleImageView;
	public ImageView hintImageView;
	public GridView pieceGridView;
	public View hintView;
	public View bottomView;
	public DragOverlayView pieceContainer;

	public LinearLayout pieceLayout;

	public Bitmap backgroundBitmap;
	/**
	 * Indexed [row][column]; null between the start of a rebuild and the creation of the new grid.
	 */
	public MaskPieceView[][] pieces;
	/**
	 * Area inside frameBitmap's coordinates where the puzzle image is drawn; its size also sets
	 * the decode sample size.
	 */
	public Rect puzzleRect;
	public Bitmap frameBitmap;
	public RoundedDrawable roundedDrawable;

	public CacheLookup acceptDropRule;
	public DispatchHandler dropCompletedListener;
	public ItemListAdapter pieceAdapter;

	public DragSessionController puzzleHelper;
	/**
	 * Only stored and read through its accessors here.
	 */
	public int numOfPuzzlePiecesCompleted;
	public MediaPlayer mediaPlayer;
	public static final int ZERO_VALUE = 0;
	public DispatchRunnable touchHandler;

	public final Rect tempRect = new Rect();

	public int loadNewPuzzleTimeout = 3000;
	/**
	 * Count of shuffled pieces made visible after a rebuild; each index below it is read with
	 * getChildAt, so it must not exceed rowCount * columnCount.
	 */
	public int maxNumOfVisiblePuzzlePiecesInContainer = 4;

	/**
	 * appPaused and reloadPending work as a pair: a rebuild asked for while paused only sets
	 * reloadPending, and setAppPaused(false) carries it out.
	 */
	public boolean appPaused = false;
	public boolean reloadPending = false;
	public boolean initialized = true;
	
	public QuaviVelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();

		// Resolves the child views once, after inflation. Every other method uses these fields, so
		// none of them may run earlier.
		puzzleImageView = (ImageView) findViewById(R.id.dd_puzzle);
		pieceGridView = (GridView) findViewById(R.id.piece_list);
		pieceContainer = (DragOverlayView) findViewById(R.id.piece_container);
		pieceLayout = (LinearLayout) findViewById(R.id.piece_container_list);
		hintImageView = ((ImageView) findViewById(R.id.dd_hint_image));
		hintView = findViewById(R.id.dd_hint_background);
		bottomView = findViewById(R.id.dd_s3beehive);
	}

	@Override
	public final void onActivate() {
		hintImageView.setEnabled(true);
		hintView.setEnabled(true);
	}

	@Override
	public final void onDeactivate() {
		hintImageView.setEnabled(false);
		hintView.setEnabled(false);
	}

	/**
	 * Shows the whole image without cutting it into pieces. The image view is cleared first, so an
	 * asset that fails to open leaves it blank.
	 */
	public final void loadPuzzleBitmap() {
		InputStream bitmapStream;
		
		puzzleImageView.setImageDrawable(null);

		try {
			bitmapStream = getContext().getAssets().open(pathToPuzzleBitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		if (frameBitmap != null) {
			Bitmap puzzleBitmap;
			// The output matches the frame's size; puzzleRect places the image inside it.
			Bitmap puzzleBitmapWithFrame = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(puzzleBitmapWithFrame);

			Paint roundedCornerPaint = new Paint();
			roundedCornerPaint.setColor(Color.BLACK);
			roundedCornerPaint.setFilterBitmap(true);
			roundedCornerPaint.setAntiAlias(true);

			// Converts the radius from source-image pixels to puzzleRect pixels, e.g. radius 20
			// with imageWidth 1000 and a 500-wide puzzleRect gives 10.
			float scaledRoundedEdgeRadius = roundedEdgeRadius * puzzleRect.width() / imageWidth;
			// This opaque rounded rect is only an alpha mask for the image drawn next.
			canvas.drawRoundRect(new RectF(puzzleRect), scaledRoundedEdgeRadius, scaledRoundedEdgeRadius, roundedCornerPaint);

			puzzleBitmap = XmlElementReader.decodeSampledBitmap(bitmapStream, puzzleRect.width(), puzzleRect.height());
			closeQuietly(bitmapStream);
			// SRC_IN keeps image pixels only where the rounded rect is opaque, which cuts the
			// corners round; the frame is drawn afterwards so it stays on top.
			roundedCornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(puzzleBitmap, null, puzzleRect, roundedCornerPaint);
			canvas.drawBitmap(frameBitmap, 0, 0, null);

			puzzleImageView.setImageBitmap(puzzleBitmapWithFrame);
		} else {
			if (roundedDrawable != null) {
				// Detaches the old drawable so it stops sending invalidations to this view before
				// it is replaced.
				roundedDrawable.setCallback(null);
			}

			roundedDrawable = new RoundedDrawable(getResources(), bitmapStream);
			closeQuietly(bitmapStream);
			// The radius starts at 18 and is replaced by roundedEdgeRadius, with a redraw, only
			// when the two differ.
			roundedDrawable.cornerRadius = 18.0F;
			float cornerRadius = roundedEdgeRadius;
			com.bumptech.glide.e.e("cornderRadius must be >= 0", cornerRadius >= ZERO_VALUE);
			if (cornerRadius != roundedDrawable.cornerRadius) {
				roundedDrawable.cornerRadius = cornerRadius;
				roundedDrawable.invalidateSelf();
			}

			puzzleImageView.setImageDrawable(roundedDrawable);
			
			return;
		}
	}

	// Computes the rect that the specified MaskPieceView occupies within the puzzle image
	public final RectF computePieceRect(MaskPieceView pieceView) {
		// Top-left corner of the piece's grid cell in image pixels, e.g. column 2 of 4 in an
		// 800-wide image gives 400.
		float relativeLeft = pieceView.getPieceColumnIndex() / (float) columnCount * imageWidth;
		float relativeTop = pieceView.getPieceRowIndex() / (float) rowCount * imageHeight;

		// Take anchor protrusions into account
		relativeLeft -= (pieceView.getMaskBaseRect().left * pieceView.getMaskScale());
		relativeTop -= (pieceView.getMaskBaseRect().top * pieceView.getMaskScale());

		// The rect uses the full mask size, which rebuildPuzzle sets to the piece bitmap's size
		// including the protrusion margins.
		return new RectF(relativeLeft, relativeTop, relativeLeft + pieceView.getMaskWidth(), relativeTop + pieceView.getMaskHeight());
	}

	/**
	 * Tears down the previous puzzle and builds a new one. It requires pathToPuzzleBitmap,
	 * puzzleRect, the grid size, the source image size, pieceAdapter, acceptDropRule and
	 * dropCompletedListener to be set first.
	 */
	public final void rebuildPuzzle() {
		// Don't build the puzzle while the app is paused; the rebuild is deferred until resume
		if (appPaused) {
			reloadPending = true;
			return;
		}
		
		hintView.setVisibility(View.GONE);
	
		// The image view is cleared before the background bitmap is recycled, so it never draws a
		// recycled bitmap.
		puzzleImageView.setImageDrawable(null);
		
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		pieceLayout.removeAllViews();
		
		pieceAdapter.clear();
		pieces = null;
		
		Bitmap sourceBitmap;
		initialized = true;
		
		try {
			BitmapFactory.Options options = XmlElementReader.createBitmapOptions();
			// Integer ratio of the smaller sides, e.g. a 2000×1500 image for a 600×400 puzzleRect
			// gives 1500 / 400 = 3.
			options.inSampleSize = Math.min(imageWidth, imageHeight) / Math.min(puzzleRect.width(), puzzleRect.height());

			InputStream bitmapStream = getContext().getAssets().open(pathToPuzzleBitmap);
			sourceBitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
			closeQuietly(bitmapStream);
			sourceBitmap.getWidth();
			sourceBitmap.getHeight();

			// From here on, all piece geometry is in decoded pixels rather than source pixels.
			imageWidth = sourceBitmap.getWidth();
			imageHeight = sourceBitmap.getHeight();
			
			final float roundedEdgePercent = getResources().getFraction(R.fraction.dd_rounded_edge_percent, 1, 1);
			final int baseSize = Math.min(imageWidth, imageHeight);
			// Half of the resource fraction of the smaller side, e.g. 1000×750 with a fraction of
			// 0.1 gives 37.5.
			roundedEdgeRadius = baseSize * roundedEdgePercent / 2;

		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable asset aborts the rebuild with an unchecked exception after the old
			// puzzle has already been cleared.
			throw new RuntimeException(e);
		}

		// Compute new puzzle piece base size from the decoded image
		final float maskBaseWidth = imageWidth / ((float) columnCount);
		// One cell's size, e.g. a 900×600 image cut into 3 columns and 2 rows gives 300×300.
		final float maskBaseHeight = imageHeight / ((float) rowCount);

		// Make sure that previous MaskPieceViews are removed before adding new ones
		pieceLayout.removeAllViews();
		// Build the new puzzle
		pieces = new MaskPieceView[rowCount][columnCount];
		// Row-major order matters: the left and top neighbours are always built before the current
		// piece, so their anchors can be mirrored.
		for (int i = 0; i < rowCount; ++i) {
			for (int j = 0; j < columnCount; ++j) {
				int cellNumber = columnCount * (i) + j;

				MaskPieceView pieceView = new MaskPieceView(getContext());
				// Weight 1 lets the pieces share pieceLayout's space equally.
				pieceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				pieceView.setOnDropCompletedListener(dropCompletedListener);
				pieceView.setAdjustViewBounds(true);
				pieceView.setRoundedEdgeRadius(roundedEdgeRadius);
				pieceView.pieceColumnIndex = j;
				pieceView.pieceRowIndex = i;
				pieceView.maskBaseWidth = maskBaseWidth;
				pieceView.maskBaseHeight = maskBaseHeight;
				pieceView.maskWidth = maskBaseWidth;
				pieceView.maskHeight = maskBaseHeight;

				// Anchor diameter is derived from the smaller side of the mask base
				pieceView.anchorDiameter = (pieceView.maskBaseSize = Math.min(maskBaseWidth, maskBaseHeight)) * pieceView.anchorDiameterToBaseSizeRatio;

				MaskPieceView leftNeighbour = j > 0 ? pieces[i][j - 1] : null;
				MaskPieceView topNeighbour = i > 0 ? pieces[i - 1][j] : null;

				// Top and left anchors mirror the neighbours, right and bottom anchors are random
				pieceView.maskAnchors.clear();
				// Each shared edge gets the inverse of the neighbour's anchor, so a knob always
				// meets a hole; the first row and column get flat tops and lefts.
				QuaviVelMaskAnchor$AnchorType topAnchorType = topNeighbour != null ? topNeighbour.getAnchorBottom().type.getInverseAnchor() : QuaviVelMaskAnchor$AnchorType.NONE;
				final MaskAnchor topAnchor = new MaskAnchor(QuaviVelMaskAnchor$AnchorPlacement.TOP, topAnchorType);
				pieceView.maskAnchors.add(topAnchor);
				QuaviVelMaskAnchor$AnchorType leftAnchorType = leftNeighbour != null ? leftNeighbour.getAnchorRight().type.getInverseAnchor() : QuaviVelMaskAnchor$AnchorType.NONE;
				final MaskAnchor leftAnchor = new MaskAnchor(QuaviVelMaskAnchor$AnchorPlacement.LEFT, leftAnchorType);
				pieceView.maskAnchors.add(leftAnchor);
				// Right and bottom anchors are random, but the two checks below flatten them on
				// the outer edges.
				final MaskAnchor rightAnchor = new MaskAnchor(QuaviVelMaskAnchor$AnchorPlacement.RIGHT, QuaviVelMaskAnchor$AnchorType.getRandomInOutAnchor());
				pieceView.maskAnchors.add(rightAnchor);
				final MaskAnchor bottomAnchor = new MaskAnchor(QuaviVelMaskAnchor$AnchorPlacement.BOTTOM, QuaviVelMaskAnchor$AnchorType.getRandomInOutAnchor());
				pieceView.maskAnchors.add(bottomAnchor);

				// Override anchors for outside edges
				if (j >= columnCount - 1) {
					pieceView.getAnchorRight().type = QuaviVelMaskAnchor$AnchorType.NONE;
				}
				if (i >= rowCount - 1) {
					pieceView.getAnchorBottom().type = QuaviVelMaskAnchor$AnchorType.NONE;
				}

				Paint canvasPaint, circleCutoutPaint;

				// Solid paint for the piece base and outward anchors
				canvasPaint = new Paint();
				canvasPaint.setColor(Color.BLACK);
				canvasPaint.setAntiAlias(true);
				canvasPaint.setFilterBitmap(true);

				// Cut-out paint for inward anchors
				circleCutoutPaint = new Paint();
				circleCutoutPaint.setColor(Color.TRANSPARENT);
				circleCutoutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
				circleCutoutPaint.setAntiAlias(true);
				circleCutoutPaint.setFilterBitmap(true);

				// sideWidth is the margin kept on each side of the bitmap for knobs that stick
				// out.
				final double baseWidth = pieceView.getMaskBaseWidth();
				final double baseHeight = pieceView.getMaskBaseHeight();
				final double scale = pieceView.getMaskScale();
				final double sideWidth = pieceView.getAnchorDiameter() * pieceView.getAnchorSideToBaseSideOffsetRatio() * scale;

				// Since baseRect is the base of Anchor protrusions, we will define the larger mask
				// by enlarging this rect and then cutting out anchors from it
				RectF baseRect = pieceView.getMaskBaseRect();
				// baseRect is the body of the piece without knobs; these lines size it to the
				// scaled base.
				baseRect.right = (float) (baseWidth * scale);
				baseRect.bottom = (float) (baseHeight * scale);

				// Center the scaled base within the unscaled base size
				baseRect.offset((float) (baseWidth * (1 - scale) / 2), (float) (baseHeight * (1 - scale) / 2));
				
				// Leave room for anchor protrusions on every side
				baseRect.offset((float) sideWidth, (float) sideWidth);
				
				// The bitmap is the cell plus a sideWidth margin on every side, rounded up to
				// whole pixels.
				final Bitmap pieceBitmap = Bitmap.createBitmap((int) Math.ceil(baseWidth + 2 * sideWidth), (int) Math.ceil(baseHeight + 2 * sideWidth),
						Bitmap.Config.ARGB_8888);
				final Canvas pieceCanvas = new Canvas(pieceBitmap);

                final RectF canvasRectF = new RectF(baseRect);
				final Iterator<MaskAnchor> anchors = pieceView.getMaskAnchors().iterator();
				
				// Counts flat sides. Each flat side pushes the opposite edge of canvasRectF
				// outward by the rect's own size, so only the corners where two flat sides meet
				// keep a rounded corner inside baseRect.
				int notches = 0;
				while (anchors.hasNext()) {
					final MaskAnchor anchor = anchors.next();
					if (anchor.type == QuaviVelMaskAnchor$AnchorType.NONE) {
						notches++;

						switch (anchor.placement) {
							case TOP:
								canvasRectF.bottom = canvasRectF.bottom + canvasRectF.height();
								break;
							case LEFT:
								canvasRectF.right = canvasRectF.right + canvasRectF.width();
								break;
							case RIGHT:
								canvasRectF.left = canvasRectF.left - canvasRectF.width();
								break;
							case BOTTOM:
								canvasRectF.top = canvasRectF.top - canvasRectF.height();
								break;
							default:
								break;
						}
					}
				}

				
				// Two or more flat sides mark a border corner piece; clipping with the round rect
				// gives that outer corner the board's rounding.
				if (notches > 1) {
					// means it is a corner piece, so we'll use path clipping
					final Path roundRectPath = new Path();
					roundRectPath.addRoundRect(canvasRectF, pieceView.getRoundedEdgeRadius(), pieceView.getRoundedEdgeRadius(), Path.Direction.CW);
					// From Android P, clip ops that widen the clip, such as REPLACE, are not
					// allowed, so the clip there is undone with save and restore instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						pieceCanvas.save();
						pieceCanvas.clipPath(roundRectPath);
						pieceCanvas.clipRect(baseRect);
						pieceCanvas.drawRect(baseRect, canvasPaint);
						pieceCanvas.clipRect(0, 0, pieceBitmap.getWidth(), pieceBitmap.getHeight());
						pieceCanvas.restore();
					} else {
						pieceCanvas.clipPath(roundRectPath, Region.Op.REPLACE);
						pieceCanvas.clipRect(baseRect, Region.Op.INTERSECT);
						pieceCanvas.drawRect(baseRect, canvasPaint);
						pieceCanvas.clipRect(0, 0, pieceBitmap.getWidth(), pieceBitmap.getHeight(), Region.Op.REPLACE);
					}
				} else {
					// A piece with at most one flat side is drawn as a plain rectangle, and the
					// anchors below add or cut its edges.
					pieceCanvas.drawRect(baseRect, canvasPaint);
				}

				// Draw or cut out the circle of each anchor
				for (MaskAnchor anchor : pieceView.getMaskAnchors()) {
					final float mScale = pieceView.getMaskScale();
					final float mBaseWidth = pieceView.getMaskBaseWidth();
					final float mBaseHeight = pieceView.getMaskBaseHeight();

					if (anchor.type != QuaviVelMaskAnchor$AnchorType.NONE) {
						double anchorBaseSideSize, centralPoint, anchorBaseSize;

						// anchorBaseSize is the coordinate of the side's edge across that side,
						// and centralPoint is the midpoint along it.
						switch (anchor.placement) {
							case LEFT:
								anchorBaseSize = baseRect.left;
								anchorBaseSideSize = mBaseWidth;
								centralPoint = baseRect.centerY();
								break;
							case RIGHT:
								anchorBaseSize = baseRect.right;
								anchorBaseSideSize = mBaseWidth;
								centralPoint = baseRect.centerY();
								break;
							case TOP:
								anchorBaseSize = baseRect.top;
								anchorBaseSideSize = mBaseHeight;
								centralPoint = baseRect.centerX();
								break;
							case BOTTOM:
								anchorBaseSize = baseRect.bottom;
								anchorBaseSideSize = mBaseHeight;
								centralPoint = baseRect.centerX();
								break;
							default:
								anchorBaseSize = 0;
								anchorBaseSideSize = 0;
								centralPoint = 0;
						}

						final float sideOffsetRatio = pieceView.getAnchorSideToBaseSideOffsetRatio();
						final float inverseAnchorToAnchorRatio = pieceView.getInverseAnchorDiameterToAnchorDiameterRatio();
						final double anchorDiameter = pieceView.getAnchorDiameter();

						// The sign points inward from the edge: +1 for left and top, -1 for right
						// and bottom.
						int anchorOffsetSign = 1;
						switch (anchor.placement) {
							case LEFT:
							case TOP:
								anchorOffsetSign = 1;
								break;
							case RIGHT:
							case BOTTOM:
							default:
								anchorOffsetSign = -1;
								break;
						}

						// Anchor display position depends on split position
						double anchorCircleX, anchorCircleY;
						double anchorNewSize; // size of circle that will be removed (if IN), or added (if OUT)
						Paint paint;

						switch (anchor.type) {
							case OUT:
								paint = canvasPaint;
								anchorCircleY = centralPoint;
								// Knob diameter is anchorDiameter × scale³. Its centre lies (0.5 −
								// sideOffsetRatio) × diameter inside the edge, so the circle
								// sticks out by sideOffsetRatio × diameter, e.g. left edge 40,
								// diameter 60, ratio 0.3 gives centre 52 and 18 pixels outside.
								anchorNewSize = anchorDiameter * mScale * mScale * mScale;
								anchorCircleX = anchorBaseSize + anchorOffsetSign * (0.5f - sideOffsetRatio) * anchorNewSize;
								break;
							case IN:
								paint = circleCutoutPaint;
								anchorCircleY = centralPoint;

								double anchorInRemoveSize = anchorDiameter * mScale * mScale * mScale;
								// The hole centre lies beyond the edge by the same amount plus the
								// gap (1 − scale) × side size that comes from scaling the base.
								anchorCircleX = anchorBaseSize - ((0.5f - sideOffsetRatio) * anchorInRemoveSize + anchorBaseSideSize * (1 - mScale)) * anchorOffsetSign;

								// The scale factors cancel, so the hole diameter is anchorDiameter
								// × inverseAnchorToAnchorRatio³.
								anchorNewSize = (anchorDiameter * mScale * mScale * mScale) * (inverseAnchorToAnchorRatio / mScale) * (inverseAnchorToAnchorRatio / mScale)
										* (inverseAnchorToAnchorRatio / mScale);
								
								break;
							default:
								throw new RuntimeException("Unhandled AnchorType: " + anchor.type);
						}

						// Horizontal or vertical display depends on anchor placement
						switch (anchor.placement) {
							case LEFT:
							case RIGHT:
								pieceCanvas.drawCircle((float) anchorCircleX, (float) anchorCircleY, (float) (anchorNewSize / 2), paint);
								break;
							case TOP:
							case BOTTOM:
								pieceCanvas.drawCircle((float) anchorCircleY, (float) anchorCircleX, (float) (anchorNewSize / 2), paint);
								break;
							default:
								break;
						}
					}
				}

				// The mask size becomes the full bitmap size, which computePieceRect depends on.
				pieceView.setMaskWidth(pieceBitmap.getWidth());
				pieceView.setMaskHeight(pieceBitmap.getHeight());

				Bitmap puzzlePieceMaskedBitmap = Bitmap.createBitmap(pieceBitmap.getWidth(), pieceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

				Canvas partialCanvas = new Canvas(puzzlePieceMaskedBitmap);
				Paint selectPartPaint = new Paint();
				// DST_IN keeps the image pixels already drawn only where the mask bitmap is
				// opaque.
				selectPartPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				selectPartPaint.setFilterBitmap(true);

				// The shift makes the cell's corner fall on baseRect's top-left, so the image part
				// around the cell fills the margins as well.
				float relativeLeft = pieceView.getPieceColumnIndex() / (float) columnCount * imageWidth;
				float relativeTop = pieceView.getPieceRowIndex() / (float) rowCount * imageHeight;
				relativeLeft = relativeLeft - pieceView.getMaskBaseRect().left;
				relativeTop = relativeTop - pieceView.getMaskBaseRect().top;

				partialCanvas.drawBitmap(sourceBitmap, -relativeLeft, -relativeTop, null);
				partialCanvas.drawBitmap(pieceBitmap, 0, 0, selectPartPaint);

				pieceView.setImageBitmap(puzzlePieceMaskedBitmap);
				pieceView.setEmpty(false);
				pieceView.setCellNumber(cellNumber);
				pieceView.setOnTouchListener(new DragTouchListener(this, pieceView, 0));

				pieces[i][j] = pieceView;
				// Every piece starts hidden; the loop below shows the first few.
				pieceView.setVisibility(View.GONE);

				// Inserts at a random index from 0 to childCount − 1, or 0 when the layout is
				// empty, which shuffles the pieces.
				pieceLayout.addView(pieceView, (int) (Math.random() * pieceLayout.getChildCount()));
			}
		}

		// Because the children are shuffled, the visible ones are a random selection.
		for(int i = 0 ; i < maxNumOfVisiblePuzzlePiecesInContainer ; i++){
			pieceLayout.getChildAt(i).setVisibility(View.VISIBLE);
		}
		
		// Show background bitmap and draw puzzle pieces onto it
		backgroundBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBitmap);

		Paint bgPaint = new Paint();
		bgPaint.setFilterBitmap(true);

		RectF backgroundRect = new RectF();
		backgroundRect.right = backgroundBitmap.getWidth();
		backgroundRect.bottom = backgroundBitmap.getHeight();
		bgPaint.setColor(Color.BLACK);
		// The board is drawn fully opaque, and the pieces are then drawn on it at alpha 50 of 255
		// as a faint guide.
		canvas.drawRoundRect(backgroundRect, roundedEdgeRadius, roundedEdgeRadius, bgPaint);

		bgPaint.setAlpha(50);
		for (int i = 0; i < pieces.length; ++i) {
			for (int j = 0; j < pieces[i].length; ++j) {
				MaskPieceView pieceView = pieces[i][j];

				RectF rect = computePieceRect(pieceView);

				BitmapDrawable drawable = (BitmapDrawable) pieceView.getDrawable();
				final Bitmap pieceBitmap = drawable.getBitmap();
				// Each piece bitmap is stretched into the rect that computePieceRect gives for its
				// cell.
				canvas.drawBitmap(pieceBitmap, null, rect, bgPaint);
			}
		}

		// Add frame and draw puzzle image as canvas image
		if (frameBitmap != null) {
			Bitmap puzzleBitmapWithFrame = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas puzzleFullCanvas = new Canvas(puzzleBitmapWithFrame);

			Paint puzzlePiecePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
			puzzleFullCanvas.drawBitmap(backgroundBitmap, null, puzzleRect, puzzlePiecePaint);
			puzzleFullCanvas.drawBitmap(frameBitmap, 0, 0, null);

			puzzleImageView.setImageBitmap(puzzleBitmapWithFrame);
		} else {
			puzzleImageView.setImageBitmap(backgroundBitmap);
		}

		// Turning off change notification stops each add from notifying the adapter; one notify
		// follows after all cells are added.
		pieceAdapter.setNotifyOnChange(false);
		for (int i = 0; i < rowCount; ++i) {
			for (int j = 0; j < columnCount; ++j) {
				int cellNumber = columnCount * (i) + j;

				// One drop cell per grid position, carrying the same cellNumber as that position's
				// MaskPieceView.
				PuzzlePieceView pieceView = new PuzzlePieceView(getContext());
				pieceView.setGridViewParent(pieceGridView);
				pieceView.setCellNumber(cellNumber);
				pieceView.setAcceptDropRule(acceptDropRule);
				if (GingersBirthdayApplication.isPlaying)
					pieceView.setBackgroundResource(R.drawable.dd_piece_background);
				pieceAdapter.add(pieceView);
			}
		}

		pieceGridView.setAdapter(pieceAdapter);
		
		// Notify adapter to update pieces with new data
		pieceAdapter.notifyDataSetChanged();
		
		// Posted to the application handler, so the task runs after this rebuild returns.
		GingersBirthdayApplication.appContext.handler.post(new TaskRunnable(this, 7));
		// The second argument delays each child's start animation by 0.2 of the animation's
		// duration.
		pieceLayout.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(getContext(), R.anim.dd_new_piece), 0.2f));
	}

	/**
	 * A failure on close is only logged, because the stream's data has already been read.
	 */
	private static void closeQuietly(InputStream stream) {
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getLoadNewPuzzleTimeout() {
		return loadNewPuzzleTimeout;
	}

	public int getMaxNumOfVisiblePuzzlePiecesInContainer() {
		return maxNumOfVisiblePuzzlePiecesInContainer;
	}

	public int getNumOfPuzzlePiecesCompleted() {
		return numOfPuzzlePiecesCompleted;
	}

	public String getPathToPuzzleBitmap() {
		return pathToPuzzleBitmap;
	}

	public void setAppPaused(boolean appPaused) {
		// On resume with a pending rebuild, appPaused is cleared before rebuildPuzzle runs, or the
		// rebuild would defer itself again.
		if (this.appPaused && !appPaused && reloadPending) {
			this.appPaused = false;

			rebuildPuzzle();
			
			reloadPending = false;
		} else {
			// On a change from running to paused, media that is playing is stopped; in every case
			// other than the pending resume, the flag is simply stored.
			if (!this.appPaused && appPaused) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				}
			}

			this.appPaused = appPaused;
		}
	}

	public void setLoadNewPuzzleTimeout(int loadNewPuzzleTimeout) {
		this.loadNewPuzzleTimeout = loadNewPuzzleTimeout;
	}

	public void setMaxNumOfVisiblePuzzlePiecesInContainer(int maxNumOfVisiblePuzzlePiecesInContainer) {
		this.maxNumOfVisiblePuzzlePiecesInContainer = maxNumOfVisiblePuzzlePiecesInContainer;
	}

	public void setNumOfPuzzlePiecesCompleted(int numOfPuzzlePiecesCompleted) {
		this.numOfPuzzlePiecesCompleted = numOfPuzzlePiecesCompleted;
	}

	public void setPathToPuzzleBitmap(String pathToPuzzleBitmap) {
		this.pathToPuzzleBitmap = pathToPuzzleBitmap;
	}
}
