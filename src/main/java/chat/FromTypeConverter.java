/*
 * Maps a protobuf wire number to its MetaMessage.FromType constant through the generated forNumber
 * lookup.
 */
package chat;

import com.google.protobuf.Internal;

final class FromTypeConverter implements Internal.EnumLiteMap<Chat.MetaMessage.FromType> {

  FromTypeConverter() {
  }

  @Override
  public Chat.MetaMessage.FromType findValueByNumber(int number) {
    return Chat.MetaMessage.FromType.forNumber(number);
  }
}
