package com.huawei.qgbase.log.base;

import com.huawei.qgbase.log.util.LogUtil;

public class StringOutStream {
    private StringBuilder sb;

    public StringOutStream() {
        sb = new StringBuilder(64);
    }

    public static StringOutStream begin() {
        return new StringOutStream();
    }

    /**
     * @param value to string
     * @return StringOutStream
     */
    public <T> StringOutStream p(T value) {
        StringBuilder builder = sb;
        if (builder != null) {
            builder.append(value);
        }
        return this;
    }

    /**
     * Formats as name(value), e.g. p("id", 5) gives "id(5)".
     */
    public <T> StringOutStream p(String name, T value) {
        return p(name).p('(').p(value).p(')');
    }

    /**
     * @return built string
     */
    public String end() {
        StringBuilder builder = sb;
        if (builder == null) {
            return "";
        }
        String ret = builder.toString();
        sb = null;
        return ret;
    }

    /**
     * @return String
     */
    public String endl() {
        return nl().end();
    }

    /**
     * @return new Line
     */
    public StringOutStream nl() {
        return p('\n');
    }

    /**
     * @param width width
     * @return Hex String
     */
    public StringOutStream pHex(int value, int width) {
        return p(LogUtil.int2hexstr(value, width));
    }

    public StringOutStream pHex(String name, int value, int width) {
        return p(name).p('(').p(LogUtil.int2hexstr(value, width)).p(')');
    }

    /**
     * @param name  name
     * @param value int value
     * @param width width
     * @return ret string
     */
    public StringOutStream pEnum(String name, int value, int width) {
        // A positive width prints "name.0x" followed by the hex form; otherwise decimal, e.g.
        // pEnum("state", 5, 0) gives "state.5".
        StringOutStream ret = p(name).p('.');
        if (width > 0) {
            ret.p("0x").pHex(value, width);
        } else {
            ret.p(value);
        }
        return ret;
    }

    /**
     * @param value string
     * @return StringOutStream
     */
    public StringOutStream pString(String value) {
        // A null value appends nothing, with no quotes, so it cannot be told apart from an empty
        // string.
        if (value == null) {
            return p("");
        }
        return p('"').p(value).p('"');
    }

    /**
     * @return StringBuilder to String
     */
    @Override
    public String toString() {
        return (sb == null) ? "" : sb.toString();
    }
}
