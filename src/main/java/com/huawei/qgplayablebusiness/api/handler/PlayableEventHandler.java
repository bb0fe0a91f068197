package com.huawei.qgplayablebusiness.api.handler;

/** The host's hooks for clicks in the playable's widget and end page. */
public interface PlayableEventHandler {
    void onWidgetClick();

    void onWidgetLaunchGameClick();

    void onLaunchGameClick();

    void onAddShortCutClick();
}
