/*
 * Walks the playlist lines once on whatever thread calls run(). It keeps a running media time that
 * starts at startTime and grows by each #EXTINF duration. Each #EXT-X-DATERANGE line becomes a
 * CueEvent and each #EXT-X-PROGRAM-DATE-TIME line becomes a SegmentEvent. Each event gets the
 * running time as its start and the time after the next #EXTINF as its end. The finished list, in
 * playlist order, is posted to the main looper inside a TaskRunnable tagged 21 with the callback.
 */
package app.hls;

import player.PlayerContext;

import app.lifecycle2.TaskRunnable;
import app.player.action.CueEvent;
import app.player.action.SegmentEvent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import app.callback.ActionCallback;

public final class PlaylistParseTask implements Runnable {
    public final List lines;
    public final PlayerContext owner;
    public final double startTime;
    public final ActionCallback callback;

    public PlaylistParseTask(List lines, PlayerContext playerContext, double d, ActionCallback callback) {
        this.lines = lines;
        this.owner = playerContext;
        this.startTime = d;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        double d = this.startTime;
        for (int i = 0; i < this.lines.size(); i++) {
            String str = (String) this.lines.get(i);
            if (str.startsWith("#EXTINF")) {
                Matcher matcher = HlsTimeUtils.EXTINF_PATTERN.matcher(str);
                // The time advances before later lines are read, so a tag gets the sum of all
                // earlier durations. Example: startTime 0 and the lines "#EXTINF:4", a DATERANGE
                // and "#EXTINF:6" give a cue that starts at 4 and ends at 10.
                d += matcher.find() ? Double.parseDouble(matcher.group(1)) : 0.0;
            }
            if (str.startsWith("#EXT-X-DATERANGE")) {
                HashMap hashMap = new HashMap();
                // Defaults apply when an attribute is missing. The date falls back to the current
                // time, the ID to an empty string and the planned duration to -1.
                Date date = new Date();
                Matcher matcher2 = HlsTimeUtils.DATERANGE_PATTERN.matcher(str);
                String str2 = "";
                double d2 = -1.0;
                if (matcher2.find()) {
                    // Split attributes on commas / equals signs that are outside quoted values
                    for (String str3 : matcher2.group(1).split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)")) {
                        // Splits on every "=" outside quotes. split[0] is the key and split[1] the
                        // value, and any further parts are dropped. A key with no "=" maps to an
                        // empty string.
                        String[] split = str3.split("=(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                        String str4 = split[0];
                        String replaceAll = split.length > 1 ? split[1].replaceAll("^\"", "").replaceAll("\"$", "") : "";
                        // A repeated key keeps its last value, both in the map and in the ID,
                        // START-DATE and PLANNED-DURATION fields.
                        hashMap.put(str4, replaceAll);
                        if (str4.equals("ID")) {
                            str2 = replaceAll;
                        }
                        if (str4.equals("START-DATE")) {
                            Date parsedStart = HlsTimeUtils.parseDate(replaceAll);
                            if (parsedStart != null) {
                                date = parsedStart;
                            }
                        }
                        if (str4.equals("PLANNED-DURATION")) {
                            d2 = Double.parseDouble(replaceAll);
                        }
                    }
                }
                // The raw line and the full attribute map travel with the parsed fields.
                arrayList.add(new CueEvent(this.owner, hashMap, str, d, HlsTimeUtils.segmentEndTime(this.lines, i, d), str2, date, d2));
            }
            if (str.startsWith("#EXT-X-PROGRAM-DATE-TIME")) {
                // Falls back to the current time when the value is missing or fits no pattern in
                // parseDate.
                Date date2 = new Date();
                Matcher matcher3 = HlsTimeUtils.PROGRAM_DATE_TIME_PATTERN.matcher(str);
                if (matcher3.find()) {
                    Date parseDate = HlsTimeUtils.parseDate(matcher3.group(1));
                    if (parseDate != null) {
                        date2 = parseDate;
                    }
                }
                arrayList.add(new SegmentEvent(this.owner, str, d, HlsTimeUtils.segmentEndTime(this.lines, i, d), date2));
            }
        }
        // The callback therefore runs on the UI thread, only after every line has been processed.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(21, this.callback, arrayList));
    }
}
