package chat.ccsdk.com.chat.manager;

import chat.ccsdk.com.chat.bean.LocalAppMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Video messages still being transcoded before they are sent. They outlive the chat screen, so a
 * screen opened again shows them.
 */
public class LocalMessageCache {
    private static final LocalMessageCache INSTANCE = new LocalMessageCache();
    public final List<LocalAppMessageBean> messages = new ArrayList<>();

    public static LocalMessageCache getInstance() {
        return INSTANCE;
    }

    public void add(LocalAppMessageBean bean) {
        messages.add(bean);
    }

    /** The message's transcoding finished and it was sent: it leaves the cache. */
    public void updateMessage(LocalAppMessageBean bean) {
        messages.remove(bean);
    }
}
