// Stand-in for XhsEmoticonsKeyBoard (sj.keyboard): the uri schemes of emoticon images.
package sj.keyboard.utils.imageloader;

public interface ImageBase {
    enum Scheme {
        /** A drawable of the app, by name: drawable://icon_emoji. */
        DRAWABLE("drawable");

        private final String uriPrefix;

        Scheme(String scheme) {
            this.uriPrefix = scheme + "://";
        }

        public String toUri(String path) {
            return uriPrefix + path;
        }

        public boolean belongsTo(String uri) {
            return uri != null && uri.startsWith(uriPrefix);
        }

        public String crop(String uri) {
            return uri.substring(uriPrefix.length());
        }
    }
}
