package chat.ccsdk.com.chat.manager;

/** What the host tells the chat about itself; sent with the user's details. */
public class ServerConfig {
    public static String channel = "";
    public static String appName = "";
}
