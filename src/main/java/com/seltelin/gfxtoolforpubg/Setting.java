/*
 * Rebuilds a string by number from three static tables: offsets holds each string's start and end
 * position, emptyValueList maps each position to a code, and segments maps that code to a
 * character.
 */
package com.seltelin.gfxtoolforpubg;

public class Setting {
    private static final String[] segments = {""};
    private static final String[] emptyValueList = {"",
            "",
            "",
            "",
            ""};

    // Rebuilds a string from the packed offset, index and character tables.
    public static String decodeString(int i) {
        // Slot i holds the start and slot i+1 holds the end, with 4096 slots per offsets entry.
        int segmentIndex0 = i / 4096;
        int innerIndex0 = i % 4096;

        int segmentIndex1 = (i + 1) / 4096;
        int innerIndex1 = (i + 1) % 4096;

        String encodedAddress0 = offsets[segmentIndex0];
        String encodedAddress1 = offsets[segmentIndex1];
        // Each slot is two chars that form a 32-bit value, with the low half first.
        int index0 = ((encodedAddress0.charAt(innerIndex0 * 2 + 1) & 0xFFFF) << 16) | (encodedAddress0.charAt(innerIndex0 * 2) & 0xFFFF);
        int index1 = (encodedAddress1.charAt(innerIndex1 * 2 + 1) << 16) | encodedAddress1.charAt(innerIndex1 * 2);

        // For example, a start of 10 and an end of 13 give three characters.
        int count = index1 - index0;
        var sb = new char[count];
        for (int j = 0; j < count; j++) {
            int index = index0 + j;
            int segmentIndex = index / 8192;
            int innerIndex = index % 8192;
            // Positions and codes both split into 8192-wide blocks: the quotient picks the array
            // entry and the remainder picks the char inside it.
            int groupIndex = emptyValueList[segmentIndex].charAt(innerIndex) & 0xFFFF;
            int charIndex = groupIndex / 8192;
            sb[j] = segments[charIndex].charAt(groupIndex % 8192);
        }

        return new String(sb);
    }

    private static final String[] offsets = {""};
}
