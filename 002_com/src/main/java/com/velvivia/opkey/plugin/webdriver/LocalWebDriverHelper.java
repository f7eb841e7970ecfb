/*
 * Finds browser installations by probing fixed Windows registry keys. Chrome, Internet Explorer
 * and default Firefox versions come from single string values, and installed Firefox versions come
 * from the subkey names under the Mozilla Firefox key. Each registry lookup has two copies, one
 * through WinRegistry_10_And_Below and one through WinRegistry_11_And_Above; the X86/X64 list
 * dispatchers choose between them by comparing the running Java version with 10.
 * getAllInstalledMozillaFirefoxVersions merges both lists, and the binary-path methods walk that
 * merged list to the first entry whose leading number matches the requested version, then read its
 * PathToExe value. The single-value getters throw a bare Exception when every probe is null, while
 * the subkey readers fall back to an empty list.
 */
package com.velvivia.opkey.plugin.webdriver;

import com.velvivia.opkey.plugin.SystemUtility;
import com.velvivia.opkey.plugin.logging.OpkeyLogger;
import com.velvivia.opkey.plugin.webdriver.exceptionhandlers.exceptionmanager.ExceptionManager;
import com.velvivia.opkey.plugin.webdriver.util.WinRegistry_10_And_Below;
import com.velvivia.opkey.plugin.webdriver.util.WinRegistry_11_And_Above;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state besides the logger, so any method gives the same result on a fresh instance,
 * which is what the X86/X64 dispatchers create.
 */
public class LocalWebDriverHelper {
    /**
     * Passed as the source class to OpkeyLogger.printLog by the Chrome and Internet Explorer
     * getters; it is public, static and non-final, so reassigning it changes that log source for
     * every instance.
     */
    public static Class _class = LocalWebDriverHelper.class;
    /**
     * Per-instance java.util.logging logger; findings go out at FINER, so they appear only when
     * that level is enabled.
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Tries four locations in a fixed order and keeps the first non-null Version value: the plain
     * Uninstall Google Chrome key, then its Wow6432Node twin under root -2147483647, then the same
     * pair under -2147483646. A found value goes to both loggers.
     */
    public String getDefaultGoogleChromeVersion_WinRegistry_11_And_Above() throws Exception {
        String installedVersion = WinRegistry_11_And_Above.readString(-2147483647, "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483647, "Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483646, "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483646, "Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        }

        if (installedVersion != null) {
            this.logger.finer("Installed Google Chrome version: " + installedVersion);
            OpkeyLogger.printLog(_class, "Installed Google Chrome version: " + installedVersion, new Object[0]);
            return installedVersion;
        } else {
            // Every probe returned null; the exception carries no message.
            throw new Exception();
        }
    }

    /**
     * Same probe order as getDefaultGoogleChromeVersion_WinRegistry_11_And_Above; only the
     * registry reader class differs.
     */
    public String getDefaultGoogleChromeVersion_WinRegistry_10_And_Below() throws Exception {
        String installedVersion = WinRegistry_10_And_Below.readString(-2147483647, "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483647, "Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483646, "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483646, "Software\\Wow6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Google Chrome", "Version", 512);
        }

        if (installedVersion != null) {
            this.logger.finer("Installed Google Chrome version: " + installedVersion);
            OpkeyLogger.printLog(_class, "Installed Google Chrome version: " + installedVersion, new Object[0]);
            return installedVersion;
        } else {
            throw new Exception();
        }
    }

    /**
     * Makes eight probes. Under each root, -2147483647 first, svcVersion is tried in the plain and
     * Wow6432Node keys before Version in both, so svcVersion wins over Version under the same
     * root, but a Version under the first root still beats an svcVersion under the second.
     */
    public String getDefaultInternetExplorerVersion_WinRegistry_11_And_Above() throws Exception {
        String installedVersion = WinRegistry_11_And_Above.readString(-2147483647, "SOFTWARE\\Microsoft\\Internet Explorer", "svcVersion", 512);
        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483647, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "svcVersion", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483647, "SOFTWARE\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483647, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483646, "SOFTWARE\\Microsoft\\Internet Explorer", "svcVersion", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483646, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "svcVersion", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483646, "SOFTWARE\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_11_And_Above.readString(-2147483646, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion != null) {
            this.logger.finer("Installed Internet Explorer version: " + installedVersion);
            OpkeyLogger.printLog(_class, "Installed Internet Explorer version: " + installedVersion, new Object[0]);
            return installedVersion;
        } else {
            throw new Exception();
        }
    }

