package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

/** What a test reads back from the log: the app's lines, and the scripts that reached the engine. */
public class Logs {

    /**
     * The messages logged under the tag, oldest first.
     */
    public static List<String> of(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static List<String> app() {
        return of("SDKWrapper");
    }

    public static List<String> js() {
        return of(Cocos2dxJavascriptJavaBridge.TAG);
    }

    public static String last(String tag) {
        List<String> lines = of(tag);
        // Throws IndexOutOfBoundsException when nothing was logged under the tag.
        return lines.get(lines.size() - 1);
    }

    public static String lastJs() {
        return last(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
