/*
 * Finishes a LogBuilder line by appending an int and an optional suffix, prints it under a tag,
 * and returns a fresh line started with the next prefix.
 */
package ads.common.text.format;

import ads.util.text.log.LogBuilder;

public final class LogFormatter {

    //追加数值并输出该行，返回以next开头的下一行
    public static StringBuilder logAndStart(StringBuilder line, int value, String tag, String next) {
        // An empty suffix leaves nothing after the value.
        return logWithSuffixAndStart(line, value, "", tag, next);
    }

    public static StringBuilder logWithSuffixAndStart(StringBuilder line, int value, String suffix, String tag, String next) {
        // The value is appended before the suffix, so line "n=" with 5 and suffix "ms" prints
        // "n=5ms".
        LogBuilder.print(line.append(value), suffix, tag);
        return LogBuilder.start(next);
    }

    public static void logValue(StringBuilder line, String value, String tag) {
        LogBuilder.print(line, value, tag);
    }
}
