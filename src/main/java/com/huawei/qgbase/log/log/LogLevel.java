/*
 * Severity levels, each with a numeric value that LoggerBase compares against a threshold, plus
 * lookups from that number or from the exact constant name back to the level.
 */
package com.huawei.qgbase.log.log;

import java.util.HashMap;
import java.util.Map;

public enum LogLevel
{

    /**
     * Higher values are more severe; OUT and NONE sit far above ERROR, and UNKNOWN at -1 sits
     * below ALL.
     */
    ALL(0), VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7), OUT(100), NONE(
            255), UNKNOWN(-1);

    // 1.定义一个静态内部类
    private static class Holder
    {
        private static final Map<Integer, LogLevel> INT_MAP = new HashMap<Integer, LogLevel>();

        private static final Map<String, LogLevel> STR_MAP = new HashMap<String, LogLevel>();
    }

    // 3.加载静态内部类
    static
    {
        // Runs after every constant exists, so values() is complete; the numeric values are
        // distinct, so no map entry overwrites another.
        LogLevel[] levels = LogLevel.values();
        for (LogLevel level : levels)
        {
            // 4.获取或者初始化静态字段
            Holder.INT_MAP.put(level.value(), level);
            Holder.STR_MAP.put(level.name(), level);
        }
    }

    /**
     * 5.公开访问方法 当映射不存在时返回null
     * 
     * @param index
     *            index
     * @return LogLevel
     */
    public static LogLevel get(int index)
    {
        // For example get(4) gives INFO, and get(1) gives null.
        return Holder.INT_MAP.get(index);
    }

    /**
     * 6.公开访问方法 当映射不存在时返回null
     * 
     * @param str
     *            str
     * @return LogLevel
     */
    public static LogLevel get(String str)
    {
        // Keys are exact constant names, so "INFO" matches but "info" returns null.
        return Holder.STR_MAP.get(str);
    }

    private final int levelValue;

    LogLevel(int value)
    {
        levelValue = value;
    }

    public int value()
    {
        return levelValue;
    }

}
