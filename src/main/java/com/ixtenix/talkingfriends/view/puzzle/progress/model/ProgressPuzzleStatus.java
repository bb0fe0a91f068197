/*
 * Mutable data holder for one progress puzzle: a grid of booleans marking unlocked pieces, the
 * overall unlock status, an asset path to the full picture and a caption. It has plain getters and
 * setters, plus an empty constructor beside the full one. The grid is stored and returned as the
 * same array reference, so changes a caller makes to it show through here.
 */
package com.ixtenix.talkingfriends.view.puzzle.progress.model;

import androidx.annotation.Keep;

@Keep
public class ProgressPuzzleStatus {
    
    @Keep
    public enum UnlockStatus {
        LOCKED,
        STARTED,
        UNLOCKED
    }
    
    private boolean[][] unlockedPieces;
    /**
     * Starts as LOCKED with the no-argument constructor; the four-argument constructor overwrites
     * it with whatever it is given, null included.
     */
    private UnlockStatus unlockStatus = UnlockStatus.LOCKED;
    /**
     * Asset path that ProgressPuzzleItemView.updateState opens; when it is null there, the picture
     * is never decoded.
     */
    private String pathToPuzzlePicture;
    private String puzzleCaption;

    public ProgressPuzzleStatus() { }

    public ProgressPuzzleStatus(boolean[][] unlockedPieces, String pathToPuzzlePicture,
                                String puzzleCaption, UnlockStatus unlockStatus) {
        this.unlockedPieces = unlockedPieces;
        this.pathToPuzzlePicture = pathToPuzzlePicture;
        this.puzzleCaption = puzzleCaption;
        this.unlockStatus = unlockStatus;
    }

    public String getPathToPuzzlePicture() {
        return pathToPuzzlePicture;
    }

    public String getPuzzleCaption() {
        return puzzleCaption;
    }

    public UnlockStatus getUnlockStatus() {
        return unlockStatus;
    }

    public boolean[][] getUnlockedPieces() {
        return unlockedPieces;
    }

    public void setPathToPuzzlePicture(String pathToPuzzlePicture) {
        this.pathToPuzzlePicture = pathToPuzzlePicture;
    }

    public void setPuzzleCaption(String puzzleCaption) {
        this.puzzleCaption = puzzleCaption;
    }

    public void setUnlockStatus(UnlockStatus unlockStatus) {
        this.unlockStatus = unlockStatus;
    }

    public void setUnlockedPieces(boolean[][] unlockedPieces) {
        this.unlockedPieces = unlockedPieces;
    }
}
