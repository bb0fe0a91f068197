/*
 * A single Parcelable.Creator class serving four crash-report bean types, chosen by the typeId
 * given at construction. createFromParcel and newArray switch on the same id, so the object type
 * and the array type always match.
 */
package parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

public final class ParcelCreators implements Parcelable.Creator {
    // Selects which bean type this creator builds
    public final int typeId;

    public ParcelCreators(int i) {
        this.typeId = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.typeId) {
            case 0:
                return new UserInfoBean(parcel);
            case 1:
                return new PlugInBean(parcel);
            case 2:
                return new StrategyBean(parcel);
            // Any id other than 0, 1 or 2, including negative ones, builds a CrashDetailBean.
            default:
                return new CrashDetailBean(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // For example, id 2 with size 3 returns a StrategyBean array of three nulls.
        switch (this.typeId) {
            case 0:
                return new UserInfoBean[i];
            case 1:
                return new PlugInBean[i];
            case 2:
                return new StrategyBean[i];
            default:
                return new CrashDetailBean[i];
        }
    }
}
