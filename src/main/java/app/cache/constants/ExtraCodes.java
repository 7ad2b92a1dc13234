/*
 * Holds one extra integer code, which implementers inherit through CodeConstants.
 */
package app.cache.constants;

public interface ExtraCodes {
    int extraCodeA = 41;
}
