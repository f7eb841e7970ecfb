/*
 * Resolves and installs automation plugins for CodedFL, keyed by fixed plugin UUIDs that map to
 * display names, which also serve as folder and zip names. Library lookups read the
 * DefaultLibraries setting of a plugin's plugin.xml and turn it into an absolute classpath string.
 * Results are cached per UUID, and the two lookup paths share that cache. The download path first
 * rejects unsupported plugins, then fetches a version file and the needed zips for every stale
 * plugin. It unpacks each one into the agent data directory, replacing the old folder, and finally
 * records the new versions.
 */
package com.valdetro.plugin;

import com.velvivia.opkey.plugin.codedfl.CodedFLCompiler;
import com.velvivia.opkey.plugin.codedfl.EnvironmentNotForCodedFL;
import com.valdetro.Exceptions.NotImplementedOSException;
import com.valdetro.Exceptions.OpkeyAgentNotInstalledException;
import com.valdetro.File.FileManager;
import com.valdetro.Registry.ReadRegistry;
import com.valdetro.codecompiler.Enums;
import com.valdetro.codecompiler.Initiator;
import com.valdetro.codecompiler.Util;
import com.valdetro.codecompiler.XMLLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.naming.OperationNotSupportedException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Singleton reached through get(); the single instance owns the name table, the unsupported list
 * and the shared library-path cache.
 */
public class PluginManager {

    /**
     * Cache from plugin UUID to its joined classpath string, filled by both getdefaultLibsPath and
     * getdefaultLibsPathUsingOpkeyAgent; it only ever holds non-empty values, so a plugin whose
     * lookup gave null is probed again on the next call.
     */
    private  Map<UUID, String> defaultLibsPathMap = new HashMap<UUID, String>();
    /**
     * Display names by plugin UUID; the name doubles as the install folder name and, with ".zip"
     * appended, as the download file name, so renaming an entry changes which folder and archive
     * are used.
     */
    private Hashtable<UUID, String> pluginNames = new Hashtable<UUID, String>() {
        // Needed because the anonymous subclass inherits Serializable from Hashtable.
        private static final long serialVersionUID = 1L;
        {
            put(PLUGIN_ID_WEBDRIVER, "Selenium WebDriver");
            put(PLUGIN_ID_Web, "Web");
            put(PLUGIN_ID_APPIUM, "Appium");
            put(PLUGIN_ID_OPKEY_MOBILITY_Android, "OpKeyMobility-Android");
            put(PLUGIN_ID_ORACLE_EBS, "OpKey OracleEBS");
            put(PLUGIN_ID_VisualScript, "Visual Script");
            put(PLUGIN_ID_OPKEY_DESKTOP, "OpKeyDesktop");
            put(PLUGIN_ID_SALESFORCE, "Salesforce");
            put(PLUGIN_ID_WORKDAY, "Workday");
            put(PLUGIN_ID_OpKey_IE_Plugin, "OpKey-IE-Plugin");
            put(PLUGIN_ID_Utility_Plugin, "Utility");
            put(PLUGIN_ID_ORACLE_FUSION, "OracleFusion");
            put(PLUGIN_ID_OPKEY_JAVA, "OpKeyJava");
            put(PLUGIN_ID_OPKEY_MOBILITY_IOS, "OpKeyMobility-iOS");
            put(PLUGIN_ID_PeopleSoft, "PeopleSoft");
            put(PLUGIN_ID_MainFrame, "Mainframe");
            put(PLUGIN_ID_KRONOS, "Kronos");
            put(PLUGIN_ID_MSDYNAMICS, "MS Dynamics");
            put(PLUGIN_ID_SAP_Fiori_Plugin, "SAP Fiori");
            put(PLUGIN_ID_SAPNetWeaver, "SAPNetWeaver");
            put(PLUGIN_ID_Veeva_Vault, "Veeva Vault");
            put(PLUGIN_ID_MSDYNAMICS_AX, "MS Dynamics AX");
            put(PLUGIN_ID_SAP_Success_Factors, "SAP SuccessFactors");
            put(PLUGIN_ID_MSDynamics_FSO, "MSDynamics FSO");

        }
    };

