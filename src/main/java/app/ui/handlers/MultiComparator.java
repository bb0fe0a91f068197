package app.ui.handlers;

import com.ixtenix.talkingfriends.gui.view.wardrobe.view.WardrobeAddOnPreviewView;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleViewHelper;

import ad.block.AdBlock;
import ad.block.MediationBlockResult;

import java.io.File;
import java.util.Comparator;

/**
 * One comparator whose ordering is chosen by kind. Each kind casts both arguments to its own type,
 * so passing another type throws ClassCastException.
 */
public final class MultiComparator implements Comparator {

    public final int kind;

    public MultiComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (kind) {
            case 0:
                if (o != null) {
                    throw new ClassCastException();
                }
                if (o1 == null) {
                    int defaultValue = WardrobeAddOnPreviewView.DEFAULT_VALUE;
                    throw null;
                }
                throw new ClassCastException();
            // Kinds 1 to 5 dropped: Compose's layout node and intrinsics orders, Media3's cache span,
            // HLS attribute and slow-motion segment orders, library internals that no app code creates.
            // Kinds 6 and 7 put null files after all non-null ones, and two nulls compare equal.
            // Kind 6 compares whole abstract paths.
            case 6:
                File file1 = (File) o;
                File file2 = (File) o1;
                if (file1 == null && file2 == null) {
                    return 0;
                } else if (file1 == null) {
                    return 1;
                } else if (file2 == null) {
                    return -1;
                } else {
                    return file1.compareTo(file2);
                }
            // Compares only the file names, so same-named files in different folders tie.
            case 7:
                File f1 = (File) o;
                File f2 = (File) o1;
                if (f1 == null && f2 == null) {
                    return 0;
                } else if (f1 == null) {
                    return 1;
                } else if (f2 == null) {
                    return -1;
                } else {
                    return f1.getName().compareTo(f2.getName());
                }
            case 8:
                String s1 = (String) o;
                String s2 = (String) o1;
                return ProgressPuzzleViewHelper.compareLexically(s1, s2);
            case 9:
                String s3 = (String) o;
                String s4 = (String) o1;
                return ProgressPuzzleViewHelper.compareNumerically(s3, s4);
            // Natural string order; a null first argument throws NullPointerException.
            case 10:
                String v1 = (String) o;
                String v2 = (String) o1;
                return v1.compareTo(v2);
            // Kind 11 dropped: Huawei network kit's string order, a library internal no app code creates.
            // Any kind outside 0 to 11, negatives included, ends up here and expects AdBlock
            // arguments.
            default:
                AdBlock pm1 = (AdBlock) o;
                AdBlock pm2 = (AdBlock) o1;
                MediationBlockResult mbr1 = pm1.getFallbackCallback();
                Double f1d = mbr1 != null ? mbr1.getClearingValue() : null;
                MediationBlockResult mbr2 = pm2.getFallbackCallback();
                Double f2d = mbr2 != null ? mbr2.getClearingValue() : null;
                // Arguments are swapped so a higher clearing value sorts first: 2.5 comes before
                // 1.0. A block with no fallback result or no clearing value sorts after every
                // priced block.
                if (f1d != null && f2d != null) {
                    return Double.compare(f2d, f1d);
                } else if (f1d == null && f2d == null) {
                    return 0;
                } else if (f1d == null) {
                    return 1;
                } else {
                    return -1;
                }
        }
    }
}
