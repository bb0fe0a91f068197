/*
 * Holds what is needed to lay out grid units: the activity, layout settings, config, a flat item
 * list and its rows. assignSlot stamps one item with its grid cell and marks it as an icon unit.
 */
package app.quatatix;

import androidx.fragment.app.FragmentActivity;

import com.ixtenix.felis.core.config.domain.IxbeNiaConfig;
import com.ixtenix.felis.core.config.domain.LayoutSetting;
import com.ixtenix.felis.ixbenia.data.GWBaseData;

import java.util.ArrayList;
import java.util.List;

public final class IxbeNiaUnits {
    public FragmentActivity context;
    public List<LayoutSetting> layoutSettings;
    public ArrayList<GWBaseData> items;
    public IxbeNiaConfig config;
    public ArrayList<ArrayList<GWBaseData>> rows;

    /**
     * Takes the column before the row, the reverse of the order the setters run, so callers must
     * pass the column first.
     */
    public static void assignSlot(GWBaseData data, int column, int row) {
        data.setRowIdx(row);
        data.setColIdx(column);
        data.setUnitId(data.getUnitId());
        data.setUnitTypeStr("icon");
    }
}
