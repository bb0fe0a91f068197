package com.huawei.qgplayablebusiness.api.bean;

/** A game's manifest.json that does not describe its subpackages as expected. */
public class SubpackageParseException extends RuntimeException {
    public SubpackageParseException(String message) {
        super(message);
    }
}
