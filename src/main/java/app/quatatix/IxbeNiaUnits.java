package app.quatatix;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.core.config.domain.IxbeNiaConfig;
import com.ixtenix.felis.ixbenia.data.GWBaseData;

import java.util.ArrayList;
import java.util.List;

public final class IxbeNiaUnits {
    public FragmentActivity activity;
    public List units;
    public ArrayList items;
    public IxbeNiaConfig config;
    public ArrayList visibleItems;

    /**
     * Sets the unit's grid position from column and row. The unit type is always forced to "icon",
     * whatever it was before.
     */
    public static void applyPosition(GWBaseData data, int column, int row) {
        data.setRowIdx(row);
        data.setColIdx(column);
        data.setUnitId(data.getUnitId());
        data.setUnitTypeStr("icon");
    }
}
