/*
 * One shared Random instance for callers that need random numbers.
 */
package app.billing4;

import java.util.Random;

public abstract class RandomUtil {
    public static final Random random = new Random();
}
