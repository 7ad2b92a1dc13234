/*
 * An empty FileProvider subclass that inherits all of its content-URI behavior unchanged.
 */
package chat.ccsdk.com.chat.utils;

import androidx.core.content.FileProvider;

public class IMCoreFileProvider extends FileProvider {
}
