/*
 * Holds the integer identifier used to refer to the raw resource named comments.
 */
package com.brirorel.riches.creater.funnyvideo;

public final class R$raw {
    public static final int comments = 2131034112;
}
