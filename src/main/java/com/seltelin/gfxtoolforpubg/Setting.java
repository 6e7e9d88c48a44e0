package com.seltelin.gfxtoolforpubg;

public class Setting {
    private static final String[] segments = {""};
    private static final String[] emptyValueList = {"",
            "",
            "",
            "",
            ""};
}
