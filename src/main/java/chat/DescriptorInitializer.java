/*
 * Descriptor assigner that stores the built file descriptor in Chat.descriptor and returns null,
 * so no extension registry is supplied.
 */
package chat;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class DescriptorInitializer implements Descriptors.FileDescriptor.InternalDescriptorAssigner {

  DescriptorInitializer() {
  }

  @Override
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
    Chat.descriptor = root;
    return null;
  }
}
