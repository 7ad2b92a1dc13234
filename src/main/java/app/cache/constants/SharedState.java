/*
 * Process-wide mutable strings, each empty until some caller assigns it.
 */
package app.cache.constants;

public class SharedState {
    public static String appId = "";
    public static String channelTag = "";
    public static String sessionId = "";
}
