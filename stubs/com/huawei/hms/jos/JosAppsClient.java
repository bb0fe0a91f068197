// Stand-in for Huawei HMS JOS (com.huawei.hms:game, not served): starts the JOS SDK for the game.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public interface JosAppsClient {
    Task<Void> init(AppParams params);
}
