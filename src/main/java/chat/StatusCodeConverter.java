/*
 * Maps a protobuf wire number to its Chat.StatusCode constant through the generated forNumber
 * lookup.
 */
package chat;

import com.google.protobuf.Internal;

final class StatusCodeConverter implements Internal.EnumLiteMap<Chat.StatusCode> {

  StatusCodeConverter() {
  }

  @Override
  public Chat.StatusCode findValueByNumber(int number) {
    return Chat.StatusCode.forNumber(number);
  }
}
