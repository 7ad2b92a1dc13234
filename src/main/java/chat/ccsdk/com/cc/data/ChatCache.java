package chat.ccsdk.com.cc.data;

import java.util.HashMap;
import java.util.Map;

import chat.Chat;

/**
 * Hands the big payment card and its template from the chat screen's view model to
 * BigCardActivity; a read may take the entry out.
 */
public class ChatCache {
    private static final ChatCache INSTANCE = new ChatCache();

    /**
     * Keyed by merchant and type; a later put for the same pair replaces the earlier card.
     */
    private final Map<String, Chat.ContentBigCard> bigCards = new HashMap<>();
    private final Map<String, Chat.ContentTemplateResponse> templates = new HashMap<>();

    public static ChatCache getInstance() {
        return INSTANCE;
    }

    /**
     * The slash keeps pairs apart: merchant "a1" with type 2 gives "a1/2", and merchant "a" with
     * type 12 gives "a/12".
     */
    private static String key(String merchantId, int typeId) {
        return merchantId + "/" + typeId;
    }

    /**
     * Every access is synchronized on the single instance, so puts and reads may come from
     * different threads.
     */
    public synchronized void putBigCard(String merchantId, int typeId, Chat.ContentBigCard bigCard) {
        bigCards.put(key(merchantId, typeId), bigCard);
    }

    /**
     * With remove, an entry is handed over once and a second read gets null; without it, the entry
     * stays until cleared.
     */
    public synchronized Chat.ContentBigCard getBigCard(String merchantId, int typeId, boolean remove) {
        return remove ? bigCards.remove(key(merchantId, typeId)) : bigCards.get(key(merchantId, typeId));
    }

    public synchronized void putTemplateResponse(String templateId, Chat.ContentTemplateResponse template) {
        templates.put(templateId, template);
    }

    public synchronized Chat.ContentTemplateResponse getTemplateResponse(String templateId, boolean remove) {
        // As for big cards: remove makes the read a one-time hand-over.
        return remove ? templates.remove(templateId) : templates.get(templateId);
    }

    /** Drops everything handed over and not yet read, when the chat screen goes. */
    public synchronized void clearListener() {
        // Both maps are cleared together.
        bigCards.clear();
        templates.clear();
    }
}
