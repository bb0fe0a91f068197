/*
 * Moshi-serialized user object for an RTB request, holding the year of birth as yob, the gender,
 * and an ext map. Every field accepts null, and only the ext map can be replaced after
 * construction, through its setter.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto;

import androidx.annotation.Keep;

import com.squareup.moshi.Json;

import java.util.Map;

@Keep
public class User {
    @Json(name = "yob")
    private Integer yearOfBirth;

    private String gender;

    @Json(name = "ext")
    private Map<String, Object> extensionMap;

    public User(Integer yearOfBirth, String gender, Map<String, Object> extensionMap) {
        this.yearOfBirth = yearOfBirth;
        this.gender = gender;
        this.extensionMap = extensionMap;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    public String getGender() {
        return gender;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }
}
