/*
 * Nine integer dialog codes. Interface fields are implicitly public static final, so they reach
 * implementers through CodeConstants.
 */
package app.cache.constants;

public interface DialogCodes {
    int dialogCodeA = 101;
    int dialogCodeB = 111;
    int dialogCodeC = 121;
    int dialogCodeD = 131;
    int dialogCodeE = 141;
    int dialogCodeF = 151;
    int dialogCodeG = 100;
    int dialogCodeH = 110;
    int dialogCodeI = 120;
}
