/*
 * Maps a MessageType to a MessageBool result for classifying messages.
 */
package chat.ccsdk.com.cc.base;

import chat.ccsdk.com.cc.bean.MessageBool;
import chat.ccsdk.com.cc.bean.MessageType;

/**
 * 基础分类器
 */

public interface MessageClassifier {
    MessageBool classify(MessageType type);
}
