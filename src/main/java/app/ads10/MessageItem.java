/*
 * Mutable holder for one message's text, image, type, duration and selection flag.
 */
package app.ads10;

import android.graphics.Bitmap;

import com.ixtenix.talkingfriends.MsgElt$MessageType;

public final class MessageItem {
    public String text;
    public Bitmap image;
    public MsgElt$MessageType type;
    public int duration;
    public boolean isSelected;
}
