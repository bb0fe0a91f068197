/*
 * Keeps the player's progress through a series of picture puzzles, each a 3 by 3 grid of pieces,
 * and runs the screen that shows it inside the activity's banner container. Progress is a list of
 * ProgressPuzzleStatus entries stored as JSON in the prefs_puzzle shared preferences, and it is
 * rebuilt from the puzzles asset folder when the stored copy is missing, short or points at a
 * picture that no longer opens. The unlock methods move puzzles from LOCKED through STARTED to
 * UNLOCKED, reveal random pieces, render an unlock bitmap and save the list. showInternal and
 * hideInternal attach and remove a ProgressPuzzleView whose pager, popup and buttons share the
 * uiStateManager state machine with the QuaviVelScreen helper. initViewBeforeShow builds that view
 * before use, and unloadProgressPuzzleViews drops it so the next show inflates a fresh one.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress;

import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;
import app.dispatch.DispatchHandler;
import app.json.io.Worker;
import app.json.io.XmlElementReader;
import app.puzzle.QuaviVelScreen;
import puzzle.drag.WinAnimationState;
import events.EventListener2;
import kotlinx.coroutines.flow.StateFlow;
import app.main.PuzzleProgressListener;
import app.ads10.GameActivityBase;
import puzzledata.PuzzlePiece;
import puzzle.PuzzleClickListener;
import puzzle.PuzzleCompletionListener;
import puzzle.PuzzleNavListener;
import puzzle.PuzzlePageChangeListener;
import puzzle.PuzzlePagerAdapter;
import puzzle.PuzzleVideoPreparedListener;
import serialization.PurposeBasis;
import sharing.FacebookSharingFeedback;
import sharing.SharingOverlay;
import ui.state.StateMachine;
import app.puzzle.dialog.MainPuzzleState;
import app.billing4.RandomUtil;
import views.BannerAdView;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.popup.view.PopupGeneralView;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus.UnlockStatus;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleItemView;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzlePieceView;
import com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class ProgressPuzzleViewHelper extends BannerAdView implements EventListener2 {

	/**
	 * Crop ratios are given to the puzzle piece drawables in createPuzzlePieces; this one is used
	 * on the two pieces whose cropRatioB is set to the double value.
	 */
	private static final double PUZZLE_CROP_DOUBLE_RATIO = 0.1778846153846154;
	private static final double PUZZLE_CROP_RATIO = 0.21637426900584794;
	public static final int PUZZLE_COLUMNS = 4;
	public static final int PUZZLE_ROWS = 4;
	/**
	 * The piece grid is 3 by 3, so every unlocked-pieces array built here has 3 rows of 3 flags,
	 * and a fully unlocked puzzle counts as 9 pieces.
	 */
	private static final int NUM_OF_PUZZLE_PIECES_HORIZONTAL = 3;
	private static final int NUM_OF_PUZZLE_PIECES_VERTICAL = 3;
	/**
	 * The expected number of puzzles is the number of set folders under the puzzle assets times
	 * this value; for example, 4 set folders give 20 expected entries, and a stored list shorter
	 * than that is rebuilt.
	 */
	private static final int PUZZLES_PER_LEVEL = 5;
	/**
	 * One entry is picked uniformly at random for each revealing step. Because of the repeats, 1
	 * piece comes up with a chance of 3 in 6, 2 pieces with 2 in 6 and 3 pieces with 1 in 6.
	 */
	private static final int[] SHOW_PUZZLE_PIECES_WEIGHTS = { 1, 1, 1, 2, 2, 3 };

	/**
	 * Both keys live in the prefs_puzzle preferences file that initPuzzles reads and
	 * saveCurrentPuzzlesStatus writes.
	 */
	private static final String PREFS_NUM_OF_PUZZLE_UNLOCKS = "numberOfPuzzleUnlocks";
	private static final String PREFS_PUZZLES_PROGRESS = "puzzlesProgress";
	private static final String UTF_8 = "UTF-8";
	private static final String DOT_JPG = ".jpg";
	/**
	 * Appended to a set folder path such as puzzles/1, so the file is opened as
	 * puzzles/1/labels.json.
	 */
	private static final String LABELS_JSON_FILE = "/labels.json";
	private static final String LABELS_JSON_TAG = "labels";
	/**
	 * Used as the map key when a label has no entry for the key held by the i18n_label string
	 * resource.
	 */
	private static final String FALLBACK_LANGUAGE = "en";

	/**
	 * Passed to dismissDialogById in close.
	 */
	public static final int SOFT_VIEW_ID = 478921358;

	private final PuzzleProgressListener buyInterface;

	private final MainPuzzleState mainState;
	private final QuaviVelScreen quaviVelViewHelper;

	private final GameActivityBase mainProxy;
	private ViewGroup softViewPlaceholder;
	private LinearLayout puzzleTopButtonsLayout;
	private ProgressPuzzleView puzzleView;
	/**
	 * The shared 3 by 3 grid of piece drawables. It is created lazily and only once, then handed
	 * to both the live puzzle view and the offscreen view used for unlock bitmaps.
	 */
	private PuzzlePiece[][] puzzlePieces;

	/**
	 * One entry per puzzle picture, in asset order: numeric set order first, then file order
	 * within a set. Positions in this list are the puzzle indexes used by the pager and by the
	 * animation fields.
	 */
	private LinkedList<ProgressPuzzleStatus> puzzlesStatus;
	/**
	 * The values of -1 below mean "not set yet". numOfPuzzleUnlocks is replaced from preferences
	 * in initPuzzles and is incremented by every successful unlock call.
	 */
	private int lastUnlockedPuzzlePiecesNumber = -1;
	private int lastStartedPuzzleIndex = -1;
	private int lastSelectedPuzzleIndex = -1;
	private int numOfPuzzleUnlocks = -1;

	private SharingOverlay sharingListViewHelper;
	private FacebookSharingFeedback facebookSharingFeedback;
	private String analyticsWhereParam;
	/**
	 * An unlock bitmap and puzzle index that setupAnimation parks here when no puzzle view exists.
	 * showInternal passes them to the view and then resets both fields.
	 */
	private int animatePuzzleIndex = -1;
	private Bitmap animatePuzzleBackground;
	private String pathToPuzzleAssets = "puzzles";
	/**
	 * This starts true and becomes false, and stays false, once unloadProgressPuzzleViews sees
	 * that a tutorial was active. The value is copied into each newly inflated view.
	 */
	private boolean showNeedNetConnectionDialog = true;
	/**
	 * The default of 8 matches the 8 pieces that unlockFirstFewPuzzlePieces opens. At or below
	 * this total, showInternal plays the tutorial instead of the normal screen.
	 */
	private int unlockFirstPuzzlePiecesNum = 8;
	private int puzzleOverlayRID = R.drawable.puzzle_img_frame_medium;
	private int puzzleFrameRID = R.drawable.puzzle_img_frame_big;
	/**
	 * Stored and returned through its setter and getter only; nothing in this class reads it
	 * otherwise.
	 */
	private Integer puzzleUnlockedAnimationEndEventId = null;
	/**
	 * State machine responsible for managing the UI states.
	 */
	private StateMachine uiStateManager;

	private boolean showInterstitialOnClose = true;

	/**
	 * The lexical comparator orders jpg files within a set; the numeric comparator orders the set
	 * folders themselves.
	 */
	private final Comparator<String> comparator;
	private final Comparator<String> comparatorAsInt;

	/**
	 * The helper and the QuaviVelScreen are wired to the same state machine and container, so
	 * actions fired from either screen reach both. initPuzzles runs last so that puzzlesStatus is
	 * ready before any caller asks about it.
	 */
	public ProgressPuzzleViewHelper(GameActivityBase mainProxy,
			PuzzleProgressListener buyInterface) {
		this.mainProxy = mainProxy;
		// The banner container becomes the parent for every view this helper adds or removes.
		softViewPlaceholder = mainProxy.bannerContainer;
		this.buyInterface = buyInterface;

		uiStateManager = new StateMachine();
		mainState = new MainPuzzleState(this);
		quaviVelViewHelper = new QuaviVelScreen(mainProxy);
		quaviVelViewHelper.stateMachine = uiStateManager;
		quaviVelViewHelper.container = softViewPlaceholder;
		quaviVelViewHelper.progressHelper = this;

		comparator = ProgressPuzzleViewHelper::compareLexically;
		comparatorAsInt = ProgressPuzzleViewHelper::compareNumerically;

		initPuzzles();
	}

	/**
	 * Hides the views that would obstruct the puzzle.
	 */
	public static void hideOverlayViews() {
		GingersBirthdayApplication.surfaceView.setVisibility(View.GONE);
		GingersBirthdayApplication.imageView.setVisibility(View.GONE);
	}

	/**
	 * Shows the views hidden by {@link #hideOverlayViews()} again.
	 */
	public static void showOverlayViews() {
		GingersBirthdayApplication.surfaceView.setVisibility(View.VISIBLE);
		GingersBirthdayApplication.imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBannerHeightChange(int height) {
		if (puzzleTopButtonsLayout == null) {
			puzzleTopButtonsLayout = (LinearLayout) mainProxy
					.findViewById(R.id.puzzle_top_buttons_layout);
		}
		// The view is not in the activity's hierarchy yet, so the method stops here without
		// touching the child helpers.
		if (puzzleTopButtonsLayout == null) {
			return;
		}

		SafeArea safeArea = (SafeArea) ((StateFlow) ((ObstructionController) ObstructionsAccess
				.forActivity(mainProxy)).getSafeAreaFlow()).getValue();
		int paddingTop = safeArea.top + height;
		LinearLayout.LayoutParams puzzleTopButtonsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		puzzleTopButtonsLayoutParams.topMargin = paddingTop;
		puzzleTopButtonsLayout.setLayoutParams(puzzleTopButtonsLayoutParams);

		if (quaviVelViewHelper != null) {
			quaviVelViewHelper.onBannerHeightChange(height);
		}
		if (sharingListViewHelper != null) {
			sharingListViewHelper.onBannerHeightChange(height);
		}
	}

	/**
	 * Compares folder names as integers so that "9" sorts before "10", which plain string order
	 * would reverse; "2" against "10" gives 2 - 10 = -8. If either name does not parse, for
	 * example "extra", the comparison falls back to compareLexically for that pair.
	 */
	public static int compareNumerically(String o1, String o2) {
		try {
			Integer i1 = Integer.valueOf(o1);
			Integer i2 = Integer.valueOf(o2);
			return i1 - i2;
		} catch (Exception exception) {
			return ProgressPuzzleViewHelper.compareLexically(o1, o2);
		}
	}

	public static int compareLexically(String o1, String o2) {
		return o1.compareTo(o2);
	}

	/**
	 * An empty list counts as all unlocked. Otherwise every entry must be UNLOCKED; a single
	 * STARTED or LOCKED entry makes the result false.
	 */
	public boolean areAllPuzzlesUnlocked() {
		if (puzzlesStatus.isEmpty()) {
			return true;
		}
		for (ProgressPuzzleStatus puzzle : puzzlesStatus) {
			if (!puzzle.getUnlockStatus().equals(
					ProgressPuzzleStatus.UnlockStatus.UNLOCKED)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * If fewer than unlockFirstPuzzlePiecesNum pieces are open across all puzzles, the first
	 * puzzle's pieces and status are overwritten with the fresh 8-piece STARTED layout. This
	 * guarantees the player a starting set before any random reveal.
	 */
	private void checkAndUnlockFirstFewPuzzlePieces() {
		int numOfUnlockedPuzzlePieces = numOfAllUnlockedPuzzlePieces();
		if (numOfUnlockedPuzzlePieces < unlockFirstPuzzlePiecesNum) {
			ProgressPuzzleStatus firstFewUnlockedPuzzle = unlockFirstFewPuzzlePieces();
			puzzlesStatus.get(0).setUnlockedPieces(
					firstFewUnlockedPuzzle.getUnlockedPieces());
			puzzlesStatus.get(0).setUnlockStatus(
					firstFewUnlockedPuzzle.getUnlockStatus());
		}
	}

	/**
	 * Only the first puzzle is inspected, because unlocking always proceeds from the front of the
	 * list. getFirst requires the list to be non-empty.
	 */
	public boolean areAllPuzzlesLocked() {
		ProgressPuzzleStatus.UnlockStatus firstPuzzleStatus = puzzlesStatus
				.getFirst().getUnlockStatus();
		return firstPuzzleStatus == ProgressPuzzleStatus.UnlockStatus.LOCKED;
	}

	/**
	 * Opens and immediately closes the first stored picture path. An IOException means the stored
	 * progress refers to assets that are no longer present, and initPuzzles then rebuilds the
	 * list.
	 */
	private boolean checkIfPathToPuzzlesStillCorrect() {
		String puzzlePicPath = puzzlesStatus.getFirst()
				.getPathToPuzzlePicture();
		try {
			getMainProxy().getAssets().open(puzzlePicPath).close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Each of the nine cells gets its own drawable and crop ratios, chosen by its position on the
	 * grid: corners, edges or centre. Crop fields that are not assigned here keep whatever value
	 * PuzzlePiece starts with. The early return keeps the grid a single shared instance.
	 */
	private void createPuzzlePieces() {
		if (puzzlePieces != null) {
			return;
		}

		puzzlePieces = new PuzzlePiece[NUM_OF_PUZZLE_PIECES_VERTICAL][NUM_OF_PUZZLE_PIECES_HORIZONTAL];
		puzzlePieces[0][0] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a1b1);
		puzzlePieces[0][0].cropRatioA = 0;
		puzzlePieces[0][0].cropRatioB = 0;
		puzzlePieces[0][1] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_b1);
		puzzlePieces[0][1].cropRatioA = 0;
		puzzlePieces[0][2] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_b1a2);
		puzzlePieces[0][2].cropRatioB = PUZZLE_CROP_RATIO;
		puzzlePieces[1][0] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a1);
		puzzlePieces[1][0].cropRatioA = 0;
		puzzlePieces[1][1] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a1b2a2b1);
		puzzlePieces[1][1].cropRatioB = PUZZLE_CROP_DOUBLE_RATIO;
		puzzlePieces[1][1].cropRatioA = 0;
		puzzlePieces[1][2] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a2b2);
		puzzlePieces[1][2].cropRatioA = PUZZLE_CROP_RATIO;
		puzzlePieces[2][0] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a2b1a1);
		puzzlePieces[2][1] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a2);
		puzzlePieces[2][1].cropRatioB = PUZZLE_CROP_DOUBLE_RATIO;
		puzzlePieces[2][1].cropRatioA = 0;
		puzzlePieces[2][2] = new PuzzlePiece(mainProxy.getResources(),
				R.drawable.puzzle_img_a2b2a1);
		puzzlePieces[2][2].cropRatioA = PUZZLE_CROP_RATIO;
	}

	/**
	 * If listing the asset folder fails, the set count is 0 and so is this product, so a stored
	 * list can never be judged too short in that case.
	 */
	private int numOfAllPuzzlesInAssets() {
		int numOfPuzzleSets = numOfPuzzleSetsInAssets();
		int numOfAllPuzzles = numOfPuzzleSets * PUZZLES_PER_LEVEL;
		return numOfAllPuzzles;
	}

	private int numOfPuzzleSetsInAssets() {
		AssetManager assets = mainProxy.getAssets();
		int numOfPuzzleSets = 0;
		try {
			// Every entry under the puzzle asset path is counted as a set, including any plain
			// files placed there.
			numOfPuzzleSets = assets.list(pathToPuzzleAssets).length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return numOfPuzzleSets;
	}

	/**
	 * Reads puzzle labels in current language, if a label in that language is
	 * missing, the label in fallback language (English) is returned.
	 * 
	 * @return list of puzzle labels obtained from labels.json file located in
	 *         pathToPuzzleSet
	 */
	private List<String> parseLabelsJsonFile(String pathToPuzzleSet) {
		AssetManager assetManager = mainProxy.getAssets();
		List<HashMap<String, String>> labels = null;
		InputStream labelsStream = null;

		try {
			labelsStream = assetManager.open(pathToPuzzleSet + LABELS_JSON_FILE);
		} catch (IOException e) {
			e.printStackTrace();
			// Returns null here, before any reading begins, when the labels file cannot be opened.
			return null;
		}

		try {
			// Get labels from file.
			Reader reader = new BufferedReader(new InputStreamReader(
					labelsStream, StandardCharsets.UTF_8));
			// The whole file is copied into a string in 4096-char chunks, because JSONObject needs
			// the complete text. The finally block closes both streams even if reading fails part
			// way.
			StringWriter writer = new StringWriter();
			try {
				char[] buffer = new char[4096];
				int read;
				while ((read = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, read);
				}
				writer.flush();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					// ignored
				}
				try {
					writer.close();
				} catch (IOException e) {
					// ignored
				}
			}
			String jsonString = writer.toString();
			JSONObject jsonMainObject = new JSONObject(jsonString);
			// The labels value is fetched as a string and then converted a second time into a list
			// of language-to-caption maps, using the TypeToken for that generic type.
			String labelsString = jsonMainObject.getString(LABELS_JSON_TAG);
			PurposeBasis gson = new PurposeBasis(0);
			Type listType = new TypeToken<List<HashMap<String, String>>>() {
			}.getType();

			labels = (List<HashMap<String, String>>) gson.fromJson(labelsString,
					TypeToken.get(listType));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// Parse labels.
		List<String> labelsArray = new LinkedList<>();

		for (int i = 0; i < labels.size(); i++) {
			// The key is whatever the i18n_label string resource holds for the current locale. If
			// a map has no such key, the English entry is used, and if that is also missing the
			// caption added is null.
			String caption = labels.get(i).get(
					mainProxy.getString(R.string.i18n_label));
			if (caption == null) {
				caption = labels.get(i).get(FALLBACK_LANGUAGE);
			}
			labelsArray.add(caption);
		}

		return labelsArray;
	}

	/**
	 * Loads the counter and the JSON progress list from preferences. A missing, unparsable or too
	 * short list, or one whose first picture no longer opens, triggers a rebuild from assets.
	 * Without a rebuild, the stored paths and captions are used as they are.
	 */
	private void initPuzzles() {

		SharedPreferences settings = mainProxy.getSharedPreferences(
				"prefs_puzzle", Context.MODE_PRIVATE);

		numOfPuzzleUnlocks = settings.getInt(
				PREFS_NUM_OF_PUZZLE_UNLOCKS, 0);

		PurposeBasis gson = new PurposeBasis(0);
		String puzzlesProgress = settings.getString(PREFS_PUZZLES_PROGRESS,
				null);
		boolean resetProgress = false;

		if (puzzlesProgress != null) {
			try {
				Type puzzleProgressList = new TypeToken<LinkedList<ProgressPuzzleStatus>>() {
				}.getType();
				puzzlesStatus = (LinkedList<ProgressPuzzleStatus>) gson.fromJson(puzzlesProgress,
						TypeToken.get(puzzleProgressList));

				// A list with more entries than the assets expect is kept as it is; only a shorter
				// one forces a rebuild.
				if (puzzlesStatus == null
						|| puzzlesStatus.size() < numOfAllPuzzlesInAssets()
						|| !checkIfPathToPuzzlesStillCorrect()) {
					resetProgress = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				resetProgress = true;
			}
		} else {
			resetProgress = true;
		}

		if (resetProgress) {
			// A list that parsed but was judged stale is kept, so existing unlock flags survive
			// and updatePuzzlesStatus overwrites only paths, captions and missing arrays.
			if (puzzlesStatus == null) {
				puzzlesStatus = new LinkedList<>();
			}

			// A brand-new list starts with one STARTED puzzle that has 8 pieces already open.
			// Further entries are appended by updatePuzzlesStatus.
			if (puzzlesStatus.isEmpty()) {
				puzzlesStatus.add(unlockFirstFewPuzzlePieces());
			}

			updatePuzzlesStatus();
		}
	}

	private List<String> sortAndFilterFilesArray(String[] files) {
		LinkedList<String> fileList = new LinkedList<>();
		for (int i = 0; i < files.length; i++) {
			if (files[i].endsWith(DOT_JPG)) { // ignore all other, non .jpg
												// files
				fileList.add(files[i]);
			}
		}
		Collections.sort(fileList, comparator);

		return fileList;
	}

	/**
	 * Set folder names are kept whether or not they are numbers; any name that does not parse is
	 * ordered by the lexical fallback in compareNumerically.
	 */
	private List<String> sortFilesArrayAsInt(String[] files) {
		LinkedList<String> fileList = new LinkedList<>();
		for (int i = 0; i < files.length; i++) {
			fileList.add(files[i]);
		}
		Collections.sort(fileList, comparatorAsInt);

		return fileList;
	}

	/**
	 * Builds the starting status: the indexes 0 to 8 are listed, and the element at list position
	 * 4 is removed, which is the value 4. This leaves every piece except the centre one, row 1 and
	 * column 1, set to true, giving 8 open pieces.
	 */
	private ProgressPuzzleStatus unlockFirstFewPuzzlePieces() {
		ProgressPuzzleStatus firstFewUnlockedPuzzle = new ProgressPuzzleStatus();
		firstFewUnlockedPuzzle
				.setUnlockStatus(ProgressPuzzleStatus.UnlockStatus.STARTED);
		boolean[][] unlockedPieces = new boolean[NUM_OF_PUZZLE_PIECES_VERTICAL][NUM_OF_PUZZLE_PIECES_HORIZONTAL];
		LinkedList<Integer> unlockedPiecesInt = new LinkedList<>();
		for (int i = 0; i < NUM_OF_PUZZLE_PIECES_HORIZONTAL
				* NUM_OF_PUZZLE_PIECES_VERTICAL; i++) {
			unlockedPiecesInt.add(i);
		}
		// remove(4) on a LinkedList of Integer calls the index overload, not the object one; here
		// both give the same result because position 4 holds the value 4.
		unlockedPiecesInt.remove(4);
		for (Integer i : unlockedPiecesInt) {
			int indexRow = i / NUM_OF_PUZZLE_PIECES_HORIZONTAL;
			int indexCol = i % NUM_OF_PUZZLE_PIECES_HORIZONTAL;
			unlockedPieces[indexRow][indexCol] = true;
		}
		firstFewUnlockedPuzzle.setUnlockedPieces(unlockedPieces);
		return firstFewUnlockedPuzzle;
	}

	/**
	 * Walks the set folders in numeric order and, inside each, the jpg files in lexical order, and
	 * fills in or appends a status entry for each picture. The method returns early without saving
	 * when the asset folder cannot be listed or is empty.
	 */
	private void updatePuzzlesStatus() {
		AssetManager assets = mainProxy.getAssets();
		String[] puzzleSets;

		try {
			puzzleSets = assets.list(pathToPuzzleAssets);
		} catch (IOException e) {
			e.printStackTrace();

			return;
		}

		if (puzzleSets == null) {
			return;
		} else if (puzzleSets.length == 0) {
			return;
		}

		// hasUnlock(false) on the listener's main object decides whether every puzzle is marked
		// UNLOCKED during this pass.
		boolean unlockAll = ((PuzzleProgressListener) buyInterface).main
				.hasUnlock(false);

		List<String> puzzleSetsList = sortFilesArrayAsInt(puzzleSets);

		for (int i = 0; i < puzzleSetsList.size(); i++) {

			String pathToPuzzlePicture = pathToPuzzleAssets + "/"
					+ puzzleSetsList.get(i);

			String[] puzzles;
			List<String> puzzlesList;

			try {
				puzzles = assets.list(pathToPuzzlePicture);
				puzzlesList = sortAndFilterFilesArray(puzzles);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			List<String> labelsArray = parseLabelsJsonFile(pathToPuzzlePicture);

			for (int j = 0; j < puzzlesList.size(); j++) {
				String puzzlePictureFile = puzzlesList.get(j);

				if (!puzzlePictureFile.endsWith(DOT_JPG)) {
					continue;
				}

				// The flat index assumes every set has as many pictures as the current one. For
				// example, the third picture (j = 2) of the second set (i = 1) with 5 pictures per
				// set lands at 1 * 5 + 2 = 7.
				int indexOfPuzzle = i * puzzlesList.size() + j;
				ProgressPuzzleStatus puzzleStatus;

				// An existing entry keeps its unlock status and piece flags; only missing
				// positions get a new default status appended.
				if (indexOfPuzzle < puzzlesStatus.size()) {
					puzzleStatus = puzzlesStatus.get(indexOfPuzzle);
				} else {
					puzzleStatus = new ProgressPuzzleStatus();
					puzzlesStatus.add(puzzleStatus);
				}

				if (unlockAll) {
					puzzleStatus.setUnlockStatus(UnlockStatus.UNLOCKED);
				}

				// Entries created above, or restored without a pieces array, get an all-false 3 by
				// 3 grid, so later code can always index getUnlockedPieces.
				if (puzzleStatus.getUnlockedPieces() == null) {
					boolean[][] unlockedPieces = new boolean[NUM_OF_PUZZLE_PIECES_VERTICAL][NUM_OF_PUZZLE_PIECES_HORIZONTAL];
					puzzleStatus.setUnlockedPieces(unlockedPieces);
				}

				puzzleStatus.setPathToPuzzlePicture(pathToPuzzlePicture
						+ "/" + puzzlePictureFile);
				// The caption is taken by the picture's position j, so labels.json must list its
				// captions in the same order as the sorted jpg names.
				puzzleStatus.setPuzzleCaption(labelsArray.get(j));
			}
		}

		// When everything was unlocked in this pass, closeQueue(true) is called once after the
		// loop rather than once per puzzle.
		if (unlockAll) {
			((PuzzleProgressListener) buyInterface).closeQueue(true);
		}

		saveCurrentPuzzlesStatus();
	}

	/**
	 * Renders the puzzle's current piece state into a bitmap using an offscreen piece view, then
	 * passes it with the puzzle's list index to setupAnimation. A null picture path fires the
	 * no-connection dialog action instead. Callers that want the before picture must call this
	 * before changing the piece flags, as unlockNextPuzzlePiece does.
	 */
	public void animatePuzzlePiecesUnlock(ProgressPuzzleStatus currentPuzzle) {
		String pathToPuzzlePicture = currentPuzzle.getPathToPuzzlePicture();
		if (pathToPuzzlePicture == null) {
			uiStateManager
					.fire(ProgressPuzzleAction.SHOW_DIALOG_NO_NET_CONNECTION);
		} else {
			ProgressPuzzlePieceView dummyPuzzleView = new ProgressPuzzlePieceView(
					mainProxy);

			// Both resource ids start at -1 and are then set from the helper's own overlay and
			// frame ids just before the bitmap is drawn.
			dummyPuzzleView.puzzleOverlayRID = -1;
			dummyPuzzleView.puzzleFrameRID = -1;
			dummyPuzzleView.useFullSize = false;
			dummyPuzzleView.showOverlay = true;
			dummyPuzzleView.setPuzzlePieces(puzzlePieces);

			// The try-with-resources block closes the asset stream after decoding. A read failure
			// is rethrown unchecked, so an unlock cannot continue without its picture.
			try (InputStream pictureStream = mainProxy.getAssets().open(pathToPuzzlePicture)) {
				dummyPuzzleView.setPuzzlePicture(BitmapFactory.decodeStream(
						pictureStream,
						null, XmlElementReader.createBitmapOptions()));

			} catch (IOException e) {
				e.getMessage();
				e.printStackTrace();

				throw new RuntimeException(e);
			}
			dummyPuzzleView.setActivePieces(currentPuzzle.getUnlockedPieces());
			dummyPuzzleView.setPuzzleOverlayRID(puzzleOverlayRID);
			dummyPuzzleView.setPuzzleFrameRID(puzzleFrameRID);
			dummyPuzzleView.setupTouchListener();
			// indexOf uses the list order, so the index matches the pager position of this puzzle;
			// it is -1 if the status is not in the list.
			int index = puzzlesStatus.indexOf(currentPuzzle);
			Bitmap bitmap = dummyPuzzleView.createPuzzleBitmap();
			setupAnimation(bitmap, index);

			// The offscreen view's picture and grid references are cleared once the bitmap exists,
			// so only the rendered bitmap is kept.
			dummyPuzzleView.puzzlePicture = null;
			dummyPuzzleView.puzzlePieces = null;
			dummyPuzzleView.activePieces = null;
		}
	}

	public LinkedList<ProgressPuzzleStatus> permutateUnlockedPuzzles() {
		return permutateUnlockedPuzzles(null);
	}

	/**
	 * Collects every UNLOCKED puzzle except firstPuzzle into the Worker and then calls pollRandom
	 * once per pass to build the result list. firstPuzzle, when given, is added at the front
	 * whatever its own status.
	 */
	public LinkedList<ProgressPuzzleStatus> permutateUnlockedPuzzles(
			ProgressPuzzleStatus firstPuzzle) {
		
		Worker helper = new Worker(14);
		LinkedList<ProgressPuzzleStatus> permutatedUnlockedPuzzles = new LinkedList<>();
		
		for(ProgressPuzzleStatus puzzleStatus : puzzlesStatus){
			if(puzzleStatus.getUnlockStatus() == UnlockStatus.UNLOCKED){
				if(puzzleStatus != firstPuzzle){
					helper.add2(puzzleStatus);
				}
			}
		}

		int i = 0;
		// The stopping size is re-read on every pass, under the helper's lock, from the combined
		// lengths of its primary and secondary lists. The loop ends once the pass counter reaches
		// that size.
		while (true) {
			int len;
			synchronized (helper) {
				len = ((ArrayList) helper.primary).size()
						+ ((ArrayList) helper.secondary).size();
			}
			if (i >= len) {
				break;
			}
			
			permutatedUnlockedPuzzles.add((ProgressPuzzleStatus) helper.pollRandom());
			i++;
		}

		if (firstPuzzle != null) {
			permutatedUnlockedPuzzles.addFirst(firstPuzzle);
		}

		return permutatedUnlockedPuzzles;
	}

	/**
	 * Writes the whole status list as JSON together with the unlock counter. The list is stored
	 * only when the conversion gives a non-null string, and any exception is printed and
	 * swallowed, so a failed save leaves the previous values in place.
	 */
	private void saveCurrentPuzzlesStatus() {

		SharedPreferences settings = mainProxy.getSharedPreferences(
				"prefs_puzzle", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		try {
			Type puzzleProgressList = new TypeToken<LinkedList<ProgressPuzzleStatus>>() {
			}.getType();
			PurposeBasis gson = new PurposeBasis(0);
			String puzzleProgressJson = gson.toJson(puzzleProgressList,
					puzzlesStatus);

			if (puzzleProgressJson != null) {
				editor.putString(PREFS_PUZZLES_PROGRESS, puzzleProgressJson);
			}

			editor.putInt(PREFS_NUM_OF_PUZZLE_UNLOCKS,
					numOfPuzzleUnlocks);
			// apply writes in the background, so the method returns before the data reaches disk.
			editor.apply();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlocks first puzzle if all puzzles are locked. If at least one
	 * puzzle is unlocked, unlocks next puzzle after already unlocked ones.
	 * Puzzles unlocking algorithm follows the guide of getting first
	 * puzzle that has unlocking process started (some puzzle pieces are
	 * already unlocked) or looking for first puzzle which is not yet
	 * unlocked at all.
	 */
	public void unlockNextPuzzle() {
		// The grid is made first so that an unlock animation started from unlockPuzzle has pieces
		// to draw with.
		if (puzzlePieces == null) {
			createPuzzlePieces();
		}

		/*
		 * getting first puzzle that has unlocking process started (some puzzle
		 * pieces are already unlocked)
		 */
		ProgressPuzzleStatus puzzleToUnlock = null;

		for (int i = 0; i < puzzlesStatus.size(); i++) {
			if (puzzlesStatus.get(i).getUnlockStatus() == UnlockStatus.STARTED) {
				puzzleToUnlock = puzzlesStatus.get(i);
				lastStartedPuzzleIndex = i;

				break;
			}
		}

		/*
		 * looking for first puzzle which is not yet unlocked at all
		 */
		if (puzzleToUnlock == null) {
			for (int i = 0; i < puzzlesStatus.size(); i++) {
				if (puzzlesStatus.get(i).getUnlockStatus() == UnlockStatus.LOCKED) {
					puzzleToUnlock = puzzlesStatus.get(i);
					puzzleToUnlock.setUnlockStatus(UnlockStatus.STARTED);
					lastStartedPuzzleIndex = i;

					break;
				}
			}
		}

		// When every puzzle is already UNLOCKED, the method returns without touching the counter
		// or saving.
		if (puzzleToUnlock == null) {
			return;
		}

		// The counter is incremented before unlockPuzzle, which does the save, so the saved value
		// already includes this unlock.
		numOfPuzzleUnlocks++;
		unlockPuzzle(puzzleToUnlock);
	}

	/**
	 * Opens 1 to 3 random locked pieces of the first STARTED puzzle, or of the first LOCKED one,
	 * which is marked STARTED here. The puzzle becomes UNLOCKED once no locked piece is left.
	 * Nothing is counted or saved when every puzzle is already UNLOCKED.
	 */
	public void unlockNextPuzzlePiece() {

		checkAndUnlockFirstFewPuzzlePieces();

		ProgressPuzzleStatus puzzleToUnlock = null;

		for (int i = 0; i < puzzlesStatus.size(); i++) {
			if (puzzlesStatus.get(i).getUnlockStatus() == UnlockStatus.STARTED) {
				puzzleToUnlock = puzzlesStatus.get(i);
				lastStartedPuzzleIndex = i;

				break;
			}
		}

		if (puzzleToUnlock == null) {
			for (int i = 0; i < puzzlesStatus.size(); i++) {
				if (puzzlesStatus.get(i).getUnlockStatus() == UnlockStatus.LOCKED) {
					puzzleToUnlock = puzzlesStatus.get(i);
					puzzleToUnlock.setUnlockStatus(UnlockStatus.STARTED);
					lastStartedPuzzleIndex = i;

					break;
				}
			}
		}

		if (puzzleToUnlock == null) {
			return;
		}

		// gridSize is the number of rows; it must be the same value getLockedPiecesIndexes used to
		// build the flat indexes, so that the division below gets the row back.
		int gridSize = puzzleToUnlock.getUnlockedPieces().length;

		LinkedList<Integer> lockedPuzzlePiecesIndexes = getLockedPiecesIndexes(puzzleToUnlock);

		int numOfPuzzlePieceToReveal = SHOW_PUZZLE_PIECES_WEIGHTS[RandomUtil.random.nextInt(SHOW_PUZZLE_PIECES_WEIGHTS.length)];

		// The view is built and started first, so that setupAnimation, reached through the next
		// call, can hand the bitmap straight to the view rather than park it. The bitmap is drawn
		// before the reveal loop below, so it shows the pieces as they were before this unlock.
		initViewBeforeShow();

		animatePuzzlePiecesUnlock(puzzleToUnlock);

		// The loop stops early when fewer locked pieces remain than were drawn. For example, a
		// draw of 3 with 2 locked pieces left opens both and ends with the list empty.
		for (int i = 0; i < numOfPuzzlePieceToReveal
				&& !lockedPuzzlePiecesIndexes.isEmpty(); i++) {
			int puzzlePieceIndex = lockedPuzzlePiecesIndexes
					.remove(RandomUtil.random
							.nextInt(lockedPuzzlePiecesIndexes.size()));
			// For a 3 by 3 grid, flat index 5 maps to row 5 / 3 = 1 and column 5 % 3 = 2.
			int row = puzzlePieceIndex / gridSize;
			int col = puzzlePieceIndex % puzzleToUnlock.getUnlockedPieces()[row].length;

			puzzleToUnlock.getUnlockedPieces()[row][col] = true;
		}

		// An empty list here means every piece is now open. The puzzle is marked complete, and the
		// one after it in the list is set to STARTED so that the next call continues there.
		if (lockedPuzzlePiecesIndexes.isEmpty()) {
			puzzleToUnlock
					.setUnlockStatus(ProgressPuzzleStatus.UnlockStatus.UNLOCKED);
			((PuzzleProgressListener) buyInterface).closeQueue(false);

			if (lastStartedPuzzleIndex + 1 < puzzlesStatus.size()) {
				puzzlesStatus.get(lastStartedPuzzleIndex + 1).setUnlockStatus(
						ProgressPuzzleStatus.UnlockStatus.STARTED);
			}
		}

		// Nothing in this method sets LOCKED on the chosen puzzle, so the check passes here. The
		// stored number is the open piece count after this reveal.
		if (puzzleToUnlock.getUnlockStatus() != UnlockStatus.LOCKED) {
			lastUnlockedPuzzlePiecesNumber = numOfUnlockedPuzzlePieces(puzzleToUnlock);
		}

		numOfPuzzleUnlocks++;
		saveCurrentPuzzlesStatus();
	}

	@Override
	public boolean canShowInternal() {
		if (puzzlesStatus != null && !puzzlesStatus.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public void cancelInternal() {
		if (uiStateManager.current instanceof WinAnimationState) {
			uiStateManager.fire(QuaviVelAction.CLOSE);
		} else {
			uiStateManager.fire(ProgressPuzzleAction.CLOSE);
		}
	}

	public void close() {
		mainProxy.dismissDialogById(SOFT_VIEW_ID);
	}

	public String getAnalyticsWhereParam() {
		return analyticsWhereParam;
	}

	public PuzzleProgressListener getBuyInterface() {
		return buyInterface;
	}

	public QuaviVelScreen getQuaviVelViewHelper() {
		return quaviVelViewHelper;
	}

	/**
	 * Always returns null, whatever was passed to the setter.
	 */
	public FacebookSharingFeedback getFacebookSharingFeedback() {
		return null;
	}

	/**
	 * Returns the first puzzle whose status is LOCKED or STARTED, that is, the first one not fully
	 * unlocked, or null when all are UNLOCKED.
	 */
	public ProgressPuzzleStatus getFirstStartedPuzzle() {
		ProgressPuzzleStatus puzzle = null;

		for (ProgressPuzzleStatus a : puzzlesStatus) {
			switch (a.getUnlockStatus()) {
			case LOCKED:
			case STARTED:
				puzzle = a;
				break;
			}
			if (puzzle != null) {
				break;
			}
		}
		return puzzle;
	}

	public int getLastUnlockedPuzzlePiecesNumber() {
		return lastUnlockedPuzzlePiecesNumber;
	}

	/**
	 * Lists each false flag as a flat index of row times the row count plus column; for a 3 by 3
	 * grid, the cell at row 2, column 1 becomes 7.
	 */
	public LinkedList<Integer> getLockedPiecesIndexes(
			ProgressPuzzleStatus puzzleToUnlock) {
		int gridSize = puzzleToUnlock.getUnlockedPieces().length;

		LinkedList<Integer> lockedPuzzlePiecesIndexes = new LinkedList<>();
		for (int i = 0; i < gridSize; i++) {
			for (int j = 0; j < puzzleToUnlock.getUnlockedPieces()[i].length; j++) {
				if (!puzzleToUnlock.getUnlockedPieces()[i][j]) {
					lockedPuzzlePiecesIndexes.add(i * gridSize + j);
				}
			}
		}
		return lockedPuzzlePiecesIndexes;
	}

	public GameActivityBase getMainProxy() {
		return mainProxy;
	}

	public MainPuzzleState getMainState() {
		return mainState;
	}

	public int getNumOfPuzzleUnlocks() {
		return numOfPuzzleUnlocks;
	}

	/**
	 * Relies on puzzleView being present; the index reported by the view is used directly as a
	 * position in the status list.
	 */
	public String getPathToCurrentPuzzleAsset() {

		int currentPuzzleIndex = getPuzzleView().getCurrentlyShownPuzzleIndex();
		String pathToPuzzleAsset = getPuzzlesStatus().get(currentPuzzleIndex)
				.getPathToPuzzlePicture();

		return pathToPuzzleAsset;
	}

	public String getPathToPuzzleAssets() {
		return pathToPuzzleAssets;
	}

	public int getPuzzleFrameRID() {
		return puzzleFrameRID;
	}

	public int getPuzzleOverlayRID() {
		return puzzleOverlayRID;
	}

	public Integer getPuzzleUnlockedAnimationEndEventId() {
		return puzzleUnlockedAnimationEndEventId;
	}

	public ProgressPuzzleView getPuzzleView() {
		return puzzleView;
	}

	public LinkedList<ProgressPuzzleStatus> getPuzzlesStatus() {
		return puzzlesStatus;
	}

	public SharingOverlay getSharingListViewHelper() {
		return sharingListViewHelper;
	}

	public boolean getShowInterstitialOnClose() {
		return showInterstitialOnClose;
	}

	public ViewGroup getSoftViewPlaceholder() {
		return softViewPlaceholder;
	}

	public StateMachine getUiStateManager() {
		return uiStateManager;
	}

	public int getUnlockFirstPuzzlePiecesNum() {
		return unlockFirstPuzzlePiecesNum;
	}

	@Override
	public void hideInternal() {
		GingersBirthdayApplication.surfaceView
				.post(new Runnable() {
					@Override
					public void run() {
						showOverlayViews();
					}
				});

		mainProxy.eventBus.unregister(-2, this);
		mainProxy.eventBus.unregister(-7, this);

		uiStateManager.dispatch(null, null, null);

		if (GingersBirthdayApplication.isPlaying) {
			saveCurrentPuzzlesStatus();
		}

		if (quaviVelViewHelper.isShown()) {
			quaviVelViewHelper.hide();
		}

		unloadProgressPuzzleViews();

		GameActivityBase.sharedLogger.stop();

		// Clearing this makes onBannerHeightChange look the row up again once a new puzzle view is
		// attached.
		puzzleTopButtonsLayout = null;
	}

	/**
	 * Inflates and wires the puzzle view only the first time, or again after
	 * unloadProgressPuzzleViews has cleared it. It then starts the state machine: a dispatch into
	 * mainState when no state is active, otherwise a START action fired on the current state.
	 */
	public void initViewBeforeShow() {
		if (puzzlePieces == null) {
			createPuzzlePieces();
		}

		if (puzzleView == null) {
			puzzleView = (ProgressPuzzleView) View.inflate(softViewPlaceholder.getContext(),
					R.layout.screen_puzzle_progress, null);

			puzzleView.setShowNeedNetConnectionDialog(showNeedNetConnectionDialog);
			puzzleView.setPuzzleOverlayRID(puzzleOverlayRID);
			puzzleView.setPuzzleFrameRID(puzzleFrameRID);

			puzzleView.stateManager = uiStateManager;
			puzzleView.puzzleGrid = puzzlePieces;
			// The view gets the same list object, not a copy, so status changes made by this
			// helper are visible to the pager without reassigning it.
			puzzleView.statuses = puzzlesStatus;
			puzzleView.puzzleViewMap = new HashMap<>();
			puzzleView.popupView = (PopupGeneralView) puzzleView.findViewById(2131428529);
			puzzleView.popupView.setStateManager(uiStateManager);
			puzzleView.popupView.setUiActionClose(ProgressPuzzleAction.BACK);
			puzzleView.popupView.setBackgroundColor(-1442840576);
			puzzleView.popupView.setShowYesNoButtons(true);
			puzzleView.popupView.setPopupText(puzzleView.getResources().getString(2132018323));
			puzzleView.popupView.setOnButtonNoPressed(new DispatchHandler(puzzleView, 5));
			puzzleView.backButton.setOnTouchListener(new PuzzleNavListener(puzzleView, 0));
			puzzleView.startButton.setOnTouchListener(new PuzzleNavListener(puzzleView, 1));
			puzzleView.nextButton.setOnTouchListener(new PuzzleNavListener(puzzleView, 2));
			puzzleView.prevButton.setOnTouchListener(new PuzzleNavListener(puzzleView, 3));
			puzzleView.pagerAdapter = new PuzzlePagerAdapter(puzzleView, buyInterface);
			puzzleView.viewPager.setAdapter(puzzleView.pagerAdapter);
			puzzleView.viewPager.setOnPageChangeListener(new PuzzlePageChangeListener(puzzleView));
			puzzleView.tutorialView.setOnClickListener(new PuzzleClickListener(0));
			puzzleView.videoView.setOnPreparedListener(new PuzzleVideoPreparedListener(puzzleView));
			puzzleView.videoView.setOnCompletionListener(new PuzzleCompletionListener(puzzleView, 1));
			// The title shows the current page counted from 1, and the subtitle shows the total;
			// on page 0 of 12 puzzles they read "1" and "/12".
			puzzleView.titleLabel.setText("" + (puzzleView.viewPager.getCurrentItem() + 1));
			puzzleView.subtitleLabel.setText("/" + puzzleView.statuses.size());
			puzzleView.hideNavigationButtons();
			// Reading statuses at the current item requires a non-empty list, which
			// canShowInternal checks before showing.
			puzzleView.refreshPuzzleStatus(
					(ProgressPuzzleStatus) puzzleView.statuses.get(puzzleView.viewPager.getCurrentItem()));
		}

		// if is not yet active
		if (uiStateManager.current == null) {
			uiStateManager.dispatch(ProgressPuzzleAction.START, mainState,
					null);
		} else {
			uiStateManager.fire(ProgressPuzzleAction.START);
		}
	}

	public void lockAllPuzzles() {
		for (ProgressPuzzleStatus puzzle : puzzlesStatus) {
			lockPuzzle(puzzle);
		}
	}

	/**
	 * Clears every piece flag in place and marks the puzzle LOCKED, so its pieces array stays
	 * usable by the other counting methods.
	 */
	public void lockPuzzle(ProgressPuzzleStatus puzzle) {
		for (int i = 0; i < puzzle.getUnlockedPieces().length; i++) {
			for (int j = 0; j < puzzle.getUnlockedPieces()[i].length; j++) {
				puzzle.getUnlockedPieces()[i][j] = false;
			}
		}
		puzzle.setUnlockStatus(UnlockStatus.LOCKED);
	}

	/**
	 * An UNLOCKED puzzle adds a flat 9 without reading its array, a STARTED one adds its true
	 * flags, and a LOCKED one adds nothing. For example, one UNLOCKED puzzle and a STARTED one
	 * with 4 open pieces give 13.
	 */
	public int numOfAllUnlockedPuzzlePieces() {
		int count = 0;
		for (ProgressPuzzleStatus puzzleStatus : puzzlesStatus) {
			if (puzzleStatus.getUnlockStatus() == UnlockStatus.UNLOCKED) {
				count += 9;
			} else if (puzzleStatus.getUnlockStatus() == UnlockStatus.STARTED) {
				for (int i = 0; i < puzzleStatus.getUnlockedPieces().length; i++) {
					for (int j = 0; j < puzzleStatus.getUnlockedPieces()[i].length; j++) {
						if (puzzleStatus.getUnlockedPieces()[i][j]) {
							count++;
						}
					}
				}
			}
		}
		return count;
	}

	public int numOfAllUnlockedPuzzles() {
		int count = 0;
		for (ProgressPuzzleStatus puzzle : puzzlesStatus) {
			if (puzzle.getUnlockStatus() == UnlockStatus.UNLOCKED) {
				count++;
			}
		}
		return count;
	}

	public int numOfUnlockedPuzzlePieces(ProgressPuzzleStatus puzzleToUnlock) {
		int count = 0;
		for (int i = 0; i < puzzleToUnlock.getUnlockedPieces().length; i++) {
			for (int j = 0; j < puzzleToUnlock.getUnlockedPieces()[i].length; j++) {
				if (puzzleToUnlock.getUnlockedPieces()[i][j]) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Counts the UNLOCKED and STARTED puzzles starting from -1, then maps that to a 1-based group
	 * of five. With 7 such puzzles, (7 - 1) / 5 + 1 = 2; with none, -1 / 5 truncates to 0, so the
	 * result is 1.
	 */
	public int numOfUnlockedPuzzleSets() {
		int num = -1;

		for (ProgressPuzzleStatus puzzle : puzzlesStatus) {
			if (puzzle.getUnlockStatus() == UnlockStatus.UNLOCKED || 
					puzzle.getUnlockStatus() == UnlockStatus.STARTED) {

				num++;
			}
		}

		return num / 5 + 1;
	}

	@Override
	public boolean onBackPressedInternal() {
		if (sharingListViewHelper != null){
			if (sharingListViewHelper.isShown()){
				sharingListViewHelper.onBackPressed();
			
				return true;
			}
		}
		
		if (uiStateManager.current instanceof WinAnimationState) {
			uiStateManager.fire(QuaviVelAction.BACK);
		} else {
			uiStateManager.fire(ProgressPuzzleAction.BACK);
		}
		
		return true;
	}

	@Override
	public void onEvent(int eventId, Object param) {
		if (puzzleView == null) {
			return;
		}

		if (eventId == -7 || eventId == -2) {
			puzzleView.onTutorialVideoEnded();
		}
	}

	public void setAnalyticsWhereParam(String analyticsWhereParam) {
		this.analyticsWhereParam = analyticsWhereParam;
	}

	public void setFacebookSharingFeedback(FacebookSharingFeedback facebookSharingFeedback) {
	}

	public void setPathToPuzzleAssets(String pathToPuzzleAssets) {
		this.pathToPuzzleAssets = pathToPuzzleAssets;
	}

	public void setPuzzleFrameRID(int puzzleFrameRID) {
		this.puzzleFrameRID = puzzleFrameRID;
	}

	public void setPuzzleOverlayRID(int puzzleOverlayRID) {
		this.puzzleOverlayRID = puzzleOverlayRID;
	}

	public void setPuzzleUnlockedAnimationEndEventId(
			Integer puzzleUnlockedAnimationEndEventId) {
		this.puzzleUnlockedAnimationEndEventId = puzzleUnlockedAnimationEndEventId;
	}

	public void setShowInterstitialOnClose(boolean showInterstitialOnClose) {
		this.showInterstitialOnClose = showInterstitialOnClose;
	}

	public void setSoftViewPlaceholder(ViewGroup softViewPlaceholder) {
		this.softViewPlaceholder = softViewPlaceholder;
	}

	public void setUiStateManager(StateMachine uiStateManager) {
		this.uiStateManager = uiStateManager;
	}

	public void setUnlockFirstPuzzlePiecesNum(int unlockFirstPuzzlePiecesNum) {
		this.unlockFirstPuzzlePiecesNum = unlockFirstPuzzlePiecesNum;
	}

	/**
	 * With a live view, the bitmap and index are handed over at once and any parked background is
	 * dropped. Without one, the bitmap is kept until showInternal. In both cases the index is
	 * recorded, which showInternal later uses to pick the page.
	 */
	public void setupAnimation(Bitmap bitmap, int index) {
		if (puzzleView != null) {
			puzzleView.pendingBitmap = bitmap;
			puzzleView.selectedIndex = index;

			animatePuzzleBackground = null;
		} else {
			animatePuzzleBackground = bitmap;
		}
		
		animatePuzzleIndex = index;
	}

	@Override
	public void showInternal() {
		initViewBeforeShow();

		// setting handlers
		mainProxy.eventBus.register(-2, this);
		mainProxy.eventBus.register(-7, this);

		int numOfAllUnlockedPuzzlePieces = numOfAllUnlockedPuzzlePieces();
		if (numOfAllUnlockedPuzzlePieces <= unlockFirstPuzzlePiecesNum) {
			softViewPlaceholder.addView(puzzleView);

			puzzleView.rootOverlay.setVisibility(View.GONE);
			puzzleView.setBackgroundResource(0);

			GingersBirthdayApplication.surfaceView.setVisibility(View.GONE);

			uiStateManager
					.fire(ProgressPuzzleAction.PLAY_PUZZLE_TUTORIAL_NO_PIECES_UNLOCKED);
		} else {
			int selectedPuzzleIndex = lastSelectedPuzzleIndex;

			// A pending unlock animation wins. Otherwise the last UNLOCKED index is used, lowered
			// to the previously viewed page when that page is earlier. For example, with puzzles 0
			// to 3 unlocked and page 1 last viewed, page 1 is shown.
			if (animatePuzzleIndex > -1) {
				selectedPuzzleIndex = animatePuzzleIndex;
			} else if (puzzlesStatus != null && !puzzlesStatus.isEmpty()) {

				for (int i = 0; i < puzzlesStatus.size(); i++) {
					if (puzzlesStatus.get(i).getUnlockStatus() == UnlockStatus.UNLOCKED) {
						selectedPuzzleIndex = i;
					}
				}
				
				if(lastSelectedPuzzleIndex > -1 && lastSelectedPuzzleIndex < selectedPuzzleIndex){
					selectedPuzzleIndex = lastSelectedPuzzleIndex;
				}
			}

			puzzleView.setCurrentlyShownPuzzleIndex(selectedPuzzleIndex);

			// A bitmap parked by setupAnimation while there was no view is passed over here, and
			// both pending fields are then reset so it is shown only once.
			if (animatePuzzleBackground != null && (animatePuzzleIndex != -1)) {
				puzzleView.pendingBitmap = animatePuzzleBackground;
				puzzleView.selectedIndex = animatePuzzleIndex;
			}

			animatePuzzleBackground = null;
			animatePuzzleIndex = -1;

			softViewPlaceholder.addView(puzzleView);
			sharingListViewHelper = new ProgressPuzzleOverlay(this, mainProxy, softViewPlaceholder);
			getFacebookSharingFeedback();

			GameActivityBase.sharedLogger.start(mainProxy);

			// The overlay views are hidden on the next frame, after the puzzle view is attached,
			// and hideInternal restores them the same way.
			puzzleView.post(new Runnable() {
				@Override
				public void run() {
					hideOverlayViews();
				}
			});

			// Applies the current banner height now, because the top buttons row only exists once
			// the view has been added.
			onBannerHeightChange(mainProxy.bannerController.getHeight());
		}
	}

	/**
	 * Detaches the puzzle view and releases its listeners and child references. The shown page is
	 * kept in lastSelectedPuzzleIndex for the next showInternal. Leaving puzzleView null makes the
	 * next initViewBeforeShow inflate a new view.
	 */
	public void unloadProgressPuzzleViews() {
		if (puzzleView != null) {
			puzzleView.onDeactivate();
			softViewPlaceholder.removeView(puzzleView);

			// Once a tutorial was active at unload time, the no-connection dialog flag stays false
			// for every view inflated later.
			showNeedNetConnectionDialog &= !puzzleView.tutorialActive;
			lastSelectedPuzzleIndex = puzzleView.getCurrentlyShownPuzzleIndex();

			puzzleView.onDeactivate();
			puzzleView.setBackgroundResource(0);
			puzzleView.popupView.setOnButtonNoPressed(null);
			puzzleView.popupView.setOnButtonYesPressed(null);
			puzzleView.popupView.setStateManager(null);
			puzzleView.popupView = null;
			puzzleView.puzzleViewMap.clear();
			puzzleView.puzzleViewMap = null;
			puzzleView.viewPager.removeAllViews();
			puzzleView.viewPager.setOnPageChangeListener(null);
			puzzleView.pagerAdapter = null;
			puzzleView.viewPager.setAdapter(null);
			puzzleView.viewPager = null;
			puzzleView.videoView.setOnPreparedListener(null);
			puzzleView.videoView.setOnCompletionListener(null);
			puzzleView.videoView = null;
			puzzleView.tutorialView = null;
			puzzleView.tutorialView = null;
			puzzleView.backButton.setOnTouchListener(null);
			puzzleView.backButton = null;
			puzzleView.startButton.setOnTouchListener(null);
			puzzleView.startButton = null;
			puzzleView.nextButton.setOnTouchListener(null);
			puzzleView.nextButton = null;
			puzzleView.prevButton.setOnTouchListener(null);
			puzzleView.prevButton = null;
			if (GingersBirthdayApplication.isPlaying) {
				puzzleView.subtitleLabel.setOnClickListener(null);
			}
			puzzleView.subtitleLabel = null;
			puzzleView.titleLabel = null;
			puzzleView.puzzleGrid = null;
			puzzleView.removeAllViews();
			puzzleView = null;
		}

		if (sharingListViewHelper != null) {
			sharingListViewHelper = null;
		}
	}

	/**
	 * Marks every puzzle UNLOCKED without changing piece flags, which the counting methods allow
	 * because an UNLOCKED puzzle always counts as 9. Visible items and the current puzzle's button
	 * are refreshed before the save.
	 */
	public void unlockAllPuzzles() {
		((PuzzleProgressListener) buyInterface).closeQueue(true);

		for (ProgressPuzzleStatus puzzle : puzzlesStatus) {
			puzzle.setUnlockStatus(UnlockStatus.UNLOCKED);
		}

		if (puzzleView != null) {
			for (ProgressPuzzleItemView pieceView : puzzleView.getCurrentlyShownPuzzleMap().values()) {
				pieceView.updateState();
			}
			puzzleView.updatePuzzleButton(puzzleView.getCurrentlyShownProgressPuzzleStatus());
		}

		numOfPuzzleUnlocks++;
		saveCurrentPuzzlesStatus();
	}

	/**
	 * Finishes a single puzzle. The unlock animation runs when the main puzzle state is showing
	 * this very puzzle, or when another state is active and this screen is hidden. The puzzle is
	 * then marked UNLOCKED, the next one is set to STARTED whatever its status was, the
	 * neighbouring pager items are refreshed and the list is saved.
	 */
	public void unlockPuzzle(ProgressPuzzleStatus puzzle) {
		puzzle.getPathToPuzzlePicture();
		((PuzzleProgressListener) buyInterface).closeQueue(false);
		// This is worked out before the status changes, so it refers to whatever page was showing
		// when the call began.
		boolean currentPuzzle = puzzleView != null && puzzleView.getCurrentlyShownPuzzleView().getPuzzleStatus() == puzzle;

		if (uiStateManager.current instanceof MainPuzzleState) {
			if (puzzleView != null && currentPuzzle) {
				animatePuzzlePiecesUnlock(puzzle);
			}
		} else {
			if (!isShown()) {
				animatePuzzlePiecesUnlock(puzzle);
			}
		}

		puzzle.setUnlockStatus(UnlockStatus.UNLOCKED);

		// For the last puzzle in the list there is no next one, so nextPuzzle stays null and no
		// status is changed.
		int nextPuzzleIndex = puzzlesStatus.indexOf(puzzle) + 1;
		ProgressPuzzleStatus nextPuzzle = null;
		if (nextPuzzleIndex < puzzlesStatus.size()) {
			nextPuzzle = puzzlesStatus.get(nextPuzzleIndex);
			nextPuzzle.setUnlockStatus(UnlockStatus.STARTED);
		}

		if (uiStateManager.current instanceof MainPuzzleState) {
			if (puzzleView != null) {

				if (currentPuzzle) {
					puzzleView.refreshPuzzleStatus(puzzle);
					puzzleView.activatePuzzleItem(puzzleView.getCurrentlyShownPuzzleView());
				}

				// Only items already present in the view's map are refreshed, so pages the pager
				// has not built yet are skipped.
				int prevPuzzleIndex = puzzlesStatus.indexOf(puzzle) - 1;
				if (prevPuzzleIndex >= 0) {
					ProgressPuzzleStatus prevPuzzle = puzzlesStatus.get(prevPuzzleIndex);
					if ((ProgressPuzzleItemView) puzzleView.puzzleViewMap.get(prevPuzzle) != null) {
						((ProgressPuzzleItemView) puzzleView.puzzleViewMap.get(prevPuzzle)).updateState();
					}
				}

				if (nextPuzzle != null) {
					if ((ProgressPuzzleItemView) puzzleView.puzzleViewMap.get(nextPuzzle) != null) {
						((ProgressPuzzleItemView) puzzleView.puzzleViewMap.get(nextPuzzle)).updateState();
					}
				}
			}
		}
		saveCurrentPuzzlesStatus();
	}
}
