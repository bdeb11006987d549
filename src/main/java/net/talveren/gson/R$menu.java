/*
 * A single menu resource ID under type 0x0c, for use with MenuInflater.inflate.
 */
package net.talveren.gson;

public final class R$menu {
    public static final int gree_subbrowser=0x7f0c0000;
}
