/*
 * Merges DialogCodes and ExtraCodes so implementing classes can use every code constant without
 * qualifying it.
 */
package app.cache.constants;

public interface CodeConstants extends DialogCodes, ExtraCodes {
}
