/*
 * Describes a library file by identifier, name, extension, owning plugin and checksum.
 */
package com.valdetro.codecompiler.dto;

import java.util.UUID;

public class LibraryFileInfo {
    public UUID F_ID;
    public String FileName;
    public String Extension;
    public UUID PluginID;
    public String MD5_Check;
}