    // Unsupported plugins for codedFL
    private List<UUID> unSupportedPlugins = new ArrayList<UUID>(Arrays.asList(
            PLUGIN_ID_OPKEY_JAVA,
            PLUGIN_ID_WEBDRIVER,
            PLUGIN_ID_MainFrame,
            PLUGIN_ID_SAP_Success_Factors
    ));

    // Define the PluginID
    public static final UUID PLUGIN_ID_WEBDRIVER = UUID.fromString("1f970044-13ce-4728-8593-c52377f21c64");
    public static final UUID PLUGIN_ID_Web = UUID.fromString("2626b33a-a06c-408c-8f69-f8f1490a49bb");
    public static final UUID PLUGIN_ID_APPIUM = UUID.fromString("ed060d45-4235-4f04-9aa8-6ce4fb435c39");
    public static final UUID PLUGIN_ID_OPKEY_MOBILITY_Android = UUID.fromString("decd20f9-ab27-4d39-97f9-79de1e9425e8");
    public static final UUID PLUGIN_ID_ORACLE_EBS = UUID.fromString("61c281bb-edf2-482b-82a8-441a3057a8fa");
    public static final UUID PLUGIN_ID_VisualScript = UUID.fromString("677e472d-c601-42ab-8d99-02d2bee029d5");
    public static final UUID PLUGIN_ID_OPKEY_DESKTOP = UUID.fromString("e833cf6b-6f93-419d-a530-bc8b2490a6e8");
    public static final UUID PLUGIN_ID_SALESFORCE = UUID.fromString("602f8bc5-5f20-42ba-a9ee-f4d782fb7812");
    public static final UUID PLUGIN_ID_WORKDAY = UUID.fromString("22da8823-7cf5-480c-bbb0-919877071cea");
    public static final UUID PLUGIN_ID_OpKey_IE_Plugin = UUID.fromString("262fdf24-c3fa-400b-8959-4eb5a462090f");
    public static final UUID PLUGIN_ID_Utility_Plugin = UUID.fromString("b7fbee14-25f5-4442-a3c0-9988370e47c9");
    public static final UUID PLUGIN_ID_ORACLE_FUSION = UUID.fromString("e6d6118f-e995-49dc-a003-53a120143739");
    public static final UUID PLUGIN_ID_OPKEY_JAVA = UUID.fromString("9778f324-e5e4-4442-be22-524d21706b7c");
    public static final UUID PLUGIN_ID_OPKEY_MOBILITY_IOS = UUID.fromString("961b2410-5824-47f5-8c91-7d8b5657b576");
    public static final UUID PLUGIN_ID_PeopleSoft = UUID.fromString("47d6b9dc-f195-4227-a293-a5ef0530d28f");
    public static final UUID PLUGIN_ID_MainFrame = UUID.fromString("42c8af74-6352-49fe-a364-d8a06b998422");
    public static final UUID PLUGIN_ID_KRONOS = UUID.fromString("573a52ae-56ad-41d5-a084-f4b00395baa2");
    public static final UUID PLUGIN_ID_MSDYNAMICS = UUID.fromString("95bb42b5-9dab-4cd2-b783-13579e522519");
    public static final UUID PLUGIN_ID_SAP_Fiori_Plugin = UUID.fromString("d75db3af-4372-45f9-ac13-dd9ec3c72e6b");
    public static final UUID PLUGIN_ID_SAPNetWeaver = UUID.fromString("306790d8-1ea0-45ec-a3d9-50fde744736d");
    public static final UUID PLUGIN_ID_Veeva_Vault = UUID.fromString("327bef2e-a23c-42d9-b5de-c6477d4ab199");
    public static final UUID PLUGIN_ID_MSDYNAMICS_AX = UUID.fromString("5206e7d0-09ec-4c15-aa07-07c613dad916");
    public static final UUID PLUGIN_ID_SAP_Success_Factors = UUID.fromString("ddb7607b-39d1-4b64-a29a-9f2368bf6e38");
    public static final UUID PLUGIN_ID_MSDynamics_FSO = UUID.fromString("5206e7d0-09ec-4c15-aa07-07c613dad916");

