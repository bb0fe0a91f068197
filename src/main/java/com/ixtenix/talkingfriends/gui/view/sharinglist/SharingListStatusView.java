/*
 * A status panel for the sharing list, holding an icon, a line of text, a progress bar and an
 * invite row with a button. All children are found after inflation. The setters fill the icon from
 * a resource id, a bitmap or a drawable, and the text from a string or a resource id.
 */
package com.ixtenix.talkingfriends.gui.view.sharinglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SharingListStatusView extends RelativeLayout {
    public ImageView statusIcon;
    public TextView statusText;
    public ProgressBar progressBar;
    public LinearLayout sharingListStatusInviteLayout;
    public TextView sharingListStatusInviteButton;

    public SharingListStatusView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout getSharingListStatusInviteLayout() {
        return this.sharingListStatusInviteLayout;
    }

    public ImageView getStatusIcon() {
        return this.statusIcon;
    }

    public TextView getStatusText() {
        return this.statusText;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Every setter dereferences these fields, so none may run before inflation completes. A
        // missing id leaves its field null.
        this.statusIcon = (ImageView) findViewById(R.id.sharingListStatusIcon);
        this.statusText = (TextView) findViewById(R.id.sharingListStatusText);
        this.progressBar = (ProgressBar) findViewById(R.id.sharingListStatusProgressBar);
        this.sharingListStatusInviteLayout = (LinearLayout) findViewById(R.id.sharingListStatusInviteLayout);
        this.sharingListStatusInviteButton = (TextView) findViewById(R.id.sharingListStatusInviteButton);
        // The progress bar starts as GONE (8), and no code in this class makes it visible again.
        this.progressBar.setVisibility(8);
    }

    public void setSharingListStatusInviteButtonText(final String text) {
        this.sharingListStatusInviteButton.setText(text);
    }

    public void setStatusIcon(final int resourceId) {
        this.statusIcon.setImageResource(resourceId);
    }

    public void setStatusText(final String text) {
        this.statusText.setText(text);
    }

    public void setStatusIcon(final Bitmap iconBitmap) {
        this.statusIcon.setImageBitmap(iconBitmap);
    }

    /**
     * The int overload looks the text up as a string resource. A number that is not a string
     * resource id makes TextView throw instead of printing the number.
     */
    public void setStatusText(final int resourceId) {
        this.statusText.setText(resourceId);
    }

    public void setStatusIcon(final Drawable icon) {
        this.statusIcon.setImageDrawable(icon);
    }
}
