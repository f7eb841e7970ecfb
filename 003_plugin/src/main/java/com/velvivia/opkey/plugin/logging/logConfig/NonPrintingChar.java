package com.velvivia.opkey.plugin.logging.logConfig;

public class NonPrintingChar {
    public static boolean allowPrinting = true;
    /**
     * Static state, so one suppressed block is shared by every caller of check, whichever stream
     * the bytes come from.
     */
    private static boolean inNPCBlock = false;

    public static boolean isNPC(int c) {
        boolean isNPC = c == 6;
        return isNPC;
    }

    public static boolean isAllowedToPrint() {
        return allowPrinting;
    }

    // A non-printing char (6) suppresses printing up to and including the end of its line.
    public static void check(int b) {
        if (isNPC(b)) {
            inNPCBlock = true;
        } 

        // The newline that ends a block is still suppressed; printing resumes from the byte after
        // it.
        if (inNPCBlock && "\n".getBytes()[0] == b) {
            allowPrinting = !inNPCBlock;
            inNPCBlock = false;

            return;
        }
        allowPrinting = !inNPCBlock;
    }
}
