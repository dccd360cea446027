package com.bralerix.game;

public class CodeConstants {

    /**
     * Groups seven integer item identifiers as shared static constants with no behaviour of their
     * own.
     */
    public static final int ItemIdA = 749;
    public static final int ItemIdB = 946;
    public static final int ItemIdC = 947;
    public static final int ItemIdD = 948;
    public static final int ItemIdE = 949;
    public static final int ItemIdF = 951;
    public static final int ItemIdG = 952;


}
