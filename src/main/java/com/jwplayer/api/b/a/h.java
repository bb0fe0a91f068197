/*
 * Converts captions between JSON and Caption objects. a and b map whole arrays element by element
 * through c and d, and the instance parseJson and toJson methods call the same static code.
 * Parsing reads id (falling back to file), kind, label and default. Writing emits file, a
 * lower-case kind, label and default. Neither constructor keeps state.
 */
package com.jwplayer.api.b.a;

import com.jwplayer.pub.api.media.captions.AdError2;

import com.google.common.primitives.a_2;
import com.jwplayer.pub.api.media.captions.Caption;

import enums.AdClientTypeMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public static ArrayList a(JSONArray captionsArray) {
        ArrayList captions = null;
        // A null array gives null, not an empty list. An element that throws JSONException is
        // logged and skipped, so the list can be shorter than the array. An
        // IllegalArgumentException from c is not caught and ends the whole call.
        if (captionsArray != null) {
            captions = new ArrayList();
            int i = 0;
            while (i < captionsArray.length()) {
                try {
                    captions.add(c(captionsArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
        }
        return captions;
    }

    public static JSONArray b(ArrayList captions) {
        if (captions == null) {
            return null;
        }
        JSONArray captionsArray = new JSONArray();
        Iterator it = captions.iterator();
        while (it.hasNext()) {
            captionsArray.put(d((Caption) it.next()));
        }
        return captionsArray;
    }

    public static Caption c(JSONObject captionObject) throws JSONException {
        // The id key wins over file. For example, {"id":"a","file":"b.vtt"} yields file "a", and d
        // then writes "a" back as the file.
        String id = captionObject.optString("id", (String) null);
        if (id == null) {
            id = captionObject.optString("file", (String) null);
        }
        String kindKey = "kind";
        // An unknown or missing kind leaves the kind at 0.
        int kind = 0;
        if (captionObject.has(kindKey)) {
            // The input is upper-cased before comparison, so "captions" and "Captions" both match
            // the string a_2.r returns for a candidate from AdClientTypeMapper.values(3).
            String kindName = captionObject.getString(kindKey).toUpperCase(Locale.US);
            for (int candidate : AdClientTypeMapper.values(3)) {
                if (a_2.r(candidate).equals(kindName)) {
                    if (kindName == null) {
                        throw new NullPointerException("Name is null");
                    }
                    // After a match, CAPTIONS maps to 1, CHAPTERS to 2 and THUMBNAILS to 3. Any
                    // other matching name throws IllegalArgumentException out of c.
                    if (kindName.equals("CAPTIONS")) {
                        kind = 1;
                    } else if (kindName.equals("CHAPTERS")) {
                        kind = 2;
                    } else if (kindName.equals("THUMBNAILS")) {
                        kind = 3;
                    } else {
                        throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.media.captions.CaptionType."
                                .concat(kindName));
                    }
                    break;
                }
            }
        }
        String labelKey = "label";
        String label = captionObject.optString(labelKey, (String) null);
        String defaultKey = "default";
        // A missing default reads as false.
        boolean isDefault = captionObject.optBoolean(defaultKey, false);
        AdError2 captionBuilder = new AdError2();
        captionBuilder.file = id;
        captionBuilder.kind = kind;
        captionBuilder.label = label;
        captionBuilder.isDefault = isDefault;
        return new Caption(captionBuilder);
    }

    public static JSONObject d(Caption caption) {
        JSONObject captionObject = new JSONObject();
        try {
            // putOpt skips null values, so a missing file or label leaves its key out.
            captionObject.putOpt("file", caption.b);
            // The kind is written as the lower-cased a_2.r string for caption.a(), which c
            // upper-cases again when reading.
            captionObject.putOpt("kind", a_2.r(caption.a()).toLowerCase(Locale.US));
            captionObject.putOpt("label", caption.d);
            Boolean isDefault = caption.e;
            // A null default is written as false, so this key is always present.
            captionObject.putOpt("default", Boolean.valueOf(isDefault != null ? isDefault.booleanValue() : false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return captionObject;
    }

    public Object parseJson(JSONObject object) throws JSONException {
        return c(object);
    }

    public JSONObject toJson(Object obj) {
        return d((Caption) obj);
    }

    public Object parseJson(String jsonString) throws JSONException {
        return c(new JSONObject(jsonString));
    }

    public h() {}

    public h(int i) {}
}
