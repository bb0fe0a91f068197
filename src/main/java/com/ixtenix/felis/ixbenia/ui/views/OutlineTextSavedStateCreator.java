/*
 * Rebuilds an OutlineTextView.SavedState from a Parcel so the view's border colour, text colour
 * and border thickness survive state restoration.
 */
package com.ixtenix.felis.ixbenia.ui.views;

import android.os.Parcel;
import android.os.Parcelable;

public final class OutlineTextSavedStateCreator implements Parcelable.Creator<OutlineTextView.SavedState> {
  @Override
  public OutlineTextView.SavedState createFromParcel(Parcel parcel) {
    // The SavedState constructor reads its own part of the parcel first; the three fields after it
    // must be read in the same order they were written.
    OutlineTextView.SavedState target = new OutlineTextView.SavedState(parcel);
    target.borderColor = parcel.readInt();
    target.textColor = parcel.readInt();
    target.borderThickness = parcel.readFloat();
    return target;
  }

  @Override
  public OutlineTextView.SavedState[] newArray(int size) {
    return new OutlineTextView.SavedState[size];
  }
}
