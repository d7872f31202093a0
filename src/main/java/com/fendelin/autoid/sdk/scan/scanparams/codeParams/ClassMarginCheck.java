package com.fendelin.autoid.sdk.scan.scanparams.codeParams;

/**
 * Margin check level of a code type.
 */
public enum ClassMarginCheck {
}
