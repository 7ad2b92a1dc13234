/*
 * Maps a protobuf wire number to its MetaMessage.MetaType constant through the generated forNumber
 * lookup.
 */
package chat;

import com.google.protobuf.Internal;

final class MetaTypeConverter implements Internal.EnumLiteMap<Chat.MetaMessage.MetaType> {

  MetaTypeConverter() {
  }

  @Override
  public Chat.MetaMessage.MetaType findValueByNumber(int number) {
    return Chat.MetaMessage.MetaType.forNumber(number);
  }
}
