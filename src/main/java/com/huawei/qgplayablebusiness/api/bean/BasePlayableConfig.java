package com.huawei.qgplayablebusiness.api.bean;

/** How a playable shows: pageType 1 is the immersive launch page; endPageBtn 0 shows only the play button on the end page, 1 only the add-to-desktop button, anything else both. */
public class BasePlayableConfig {
    private int pageType;
    private int endPageBtn;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getEndPageBtn() {
        return endPageBtn;
    }

    public void setEndPageBtn(int endPageBtn) {
        this.endPageBtn = endPageBtn;
    }
}