    /**
     * Same eight-step order as the WinRegistry_11_And_Above variant, through the older reader
     * class.
     */
    public String getDefaultInternetExplorerVersion_WinRegistry_10_And_Below() throws Exception {
        String installedVersion = WinRegistry_10_And_Below.readString(-2147483647, "SOFTWARE\\Microsoft\\Internet Explorer", "svcVersion", 512);
        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483647, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "svcVersion", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483647, "SOFTWARE\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483647, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483646, "SOFTWARE\\Microsoft\\Internet Explorer", "svcVersion", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483646, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "svcVersion", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483646, "SOFTWARE\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion == null) {
            installedVersion = WinRegistry_10_And_Below.readString(-2147483646, "SOFTWARE\\Wow6432Node\\Microsoft\\Internet Explorer", "Version", 512);
        }

        if (installedVersion != null) {
            this.logger.finer("Installed Internet Explorer version: " + installedVersion);
            OpkeyLogger.printLog(_class, "Installed Internet Explorer version: " + installedVersion, new Object[0]);
            return installedVersion;
        } else {
            throw new Exception();
        }
    }

    /**
     * Reads CurrentVersion from the Mozilla Firefox key. The first four probes use the 512
     * argument (plain then Wow6432Node, first root then second), and the same four are then
     * repeated with 256. It throws only if all eight are null, and unlike the Chrome and IE
     * getters it logs only through the java.util.logging logger.
     */
    public String getDefaultMozillaFirefoxVersion_WinRegistry_10_And_Below() throws Exception {
        String defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483647, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483647, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483646, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483646, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483647, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483647, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483646, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_10_And_Below.readString(-2147483646, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion != null) {
            this.logger.finer("Default Mozilla Firefox version: " + defaultMozillaVersion);
            return defaultMozillaVersion;
        } else {
            throw new Exception();
        }
    }

    /**
     * Same eight probes as getDefaultMozillaFirefoxVersion_WinRegistry_10_And_Below, through
     * WinRegistry_11_And_Above.
     */
    public String getDefaultMozillaFirefoxVersion_WinRegistry_11_And_Above() throws Exception {
        String defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483647, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483647, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483646, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483646, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 512);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483647, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483647, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483646, "Software\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion == null) {
            defaultMozillaVersion = WinRegistry_11_And_Above.readString(-2147483646, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", "CurrentVersion", 256);
        }

        if (defaultMozillaVersion != null) {
            this.logger.finer("Default Mozilla Firefox version: " + defaultMozillaVersion);
            return defaultMozillaVersion;
        } else {
            throw new Exception();
        }
    }

    /**
     * Lists the subkey names of the Wow6432Node Mozilla Firefox key under root -2147483646 with
     * the 512 argument; each name is later treated as a version string. The size() call
     * dereferences the result, so a null return throws inside the try and, like any other failure,
     * is handed to ExceptionManager before an empty list is returned.
     */
    public List<String> getAllInstalledMozillaFirefoxVersionsX86_WinRegistry_11_And_Above() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            List<String> firefoxVersions32Bit = WinRegistry_11_And_Above.readStringSubKeys(-2147483646, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", 512);
            firefoxVersions32Bit.size();
            return firefoxVersions32Bit;
        } catch (Exception ex) {
            (new ExceptionManager()).pushException(ex);
            // A new empty list means the merge in getAllInstalledMozillaFirefoxVersions never
            // receives null from this reader.
            return new ArrayList();
        }
    }

    /**
     * Same as the WinRegistry_11_And_Above X86 reader, through the older registry class.
     */
    public List<String> getAllInstalledMozillaFirefoxVersionsX86_WinRegistry_10_And_Below() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            List<String> firefoxVersions32Bit = WinRegistry_10_And_Below.readStringSubKeys(-2147483646, "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox", 512);
            firefoxVersions32Bit.size();
            return firefoxVersions32Bit;
        } catch (Exception ex) {
            (new ExceptionManager()).pushException(ex);
            return new ArrayList();
        }
    }

    /**
     * 64-bit counterpart that reads subkeys of the plain Mozilla Firefox key with the 256
     * argument; a failure, including a null result caught through size(), yields an empty list.
     */
    public List<String> getAllInstalledMozillaFirefoxVersionsX64_WinRegistry_11_And_Above() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            List<String> firefoxVersions64Bit = WinRegistry_11_And_Above.readStringSubKeys(-2147483646, "Software\\Mozilla\\Mozilla Firefox", 256);
            firefoxVersions64Bit.size();
            return firefoxVersions64Bit;
        } catch (Exception ex) {
            (new ExceptionManager()).pushException(ex);
            return new ArrayList();
        }
    }

    /**
     * Same as the WinRegistry_11_And_Above X64 reader, through the older registry class.
     */
    public List<String> getAllInstalledMozillaFirefoxVersionsX64_WinRegistry_10_And_Below() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        try {
            List<String> firefoxVersions64Bit = WinRegistry_10_And_Below.readStringSubKeys(-2147483646, "Software\\Mozilla\\Mozilla Firefox", 256);
            firefoxVersions64Bit.size();
            return firefoxVersions64Bit;
        } catch (Exception ex) {
            (new ExceptionManager()).pushException(ex);
            return new ArrayList();
        }
    }

    /**
     * Picks the first entry in the merged X86-then-X64 list whose leading number equals the
     * requested one. For example, required 78.0 against [68.12.0, 78.5.0] skips 68.12.0 and
     * selects 78.5.0. It then reads PathToExe from that version's Main subkey in the plain key
     * with the 256 argument. The match may come from either hive's list, but the path is read only
     * from the plain key.
     */
    public String getFirefoxBinaryPath_WinRegistry_11_And_Above(String requiredVersion) throws Exception {
        List<String> firefoxVersions = this.getAllInstalledMozillaFirefoxVersions(false);
        Iterator iterator = firefoxVersions.iterator();

        // first installed version with the same major version as the required one
        String activeVersion;
        do {
            if (!iterator.hasNext()) {
                // Reached when no installed version shares the requested leading number; a version
                // string with no digit throws IllegalArgumentException from getMajorVersion
                // instead.
                throw new IllegalAccessException("Unable to locate firefox binaries");
            }

            activeVersion = (String)iterator.next();
        } while(!this.areBothVersionsEqual(requiredVersion, activeVersion));

        // The key path is built from the raw subkey name, so 78.5.0 gives Software\Mozilla\Mozilla
        // Firefox\78.5.0\Main.
        String activePathKey = "Software\\Mozilla\\Mozilla Firefox\\" + activeVersion + "\\Main";
        String binaryPath = WinRegistry_11_And_Above.readString(-2147483646, activePathKey, "PathToExe", 256);
        return binaryPath;
    }

    /**
     * Uses the same selection as getFirefoxBinaryPath_WinRegistry_11_And_Above, but reads
     * PathToExe from the Wow6432Node copy of the key with the 512 argument.
     */
    public String getFirefoxBinaryPath2_WinRegistry_11_And_Above(String requiredVersion) throws Exception {
        List<String> firefoxVersions = this.getAllInstalledMozillaFirefoxVersions(false);
        Iterator iterator = firefoxVersions.iterator();

        // first installed version with the same major version as the required one
        String activeVersion;
        do {
            if (!iterator.hasNext()) {
                throw new IllegalAccessException("Unable to locate firefox binaries");
            }

            activeVersion = (String)iterator.next();
        } while(!this.areBothVersionsEqual(requiredVersion, activeVersion));

        String activePathKey = "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox\\" + activeVersion + "\\Main";
        String binaryPath = WinRegistry_11_And_Above.readString(-2147483646, activePathKey, "PathToExe", 512);
        return binaryPath;
    }

    /**
     * Uses the same selection and plain-key read as the WinRegistry_11_And_Above variant, through
     * the older reader class.
     */
    public String getFirefoxBinaryPath_WinRegistry_10_And_Below(String requiredVersion) throws Exception {
        List<String> firefoxVersions = this.getAllInstalledMozillaFirefoxVersions(false);
        Iterator iterator = firefoxVersions.iterator();

        // first installed version with the same major version as the required one
        String activeVersion;
        do {
            if (!iterator.hasNext()) {
                throw new IllegalAccessException("Unable to locate firefox binaries");
            }

            activeVersion = (String)iterator.next();
        } while(!this.areBothVersionsEqual(requiredVersion, activeVersion));

        String activePathKey = "Software\\Mozilla\\Mozilla Firefox\\" + activeVersion + "\\Main";
        String binaryPath = WinRegistry_10_And_Below.readString(-2147483646, activePathKey, "PathToExe", 256);
        return binaryPath;
    }

    /**
     * Uses the same selection and Wow6432Node read with 512 as
     * getFirefoxBinaryPath2_WinRegistry_11_And_Above, through the older reader class.
     */
    public String getFirefoxBinaryPath2_WinRegistry_10_And_Below(String requiredVersion) throws Exception {
        List<String> firefoxVersions = this.getAllInstalledMozillaFirefoxVersions(false);
        Iterator iterator = firefoxVersions.iterator();

        // first installed version with the same major version as the required one
        String activeVersion;
        do {
            if (!iterator.hasNext()) {
                throw new IllegalAccessException("Unable to locate firefox binaries");
            }

            activeVersion = (String)iterator.next();
        } while(!this.areBothVersionsEqual(requiredVersion, activeVersion));

        String activePathKey = "Software\\Wow6432Node\\Mozilla\\Mozilla Firefox\\" + activeVersion + "\\Main";
        String binaryPath = WinRegistry_10_And_Below.readString(-2147483646, activePathKey, "PathToExe", 512);
        return binaryPath;
    }

    /**
     * Appends the X86 list, then the X64 list, so 32-bit entries come first and a version present
     * in both appears twice. This order decides which entry the binary-path searches match first.
     * An empty merge throws a bare Exception.
     */
    public List<String> getAllInstalledMozillaFirefoxVersions(Boolean printLog) throws Exception {
        List<String> firefoxVersions = new ArrayList();
        firefoxVersions.addAll(this.getAllInstalledMozillaFirefoxVersionsX86());
        firefoxVersions.addAll(this.getAllInstalledMozillaFirefoxVersionsX64());
        if (firefoxVersions != null && firefoxVersions.size() != 0) {
            Iterator versionIterator = firefoxVersions.iterator();

            while(versionIterator.hasNext()) {
                String version = (String)versionIterator.next();
                // printLog is unboxed here, so passing null throws NullPointerException as soon as
                // any version is found.
                if (printLog) {
                    this.logger.finer("Installed Mozilla Firefox versions: " + version);
                }
            }

            return firefoxVersions;
        } else {
            throw new Exception();
        }
    }

    /**
     * Compares only the first run of digits in each string, so 78.0.1 and 78.9 count as equal
     * while 78 and 79.0 do not; either argument without a digit throws IllegalArgumentException.
     */
    public static Boolean areBothVersionsEqual(String version1, String version2) {
        return getMajorVersion(version1) == getMajorVersion(version2);
    }

    private static int getMajorVersion(String version) {
        // find() scans for the first digit run anywhere in the string, so leading text is skipped:
        // Firefox 68.0esr yields 68. A run too long for an int makes parseInt throw
        // NumberFormatException.
        Matcher m = Pattern.compile("\\d+").matcher(version);
        if (!m.find()) {
            throw new IllegalArgumentException("Malformed Version String " + version);
        } else {
            return Integer.parseInt(m.group(0));
        }
    }

    public List<String> getAllInstalledMozillaFirefoxVersionsX86() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Chooses the registry reader by the running Java version: 10 or below uses
        // WinRegistry_10_And_Below, anything newer uses WinRegistry_11_And_Above. The call goes
        // through a fresh instance, so nothing from this one is used.
        return SystemUtility.get().getJavaVersion() <= 10 ? (new LocalWebDriverHelper()).getAllInstalledMozillaFirefoxVersionsX86_WinRegistry_10_And_Below() : (new LocalWebDriverHelper()).getAllInstalledMozillaFirefoxVersionsX86_WinRegistry_11_And_Above();
    }

    public List<String> getAllInstalledMozillaFirefoxVersionsX64() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Applies the same Java-version switch to the 64-bit list.
        return SystemUtility.get().getJavaVersion() <= 10 ? (new LocalWebDriverHelper()).getAllInstalledMozillaFirefoxVersionsX64_WinRegistry_10_And_Below() : (new LocalWebDriverHelper()).getAllInstalledMozillaFirefoxVersionsX64_WinRegistry_11_And_Above();
    }
}
