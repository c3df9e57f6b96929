/*
 * Builds a debug log line piece by piece: start creates it with a prefix, and print appends the
 * last part and writes it with Log.d.
 */
package ads.util.text.log;

import android.util.Log;

public final class LogBuilder {

    //开始一行日志
    public static StringBuilder start(String prefix) {
        return new StringBuilder().append(prefix);
    }

    //追加最后一项并输出该行
    public static void print(StringBuilder line, String value, String tag) {
        Log.d(tag, line.append(value).toString());
    }
}
