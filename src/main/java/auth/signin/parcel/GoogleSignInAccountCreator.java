/*
 * Rebuilds a GoogleSignInAccount from a parcel by reading tagged fields until the data position
 * reaches the offset that e.y returns. Each field starts with an int header whose id picks the
 * local it fills, so fields may arrive in any order. Fields that never appear keep their defaults
 * of 0 or null. Ids 1 to 12 are matched, and any other header goes to the default branch. After
 * the loop, e.n is called with the same end offset before the account is built.
 */
package auth.signin.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.e;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator<GoogleSignInAccount> {
    @Override // android.os.Parcelable.Creator
    public final GoogleSignInAccount createFromParcel(Parcel parcel) {
        int end = e.y(parcel);
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        ArrayList arrayList = null;
        String str8 = null;
        long longValue = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            switch ((char) header) {
                // Field 1 is the only int field, read through e.t into i.
                case 1:
                    i = e.t(parcel, header);
                    break;
                case 2:
                    str = e.k(parcel, header);
                    break;
                case 3:
                    str2 = e.k(parcel, header);
                    break;
                case 4:
                    str3 = e.k(parcel, header);
                    break;
                case 5:
                    str4 = e.k(parcel, header);
                    break;
                case 6:
                    uri = (Uri) e.j(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    str5 = e.k(parcel, header);
                    break;
                case 8:
                    // Field 8 is the long; e.B is called with the header and 8 before the long is
                    // read directly from the parcel.
                    e.B(parcel, header, 8);
                    longValue = parcel.readLong();
                    break;
                case 9:
                    str6 = e.k(parcel, header);
                    break;
                case 10: {
                    Parcelable.Creator<Scope> creator = Scope.CREATOR;
                    int size = e.u(parcel, header);
                    // The start of the list is saved so the position can be moved past the whole
                    // field afterwards.
                    int dataPosition = parcel.dataPosition();
                    // A zero-size field leaves the scope list null instead of creating an empty
                    // list.
                    if (size == 0) {
                        arrayList = null;
                        break;
                    }
                    arrayList = parcel.createTypedArrayList(creator);
                    // Reading resumes at the saved start plus the field size, whatever the list
                    // read consumed; for example, start 100 and size 40 put the next header at
                    // 140.
                    parcel.setDataPosition(dataPosition + size);
                    break;
                }
                case 11:
                    str7 = e.k(parcel, header);
                    break;
                case 12:
                    str8 = e.k(parcel, header);
                    break;
                default:
                    e.v(parcel, header);
                    break;
            }
        }
        e.n(parcel, end);
        // The constructor arguments follow the field ids 1 through 12 in order.
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, longValue, str6, arrayList, str7, str8);
    }

    @Override // android.os.Parcelable.Creator
    public final GoogleSignInAccount[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new GoogleSignInAccount[i];
    }
}
