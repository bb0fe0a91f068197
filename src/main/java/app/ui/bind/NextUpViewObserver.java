/*
 * Binds LiveData values to a NextUpView, with the constructor's mode choosing the handling. Modes
 * 0 and 1 set visibility from the incoming Boolean together with g's visibleState or
 * controlsVisible. Mode 2 posts an image load into c. Mode 3 shows a string in d with its HTML
 * markup stripped. The last mode sets e_2 to the fixed text j or to the pattern i filled with a
 * number, depending on g.usingPrimaryPlaylist.
 */
package app.ui.bind;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.NextUpView;
import app.image2.AssetImageTask;

public final class NextUpViewObserver implements Observer {
    public final NextUpView nextUpView;
    public final int mode;

    public NextUpViewObserver(NextUpView nextUpView, int i) {
        this.mode = i;
        this.nextUpView = nextUpView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = 8;
        // string starts empty, so a null value in mode 3 or the last mode clears the text instead
        // of leaving old text in place.
        String string = "";
        boolean z = true;
        NextUpView nextUpView = this.nextUpView;
        int i2 = this.mode;
        switch (i2) {
            case 0:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) nextUpView.g.visibleState.getValue();
                // Mode 0 counts a null incoming value as true and a null visibleState as false.
                // Both must be true for the view to show.
                boolean visible = bool2 != null ? bool2.booleanValue() : false;
                if (bool != null) {
                    z = bool.booleanValue();
                }
                if (z) {
                    if (visible) {
                        i = 0;
                    }
                    nextUpView.setVisibility(i);
                    break;
                } else {
                    nextUpView.setVisibility(8);
                    break;
                }
            case 1:
                Boolean bool4 = (Boolean) obj;
                // Mode 1 counts a null incoming value as false and a null controlsVisible as true.
                boolean shown = false;
                if (bool4 != null) {
                    int i3 = NextUpView.k;
                    nextUpView.getClass();
                    shown = bool4.booleanValue();
                }
                Boolean bool3 = (Boolean) nextUpView.g.controlsVisible.getValue();
                if (bool3 != null) {
                    z = bool3.booleanValue();
                }
                if (z && shown) {
                    nextUpView.setVisibility(0);
                    break;
                } else {
                    nextUpView.setVisibility(8);
                    break;
                }
            case 2:
                String str = (String) obj;
                nextUpView.f.getClass();
                ImageView imageView = nextUpView.c;
                // Posting runs the AssetImageTask on the UI thread after this callback. Here its
                // third argument is 1, where LogoViewObserver passes 0.
                imageView.post(new AssetImageTask(str, imageView, 1));
                break;
            case 3:
                String str2 = (String) obj;
                if (str2 != null) {
                    int i4 = NextUpView.k;
                    nextUpView.getClass();
                    // Html.fromHtml parses the markup and toString keeps only the plain text, so
                    // "<b>Next</b> video" becomes "Next video".
                    string = Html.fromHtml(str2).toString();
                }
                nextUpView.d.setText(string);
                break;
            default:
                Integer num = (Integer) obj;
                if (num != null) {
                    int i5 = NextUpView.k;
                    nextUpView.getClass();
                    string = num.toString();
                }
                // With the primary playlist the count is ignored and j is shown. Otherwise i is
                // filled with the count, for example "5" for a value of 5, or an empty string for
                // null.
                boolean z2 = nextUpView.g.usingPrimaryPlaylist;
                TextView textView = nextUpView.e_2;
                if (z2) {
                    textView.setText(nextUpView.j);
                    break;
                } else {
                    textView.setText(String.format(nextUpView.i, string));
                    break;
                }
        }
    }
}
