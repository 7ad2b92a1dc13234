/*
 * Maps a protobuf wire number to its Chat.ContentType constant through the generated forNumber
 * lookup.
 */
package chat;

import com.google.protobuf.Internal;

final class ContentTypeConverter implements Internal.EnumLiteMap<Chat.ContentType> {

  ContentTypeConverter() {
  }

  @Override
  public Chat.ContentType findValueByNumber(int number) {
    return Chat.ContentType.forNumber(number);
  }
}
