package com.huawei.qgbase.log.util;

/**
 * Description : 实现一些基础函数
 */
public final class LogUtil {
    
    private LogUtil() {
    }

    /**
     * @param x byte
     * @param y byte
     * @return byte
     */
    public static byte max(byte x, byte y) {
        return x > y ? x : y;
    }
    
    public static byte min(byte x, byte y) {
        return x < y ? x : y;
    }
    
    /**
     * @param x int
     * @param y int
     * @return int
     */
    public static int max(int x, int y) {
        return x > y ? x : y;
    }
    
    public static int min(int x, int y) {
        return x < y ? x : y;
    }
    
    /**
     * @param x long
     * @param y long
     * @return long
     */
    public static long max(long x, long y) {
        return x > y ? x : y;
    }
    
    public static long min(long x, long y) {
        return x < y ? x : y;
    }
    
    /**
     * @param x short
     * @param y short
     * @return short
     */
    public static short max(short x, short y) {
        return x > y ? x : y;
    }
    
    public static short min(short x, short y) {
        return x < y ? x : y;
    }

    /**
     * 非0返回"true"，0返回"false"
     * @param bit 输入数值
     * @return "true"或"false"
     */
    public static String boolString(long bit) {
        return boolString(bit != 0);
    }

    public static String boolString(boolean bit) {
        return bit ? "true" : "false";
    }

    /**
     * 计算byte数组的长度
     * @param a byte[]
     * @return null返回0
     */
    public static int size(byte[] a) {
        return a == null ? 0 : a.length;
    }
    
    /**
     * 判断v从start开始的内容是否与pat相同
     * @param v byte[].
     * @param start int.
     * @param pat byte[].
     * @return boolean.
     */
    public static boolean equalFromPos(byte[] v, int start, byte[] pat) {
        // start + pat.length must stay within v; an empty pat matches at any start.
        for (int i = 0; i < pat.length; ++i) {
            if (v[start + i] != pat[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 转换为16进制字串时使用
     * @param b 输入数值
     * @return 转换结果
     */
    public static char int2hexchar(int b) {
        // Only the low four bits are used, so any int maps to 0-9 or A-F; 11 gives 'A' + 1 = 'B'.
        int curb = b & 0xf;
        curb += (curb < 10) ? '0' : ('A' - 10);
        return (char) curb;
    } 
    
    /**
     * 从输入HEX字串时使用，大小写字母都识别
     * @param c 要处理的字符
     * @return 非hex返回-1
     */
    public static int hexchar2int(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        } else if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        } else {
            return -1;
        }
    }
    
    /**
     * 将单字节转换为16进制表示。
     * @param b byte.
     * @return 16进制表示[0~F]+[0~F].
     */
    public static char[] byte2hexstr(byte b) {
        // High nibble first, so byte 0x3C gives {'3', 'C'}; the & 0x0F after the shift drops the
        // sign-extended bits of a negative byte.
        char[] res = {int2hexchar((b >> 4) & 0x0F), int2hexchar(b & 0x0F)};
        return res;
    }
    
    public static String bytes2hexstr(byte[] b) {
        // Every byte becomes two chars, so this capacity never has to grow.
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; ++i) {
            sb.append(int2hexchar((b[i] >> 4) & 0x0F));
            sb.append(int2hexchar(b[i] & 0x0F));
        }
        return sb.toString();
    }
    
    public static byte hexstr2byte(char c1, char c2) {
        // c1 is the high nibble, so ('4', '1') gives 0x41.
        return (byte) ((hexchar2int(c1) << 4) + hexchar2int(c2));
    }
    
    /**
     * 将字串中指定范围的hex字符解析为整数
     * @param s 输入字符串
     * @param start 开始解析的字符位置，从0开始
     * @param end 最后一个字符的位置+1
     * @return 解析后的整数值
     */
    public static int hexstr2int(String s, int start, int end) {
        int ret = 0;
        for (; start < end; ++start) {
            char c = s.charAt(start);
            int cur = hexchar2int(c);
            // Each char moves the earlier value up one nibble, so "1A" over [0, 2) gives 0x1A =
            // 26; past eight chars the leading digits drop out of the int.
            ret = (ret << 4);
            ret |= cur;
        }
        return ret;
    }
    
    /**
     * 将hex字串转换为字节数组
     * @param s s
     * @return 转换结果
     */
    public static byte[] hexstr2bytes(String s) {
        // One byte per two chars, rounded up: length 6 gives 3 bytes.
        byte[] ret = new byte[(s.length() + 1) / 2];
        for (int i = 0; i < s.length(); i += 2) {
            char c1 = s.charAt(i);
            char c2 = (i + 1 < s.length()) ? s.charAt(i + 1) : '0';
            ret[i >> 1] = hexstr2byte(c1, c2);
        } 
        return ret;
    }
    
    /**
     * 将inthex的低segs个字节按高位在前转为hex字串
     * @param inthex inthex
     * @param segs 字节数
     * @return 转换结果
     */
    public static String int2hexstr(int inthex, int segs) {
        byte[] content = new byte[segs];
        for (int i = 0; i < segs; ++i) {
            // Byte i comes from bit offset (segs - i - 1) * 8, so the most significant requested
            // byte comes first: (0x1234, 2) gives "1234", (0x1234, 1) gives "34".
            int curb = (inthex >> (((segs - i - 1) << 3)) & 0xff);
            content[i] = (byte) curb;
        }
        return bytes2hexstr(content);
    }
    
    /**
     * 计算表示x所需的位数
     * @param x 计算bit
     * @return 位数，负数返回32
     */
    public static int maxBits(int x) {
        // A negative value has the sign bit set, so all 32 bits count; the arithmetic shift below
        // would also never reach zero for it.
        if (x < 0) {
            return Integer.SIZE;
        }
        int n = 0;
        // Counts shifts until zero: 5 (binary 101) gives 3, 0 gives 0.
        while (x != 0) {
            ++n;
            x >>= 1;
        }    
        return n;
    }
    
    /**
     * 判断字串是否为null或空
     * @param s String
     * @return boolean
     */
    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
    
    /**
     * 计算String的型的size，由于每个char都是unicode的编码，故size以char的个数为准
     * @param s null返回0
     * @return 以uniocode个数为准，而不是原始编码大小
     */
    public static int size(String s) {
        return s == null ? 0 : s.length();
    }
}
