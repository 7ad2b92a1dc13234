/*
 * Session holds one of these so the host can supply a MessageBool per MessageType.
 */
package chat.ccsdk.com.chat.base;

import chat.ccsdk.com.chat.bean.MessageBool;
import chat.ccsdk.com.chat.bean.MessageType;

/**
 * 按消息类型提供要展示的消息
 */
public interface MessageProvider {
    public MessageBool provideMessage(MessageType type);
}
