/*
 * Maps a protobuf wire number to its NotifyEndManualServiceMessage.EndManualServiceReason constant
 * by delegating to the generated forNumber lookup.
 */
package chat;

import com.google.protobuf.Internal;

final class EndManualServiceReasonConverter implements Internal.EnumLiteMap<Chat.NotifyEndManualServiceMessage.EndManualServiceReason> {

  EndManualServiceReasonConverter() {
  }

  @Override
  public Chat.NotifyEndManualServiceMessage.EndManualServiceReason findValueByNumber(int number) {
    return Chat.NotifyEndManualServiceMessage.EndManualServiceReason.forNumber(number);
  }
}