    /**
     * Must stay below the UUID constants: static fields initialise in textual order, and the
     * constructor's instance initialisers insert those constants into a Hashtable, which would
     * throw on a still-null key if this line ran first.
     */
    private static PluginManager instance = new PluginManager();

    public static PluginManager get() {
        return instance;
    }

    /**
     * Private so that get() is the only way to reach the instance and its cache.
     */
    private PluginManager() {

    }
    /**
     * Returns null for any UUID not in the table, and callers build messages and file names from
     * that value.
     */
    public String getPluginName(UUID pluginID) {
        return pluginNames.get(pluginID);
    }

    /**
     * Tries the cache first, then the agent plugin install directory from FileManager; a missing
     * directory gives null with a console message rather than an exception, and only a non-empty
     * result is cached.
     */
    public String getdefaultLibsPath(UUID pluginID) throws NotImplementedOSException, IOException, ParserConfigurationException, SAXException, com.velvivia.opkey.plugin.codedfl.NotImplementedOSException {
        if (defaultLibsPathMap.containsKey(pluginID))
            return defaultLibsPathMap.get(pluginID);

        File pluginDir = FileManager.getSpockAgentPluginInstalltionDir(pluginID);
        if (!pluginDir.exists()) {
            System.out.println("Plugin not found! So unable to get default libs.");
            return null;
        }

        String libsPath = getDefaultLibsPath(pluginDir);

        if (libsPath != null && !libsPath.isEmpty())
            defaultLibsPathMap.put(pluginID, libsPath);

        return libsPath;
    }

    /**
     * Each semicolon-separated entry becomes an absolute path. An entry starting with ".." has
     * every ".." replaced by the parent of the plugin directory, so with plugin dir
     * /a/Plugins/Web, "../libs/x.jar" becomes /a/Plugins/libs/x.jar. Any other entry is resolved
     * inside the plugin directory, so "lib/y.jar" becomes /a/Plugins/Web/lib/y.jar. The paths are
     * joined with the platform classpath separator; null means no plugin.xml or an empty setting.
     */
    private String getDefaultLibsPath(File pluginDirectory) throws ParserConfigurationException, SAXException, IOException, com.velvivia.opkey.plugin.codedfl.NotImplementedOSException {
        File pluginXMLFile = new File(pluginDirectory.getAbsolutePath() + File.separator + "plugin.xml");
        if (pluginXMLFile.exists()) {
            String defaultLibsValue = getDefaultLibsValuefromPluginXML(pluginXMLFile);
            if (defaultLibsValue != null && !defaultLibsValue.isEmpty()) {
                String[] arrOfValues = defaultLibsValue.split(";");
                List<String> updatedValues = new ArrayList<String>();
                for (String val : arrOfValues) {
                    File newLib = null;
                    if (val.startsWith("..")) {
                        String baseDirPath = pluginDirectory.getParentFile().getAbsolutePath();
                        newLib = new File(val.replace("..", baseDirPath));
                    } else {
                        String baseDirPath = pluginDirectory.getAbsolutePath();
                        newLib = new File(baseDirPath + File.separator + val);

                    }
                    updatedValues.add(newLib.getAbsolutePath());
                }

                return String.join(CodedFLCompiler.getClassPathSeperator(), updatedValues);
            }
            return null;
        } else {
            System.out.println("Plugin Xml File not found.");
            return null;
        }
    }

