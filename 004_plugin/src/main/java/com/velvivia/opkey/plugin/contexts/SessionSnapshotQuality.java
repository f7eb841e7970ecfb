/*
 * Three snapshot quality levels, from High down to Low.
 */
package com.velvivia.opkey.plugin.contexts;

public enum SessionSnapshotQuality {
    High, Medium, Low
}
