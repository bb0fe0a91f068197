/*
 * Loads progress counters from the private "userProgress" preferences on construction, and save
 * writes them back with apply, which is asynchronous. Completion checks compare counters with 100.
 * Showering percent adds time since startShoweringTimeMs, which is -1 when idle, to the saved
 * total, measured against 7000 ms. startShoweringTimeMs is never stored, so a running session is
 * lost if the object is rebuilt.
 */
package app.gameflow;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtenix.gingersbirthday.Main;

public final class UserProgress {
	public final Main main;

	/**
	 * -1 marks that no showering session is running.
	 */
	public long startShoweringTimeMs;

	public long totalShoweringTimeMs;

	public int zalriRelProgress;

	public int snackingGameProgress;

	public int gameProgress;

	public int puzzleProgress;

	public UserProgress(Main main) {
		this.startShoweringTimeMs = -1L;
		this.main = main;

		SharedPreferences prefs = main.getSharedPreferences("userProgress", Context.MODE_PRIVATE);
		totalShoweringTimeMs = prefs.getLong("totalShoweringTimeMs", 0L);
		zalriRelProgress = prefs.getInt("zalriRelProgress", 0);
		snackingGameProgress = prefs.getInt("snackingGameProgress", 0);
		gameProgress = prefs.getInt("gameProgress", 0);
		puzzleProgress = prefs.getInt("puzzleProgress", 0);
	}

	public final boolean isZalriRelComplete() {
		return (zalriRelProgress >= 100);
	}

	public final boolean isSnackingGameComplete() {
		return (snackingGameProgress >= 100);
	}

	public final int getShoweringPercent() {
		long unsavedShoweringTimeMs = (startShoweringTimeMs == -1)
				? 0 : System.currentTimeMillis() - startShoweringTimeMs;
		// A total of 3500 ms with no running session gives 50; adding 1400 running ms gives 70;
		// the result is not capped, so 14000 ms gives 200.
		return (int) ((totalShoweringTimeMs + unsavedShoweringTimeMs) * 100. / 7000.0);
	}

	public final boolean isShoweringComplete() {
		return getShoweringPercent() >= 100;
	}

	/** Whether no whistle time is running, so Ginger is free for another animation. */
	public final boolean isReady() {
		return startShoweringTimeMs == -1L;
	}

	public final boolean isAllGamesComplete() {
		return isShoweringComplete() && isZalriRelComplete() && isSnackingGameComplete();
	}

	public final void save() {
		// Callers must call this after changing a counter, or the change is lost on restart.
		SharedPreferences.Editor editor = main.getSharedPreferences("userProgress", Context.MODE_PRIVATE).edit();
		editor.putLong("totalShoweringTimeMs", totalShoweringTimeMs);
		editor.putInt("zalriRelProgress", zalriRelProgress);
		editor.putInt("snackingGameProgress", snackingGameProgress);
		editor.putInt("gameProgress", gameProgress);
		editor.putInt("puzzleProgress", puzzleProgress);
		editor.apply();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// The labels say whistling but print the showering fields; main and gameProgress are not
		// shown.
		sb.append("UserProgress [")
				.append("startSWhistlingTimeMs=").append(startShoweringTimeMs)
				.append(", totalWhistlingTimeMs=").append(totalShoweringTimeMs)
				.append(", zalriRelProgress=").append(zalriRelProgress)
				.append(", snackingProgress=").append(snackingGameProgress)
				.append(", puzzleProgress= ").append(puzzleProgress)
				.append("]");
		return sb.toString();
	}
}