    /**
     * XMLLoader flattens the file into name/value settings; null is returned when the
     * DefaultLibraries key is absent.
     */
    private String getDefaultLibsValuefromPluginXML(File pluginXMLFile) throws ParserConfigurationException, SAXException, IOException {
        XMLLoader sl = new XMLLoader();
        Map<String, String> settings = sl.load(pluginXMLFile);
        String defaultLibs = settings.get("DefaultLibraries");
        return defaultLibs;
    }

    /**
     * Unsupported plugins, and on Mac also four desktop-style plugins, are rejected before any GUI
     * or network work. After that the progress bar is shown and the latest version file is
     * downloaded. Every required zip whose version is newer gets re-downloaded and extracted. The
     * local version file is then updated for all required names and the command-line view
     * restored.
     */
    public void DownloadAndUpdatePlugin(UUID pluginID, Enums.EnvironmentType environment, URL domain) throws IOException, OperationNotSupportedException, EnvironmentNotForCodedFL, NotImplementedOSException {

        if (unSupportedPlugins.contains(pluginID) ||
            (Util.getOperatingSystemType() == Enums.OSType.Mac && (
                pluginID.equals(PLUGIN_ID_VisualScript) ||
                pluginID.equals(PLUGIN_ID_ORACLE_EBS) ||
                pluginID.equals(PLUGIN_ID_OPKEY_DESKTOP) ||
                pluginID.equals(PLUGIN_ID_OpKey_IE_Plugin))
            )) {
            throw new EnvironmentNotForCodedFL("[" + getPluginName(pluginID) + "] is not supported for CodedFL! \n Please contact support@vendor.example for further details.");
        }

        Initiator.SetText("Verifying Required Plugin....");
        Initiator.displayGUI(Enums.GUIType.ProgressBar);
        Initiator.getInitiator().setState(0);

        // Fetched once and reused for every version comparison in the loop and for the final
        // version-file update.
        File latestAgentDataVersion = new FileManager(environment, domain).downloadLatestAgentDataVersionFile();
        String[] requiredPluginNames = getRequiredDependentPlugins(pluginID);

        for (String pluginName : requiredPluginNames) {
             if(shouldUpdatePlugin(pluginName, latestAgentDataVersion))
             {
                 String pName = pluginName.replace(".zip", "");
                 Initiator.SetText("Updating " + pName + "...");
                 Initiator.UpdateProgressPercentage(0, null);
                 DownloadAndExtractPlugin(pluginName, environment, domain);

             }
        }
        // Runs after the loop so the stored versions are only advanced once every stale plugin has
        // been downloaded and extracted.
        new FileManager(environment, domain).UpdateAgentDataVersionFile(requiredPluginNames, latestAgentDataVersion);

        Initiator.displayGUI(Enums.GUIType.CommandLine);
        Initiator.getInitiator().setState(1);
    }

    /**
     * Any plugin counts as stale when no local AgentDataVersion.txt exists yet; otherwise versions
     * compare as floats, so 1.2 against 1.1 updates while equal versions skip.
     */
    private boolean shouldUpdatePlugin(String pluginName, File latestAgentDataVersion) throws IOException {
        File existingAgentDataVersion = new File(FileManager.getAgentDataDir().getAbsolutePath() + File.separator + "AgentDataVersion.txt");
        // should download if AgentDataVersion.txt doesn't exist
        if(!existingAgentDataVersion.exists())
        {
            return true;
        }
        Float existingPluginVersion = FileManager.extractVersion(pluginName, existingAgentDataVersion);
        Float latestPluginVersion = FileManager.extractVersion(pluginName, latestAgentDataVersion);
        return latestPluginVersion > existingPluginVersion;
    }

