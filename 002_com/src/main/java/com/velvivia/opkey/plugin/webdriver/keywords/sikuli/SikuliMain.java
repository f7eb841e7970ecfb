/*
 * Starts the Sikuli side in one of two launch modes chosen by the first argument, passing the
 * remaining arguments on. In "client" mode it loads a settings XML file; with no MacHost value it
 * runs the WebDriver plugin standalone and then tidies up the Galen spec temp folders and reports,
 * otherwise it starts the remote-local adapter. "server" mode starts the remote adapter. A helper
 * merges several folder trees into one, keeping the newest file for each relative path.
 */
package com.velvivia.opkey.plugin.webdriver.keywords.sikuli;

import com.velvivia.opkey.plugin.contexts.SettingsLoader;
import com.velvivia.opkey.plugin.macadapter.remote.local.Main;
import com.velvivia.opkey.plugin.webdriver.WebDriverPlugin;
import com.velvivia.opkey.plugin.webdriver.WebDriverTerminationHandler;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.CreateSpecFile;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.GalenSpec;
import com.velvivia.opkey.plugin.webdriver.keywords.galen.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class SikuliMain {

	public static void main(String[] args) throws Throwable {
		String choices = "\nChoose from {client, server}";

		if (args.length < 1) {
			throw new IllegalArgumentException(
					"Launch mode not defined." + choices);
		}

		// Drops the mode word; with only one argument this array is empty and reading
		// targetArgs[0] below throws.
		String[] targetArgs = Arrays.copyOfRange(args, 1, args.length);

		if (args[0].equalsIgnoreCase("client")) {
			File settingsXMLFile = new File(targetArgs[0]);

			if (!settingsXMLFile.exists() || settingsXMLFile.isDirectory()) {
				throw new IllegalArgumentException(
						"Settings.xml not found at " + settingsXMLFile.getPath());
			}

			SettingsLoader sl = new SettingsLoader();
			Map<String, String> settings = sl.load(settingsXMLFile);

			if (!settings.containsKey("MacHost") ||
					settings.get("MacHost") == null ||
					settings.get("MacHost").length() == 0) {
				// No host/port is configured, so run standalone.
				System.out
				.println("Host/Port NOT configured. Going for standalone mode.");
				// The cleanup after this call reads static fields of GalenSpec and CreateSpecFile,
				// so it acts on whatever values they hold once the plugin returns.
				WebDriverPlugin.main(targetArgs);
				try {
					if (!GalenSpec.validateBaseline){
						// Strips ".spec" from the temp spec path, e.g. /a/b/tmp1.spec becomes the
						// dump folder /a/b/tmp1.
						File tempFolder =new File(CreateSpecFile.specTempFile.getAbsolutePath().replace(".spec", ""));
						// Swaps the temp file name for the spec name, e.g. /a/b/tmp1.spec with
						// specFileName "home" gives /a/b/home.
						File tempNewFolder =new File(CreateSpecFile.specTempFile.getAbsolutePath().replace(CreateSpecFile.specTempFile.getName(), GalenSpec.specFileName));
						// The folder that holds the spec and its temp dump folder. If it does not
						// exist, listFiles returns null and the loop throws.
						File fileChkForVisual =tempFolder.getParentFile();
						File []Files=fileChkForVisual.listFiles();
						boolean flag=false;
						for (File file : Files) {
							// Matches both a "home.spec" file and a "home" folder, since ".spec"
							// is stripped before comparing.
							if(file.getName().replace(".spec", "").equals(GalenSpec.specFileName)){
								flag=true;
								break;
							}
						}
						if(flag){															// A spec with this name already exists: merge into its folders
							String tempobjects=tempFolder+File.separator+"objects";
							String tempPageImages=tempFolder+File.separator+"pageImages";
							String destObjects=tempNewFolder+File.separator+"objects";
							String destPageImages=tempNewFolder+File.separator+"pageImages";
							// Only the temp folder is a source, so its files overwrite same-named
							// files in the existing folder.
							new SikuliMain().copyDifferentFolderFilesIntoOne(destObjects, tempobjects);
							try
							{
								new SikuliMain().copyDifferentFolderFilesIntoOne(destPageImages, tempPageImages);
							}catch (Exception e) {
								//Page Images may not be present
							}
						}
						else
						{
							
							tempFolder.renameTo(tempNewFolder);
						}
						
						// The temp spec file is deleted, and deletion is tried once more after a
						// further two seconds if it is still there.
						Thread.sleep(2000);
						CreateSpecFile.specTempFile.delete();
						Thread.sleep(2000);
						if(CreateSpecFile.specTempFile.exists())
							CreateSpecFile.specTempFile.delete();
						try {							
							// Empties two levels only, because File.delete does not remove
							// non-empty directories; once the folder has been renamed away, list
							// returns null and the empty catch swallows the exception.
							String[]entries = tempFolder.list();
							for(String s: entries){
								File currentFile = new File(tempFolder.getPath(),s);
								if(currentFile.isDirectory())
								{
									String[]subentries = currentFile.list();
									for(String ss: subentries){
										File subFile = new File(currentFile.getPath(),ss);
										subFile.delete();
									}
								}								
								currentFile.delete();
							}
							tempFolder.delete();
						} catch (Exception e) {
						}
					}
					// Runs whether or not baseline validation is on; the report is then copied to
					// specFolder/VisualQAReport/<time>.
					WebDriverTerminationHandler.cleanAllGalenReports();
					if(GalenSpec.validateBaseline){
						Utils.copyFolder(new File(GalenSpec.galenReportFolder),new File(GalenSpec.specFolderPath+File.separator+"VisualQAReport"+File.separator+GalenSpec.galenReportFolderTime));
					}
				} catch (Exception e) {
					// We dont need to handle this
				}
			} else {
				// A MacHost value is set, so control goes to the remote-local adapter instead.
				Main.main(targetArgs);
			}
		} else if (args[0].equalsIgnoreCase("server")) {
			System.out.println("Starting sikuli-server");
			com.velvivia.opkey.plugin.macadapter.remote.remote.Main
			.main(targetArgs);
		} else {
			throw new IllegalArgumentException(
					"Unkwnon launch target " + args[0] + choices);
		}
	}	
	
	/**
	 * Every source tree is flattened into one map from relative path to file before any copy, so
	 * files from later sources can win over earlier ones.
	 */
	public void copyDifferentFolderFilesIntoOne(String mergedFolderStr
            , String ... foldersStr) throws IOException {
        File mergedFolder = new File(mergedFolderStr);
        Map<String, File> filesMap = new HashMap<String, File>();
        for (String folder : foldersStr) {
            updateFilesMap(new File(folder), filesMap, null);
        }
        for (Map.Entry<String, File> fileEntry : filesMap.entrySet()) {
            String relativeName = fileEntry.getKey();
            File srcFile = fileEntry.getValue();
            FileUtils.copyFile(srcFile, new File(mergedFolder, relativeName));
        }
    }

    private void updateFilesMap(File baseFolder, Map<String, File> filesMap
            , String relativeName) {
        // listFiles returns null for a missing folder, so a missing source throws here; that is
        // why the pageImages merge is wrapped.
        for (File file : baseFolder.listFiles()) {
            String fileRelativeName = getFileRelativeName(relativeName, file.getName());
            if (file.isDirectory()) {
                updateFilesMap(file, filesMap, fileRelativeName);
            }
            else {
                // The newer lastModified wins; on a tie the file seen first is kept.
                File existingFile = filesMap.get(fileRelativeName);
                if (existingFile == null)
                    filesMap.put(fileRelativeName, file);
                else if(file.lastModified() > existingFile.lastModified())
                    filesMap.put(fileRelativeName, file);
            }
        }
    }

    /**
     * Joins with "/", e.g. "icons" and "a.png" give "icons/a.png"; top-level files keep their bare
     * name.
     */
    private String getFileRelativeName(String baseName, String fileName) {
        if (baseName == null)
            return fileName;
        else
            return baseName + "/" + fileName;
    }
}
