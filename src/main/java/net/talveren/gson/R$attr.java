/*
 * Attribute resource IDs under type byte 0x01, with entry indices 0 to 3 in list order.
 */
package net.talveren.gson;

public final class R$attr {
    public static final int ptrAdapterViewBackground=0x7f010000;
    public static final int ptrHeaderBackground=0x7f010001;
    public static final int ptrHeaderTextColor=0x7f010002;
    public static final int ptrMode=0x7f010003;
}