    /**
     * Streams the archive into a fresh random-UUID folder under the system temp directory. It then
     * deletes any existing extracted folder whose name equals the zip name without ".zip" and
     * unpacks the archive into the agent data directory.
     */
    public void DownloadAndExtractPlugin(String pluginName, Enums.EnvironmentType environment, URL domain) throws IOException {
        long downloadedBytes = 0;
        File tempWorkingDir = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString());
        tempWorkingDir.mkdirs();
        tempWorkingDir.deleteOnExit();
        String destinationTempFile = tempWorkingDir.getAbsolutePath() + File.separator + pluginName;
        FileManager fileManager = new FileManager(environment, domain);
        String urlPart;
        // Local environments address the file through a query parameter and others as a path
        // segment under the CDN base URL.
        if(environment == Enums.EnvironmentType.Local)
            urlPart = "&fileName=";
        else
            urlPart = "/";
        // Whitespace runs become '+', so "MS Dynamics.zip" is requested as "MS+Dynamics.zip".
        URL url = new URL(fileManager.agentData_CDN_URL() + urlPart +  pluginName.replaceAll("\\s+","+"));
        URLConnection urlConnection = url.openConnection();
        urlConnection.connect();
        long fileSize = urlConnection.getContentLength();

        BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());

        FileOutputStream fis = new FileOutputStream(destinationTempFile);

        byte[] buffer = new byte[1024];
        int count = 0;
        // Progress is reported per 1024-byte chunk against the Content-Length header, which is -1
        // when the server does not send one.
        while((count=bis.read(buffer))!=-1)
        {
            downloadedBytes+=count;
            Initiator.CalculateAndUpdateDownloadingPercentage(downloadedBytes, fileSize, pluginName);
            fis.write(buffer, 0, count);
        }
        fis.close();
        bis.close();
        String destAgentDataDir = FileManager.getAgentDataDir().getAbsolutePath();
        File existingPlugin = new File(destAgentDataDir, pluginName.replace(".zip",""));

        // The old folder is removed first so files dropped from the new archive do not linger
        // beside the fresh ones.
        if (existingPlugin.exists()) {
            System.out.println("Deleting directory: " + existingPlugin.getName());
            deleteRecursively(existingPlugin.toPath());
        }

        unzip(destinationTempFile, destAgentDataDir);
    }

    /**
     * Reverse ordering puts every child path before its parent, so each directory is already empty
     * when File.delete reaches it; each path is printed as it goes.
     */
    private void deleteRecursively(Path rootPath) throws IOException {
        Files.walk(rootPath)
                .sorted(Comparator.reverseOrder())
                .map(Path::toFile)
                .peek(System.out::println)
                .forEach(File::delete);
    }

    /**
     * Extracts every entry of the archive under destDir, creating destDir if needed and copying
     * file data in 1024-byte chunks.
     */
    private void unzip(String zipFilePath, String destDir) throws IOException {

        File dir = new File(destDir);

        // create output directory if it does not exist
        if (!dir.exists())
            dir.mkdirs();

        // buffer for read and write data to file
        byte[] buffer = new byte[1024];

        FileInputStream fis = new FileInputStream(zipFilePath);
        ZipInputStream zis = new ZipInputStream(fis);
        ZipEntry ze = zis.getNextEntry();

        while (ze != null) {
            String fileName = ze.getName();
            File newFile = new File(destDir + File.separator + fileName);

            // reject entries that would be written outside the target directory
            if (!newFile.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                zis.close();
                fis.close();
                throw new IOException("Zip entry is outside of the target directory: " + fileName);
            }

            // For a directory entry only its parent is created here; the entry's own folder
            // appears once a file inside it is written, since files create their parent chain
            // below.
            if (ze.isDirectory()) {
                String path = new File(newFile.getParent()).getAbsolutePath();
                FileManager.CreateDirectory(path);
            }
            else
            {
                // Creating parents on demand makes extraction work even when the archive lists
                // files before their directory entries, or has none.
                new File(newFile.getParent()).mkdirs();

                FileOutputStream fos = new FileOutputStream(newFile);
                int len;
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                fos.close();
            }

            zis.closeEntry();
            ze = zis.getNextEntry();
        }

        zis.closeEntry();
        zis.close();
        fis.close();
    }

    /**
     * Always lists the plugin's own zip, then Web.zip for plugins that run on the web plugin, then
     * libs.zip; e.g. Salesforce gives Salesforce.zip, Web.zip, libs.zip, while Web itself gives
     * Web.zip, libs.zip.
     */
    private String[] getRequiredDependentPlugins(UUID pluginId){

        List<String> requiredPlugins = new ArrayList<>();
        requiredPlugins.add(getPluginName(pluginId) + ".zip");
        if(pluginId.equals(PLUGIN_ID_SALESFORCE)
                || pluginId.equals(PLUGIN_ID_WORKDAY)
                || pluginId.equals(PLUGIN_ID_ORACLE_EBS)
                || pluginId.equals(PLUGIN_ID_ORACLE_FUSION)
                || pluginId.equals(PLUGIN_ID_PeopleSoft)
                || pluginId.equals(PLUGIN_ID_MSDYNAMICS)
                || pluginId.equals(PLUGIN_ID_KRONOS)
                || pluginId.equals(PLUGIN_ID_SAP_Fiori_Plugin)
                || pluginId.equals(PLUGIN_ID_MSDYNAMICS_AX)
                || pluginId.equals(PLUGIN_ID_Veeva_Vault)
                || pluginId.equals(PLUGIN_ID_MSDynamics_FSO)
        )
            requiredPlugins.add("Web.zip");
        requiredPlugins.add("libs.zip");

        System.out.println("Required Plugins: " + String.join(", ", requiredPlugins));
        return requiredPlugins.toArray(new String[requiredPlugins.size()]);
    }


    // Use this function to get default libs for the respective plugin. This function will fetch from the opkeyAgent Install location directly.
    public String getdefaultLibsPathUsingOpkeyAgent(UUID pluginID) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, OpkeyAgentNotInstalledException, ParserConfigurationException, SAXException, IOException, com.velvivia.opkey.plugin.codedfl.NotImplementedOSException, EnvironmentNotForCodedFL, NotImplementedOSException {

        // Its Mac exclusions cover three plugins, not the four rejected in
        // DownloadAndUpdatePlugin. The check runs before the cache lookup, so a cached path is
        // never returned for a rejected plugin.
        if (unSupportedPlugins.contains(pluginID) ||
                (Util.getOperatingSystemType() == Enums.OSType.Mac && (
                                pluginID.equals(PLUGIN_ID_VisualScript) ||
                                        pluginID.equals(PLUGIN_ID_ORACLE_EBS) ||
                                        pluginID.equals(PLUGIN_ID_OPKEY_DESKTOP))))
        {
            throw new EnvironmentNotForCodedFL("[" + getPluginName(pluginID) + "] is not supported for CodedFL! \n Please contact support@vendor.example for further details.");
        }

        if (defaultLibsPathMap.containsKey(pluginID))
            return defaultLibsPathMap.get(pluginID);

        // The plugin folder is built from the installed agent location read through ReadRegistry,
        // under OpKey Execution Agent/AgentData/Plugins/<plugin name>.
        String agentInstalledLocation = ReadRegistry.getOpkeyAgentInstallLocation();
        File pluginDir = new File(agentInstalledLocation + File.separator + "OpKey Execution Agent" + File.separator + "AgentData" + File.separator + "Plugins"+ File.separator + getPluginName(pluginID));
        // Unlike getdefaultLibsPath, a missing plugin folder is an exception here rather than a
        // null result.
        if (!pluginDir.exists()) {
            throw new EnvironmentNotForCodedFL("Plugin not found! Please install " + getPluginName(pluginID));
        }

        String libsPath = getDefaultLibsPath(pluginDir);

        // Fills the same cache as getdefaultLibsPath, so whichever lookup succeeds first decides
        // the path both later return.
        if (libsPath != null && !libsPath.isEmpty())
            defaultLibsPathMap.put(pluginID, libsPath);

        return libsPath;
    }
}
