/*
 * Read-only list over the groups of the matcher held by a MutexGuard. The size is the group count
 * plus one for the whole match. get reads the matcher on every call and returns "" for a group
 * that did not take part. The search methods accept only strings and return false or -1 for
 * anything else.
 */
package app.regex;

import app.collections.AbstractReadOnlyList;

public final class MatchGroupList extends AbstractReadOnlyList {
    public final MutexGuard matchResult;

    public MatchGroupList(MutexGuard matchResult) {
        this.matchResult = matchResult;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof String) {
            return super.contains((String) obj);
        }
        return false;
    }

    @Override
    public Object get(int i) {
        String matchResultGroup = matchResult.matcher.group(i);
        return matchResultGroup != null ? matchResultGroup : "";
    }

    @Override
    public final int getSize() {
        return matchResult.matcher.groupCount() + 1;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof String) {
            return super.indexOf((String) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof String) {
            return super.lastIndexOf((String) obj);
        }
        return -1;
    }
}
