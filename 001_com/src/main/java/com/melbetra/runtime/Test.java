/*
 * Prints the results of static DRObject cell and column lookups for a few fixed indexes to
 * standard output, some prefixed with marker text, as a manual check run from main.
 */
package com.melbetra.runtime;

public class Test {
    public static void main(String[] args){
        System.out.println(new StringBuilder("$$$$$$$$%%%%%%%%%%%%^^^^^^^^^^").append(DRObject.getDRCellByIndex(26,0)).toString());
        System.out.println(DRObject.getDRCellByIndex(1,0));
        System.out.println(DRObject.getDRCellByIndex(2,0));
        System.out.println(new StringBuilder("DR Column Name@@@###").append(DRObject.getDRColumnName(0)).toString());
        System.out.println(new StringBuilder("DR Column Name@@@###").append(DRObject.getDRColumnName(1)).toString());
        System.out.println(new StringBuilder("DR Column Name@@@###").append(DRObject.getDRColumnName(24)).toString());
    }
}
