/*
 * Holds one tag name, null until set. SimpleGameInfo carries it as kindInfo.
 */
package com.huawei.qgplayablebusiness.api.bean.simplegameinfo;

/** The game's category tag. */
public class KindInfo {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
