/*
 * Integer identifiers for three styles, referenced by name so code never writes the raw numbers.
 */
package com.brirorel.riches.creater.funnyvideo;

public final class R$style {
    public static final int DialogTheme = 2131427328;
    public static final int DialogThemeNoBg = 2131427329;
    public static final int RatingBar = 2131427330;
}
