/*
 * Maps a protobuf wire number to its ExternalMessage.ExternalMessageType constant by delegating to
 * the generated forNumber lookup.
 */
package chat;

import com.google.protobuf.Internal;

final class ExternalMessageTypeConverter implements Internal.EnumLiteMap<Chat.ExternalMessage.ExternalMessageType> {

  ExternalMessageTypeConverter() {
  }

  @Override
  public Chat.ExternalMessage.ExternalMessageType findValueByNumber(int number) {
    return Chat.ExternalMessage.ExternalMessageType.forNumber(number);
  }
}
