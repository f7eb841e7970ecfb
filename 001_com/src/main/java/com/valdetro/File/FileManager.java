/*
 * Works out, creates and fills the local directories for the coded FL compiler and the agent data,
 * and downloads update files from a base URL that depends on the environment. Each instance owns a
 * random temp working directory. The download methods write version files and the compiler jar
 * there, and later steps read them back, so UpdateCompilerJar depends on
 * getLatestCompilerJarVersion having already run on the same instance. The static path helpers
 * derive every directory from getInstallationLocalDirectory and create it on each call. Library
 * files are cached in a shared directory under a checksum-based name, then copied into the temp
 * directory under their declared names, and each path is checked to stay inside its base
 * directory.
 */
package com.valdetro.File;

import com.valdetro.codecompiler.Enums.EnvironmentType;
import com.valdetro.codecompiler.Initiator;
import com.valdetro.codecompiler.Util;
import com.valdetro.codecompiler.dto.LibraryFileInfo;
import com.valdetro.plugin.PluginManager;
import com.valdetro.webAPIClient.HttpBasicAuth;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.OperationNotSupportedException;

import org.apache.hc.core5.http.HttpException;

public class FileManager {
	public static final String _CFCompilerlUtilityFileName = "OpkeyCodedFLCompiler.jar";
	public static final String _CFCompilerUtilityLauncher = "OpkeyCodedFLCompilerLauncher.exe";
	public static final String _macAutoStartAppFile = "OpkeyCodedFLCompilerLauncher.app.zip";
	public static final String _CFCompilerUtilityVersionFileName = "OpkeyCodedFLCompilerVersion.txt";

	/**
	 * A random UUID name gives every instance its own download target. The constructor creates it.
	 */
	private File _tempWorkingDir = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString());
	/**
	 * Base URL for every update download, chosen once in the constructor. It stays null for Local
	 * without a domain and for any environment not handled there.
	 */
	private String _basePathOfS3UploadsFolder;
	/**
	 * Decides whether the *_CDN_URL methods build the query-string form used by the Local server
	 * API or the plain path form.
	 */
	private EnvironmentType _environment;

	public FileManager(EnvironmentType environment, URL domain) throws MalformedURLException
	{
		// Created before anything else because every download and extraction method writes into
		// this directory.
		_tempWorkingDir.mkdirs();
		_tempWorkingDir.deleteOnExit();
		_environment = environment;
		// Prod and Stg use fixed hosts. Local derives the base from the server URL that Util
		// builds out of domain.
		if(environment == EnvironmentType.Prod) {
			_basePathOfS3UploadsFolder = "https://updates-cdn.example/Updates/PROD";
		}else {
			if (environment == EnvironmentType.Stg) {
				_basePathOfS3UploadsFolder = "https://updates-stg.example/Updates/STG";
			}
			else if (environment == EnvironmentType.Local && domain != null) {
				_basePathOfS3UploadsFolder = Util.getOpKeyServerUrl(domain).toString();
			}
		}
	}
	
	/**
	 * copy the currently running compiler jar into the installation directory of opkey
	 * @throws IOException
	 * @throws URISyntaxException 
	 */
	public void CopyCodedFLCompilerUtilityInInstalltionDir() throws IOException, URISyntaxException {
		// Resolves the location the Initiator class was loaded from, which is the running jar when
		// the program is launched from one.
		File currentlyRunningJarFile = new File(
		    Initiator.class.getProtectionDomain().getCodeSource().getLocation().toURI());

		String myJarPath = currentlyRunningJarFile.getPath();
		
		File destinationFile = getCodedFLCompilerUtilityFile();
		
		// The comparison ignores case so that, when the program already runs from the installed
		// copy, the jar is not copied onto itself.
		if(!destinationFile.getAbsolutePath().toLowerCase().equals(myJarPath.toLowerCase())) {
			InputStream is = new FileInputStream(new File(myJarPath));
			Util.copyFileUsingFileStreams(is, destinationFile);
		}
	}
	
	/**
	 * Gets the coded FL compiler jar file in the compiler directory
	 * @return compiler jar file
	 * @throws IOException 
	 */
	public static File getCodedFLCompilerUtilityFile() throws IOException
	{
		return new File(getCodedFLCompilerUtilityDir().getAbsolutePath() + File.separator + _CFCompilerlUtilityFileName);
	}
	
	/**
	 * Directory under the installation directory to place the coded FL compiler files ! <br>
	 * @return coded FL compiler files directory
	 * @throws IOException 
	 */
	private static File getCodedFLCompilerUtilityDir() throws IOException
	{
		// Goes through CreateDirectory, so the directory exists by the time the jar path is built
		// from it.
		return CreateDirectory(getInstallationLocalDirectory().getAbsolutePath() + File.separator + "OpkeyCodedFLCompiler");
		
	}
	
	public static File CreateDirectory(String dirPath) throws IOException {
		File dir = new File(dirPath);
	   // mkdirs returns false both when creation fails and when the directory already exists.
	   Boolean dirCreated =	dir.mkdirs();
	   if(!dirCreated)
	   {
		   // Files.createDirectories returns quietly for an existing directory but throws
		   // IOException if the path is a file or cannot be created. Real failures therefore
		   // surface as exceptions rather than a false flag.
		   java.nio.file.Files.createDirectories(dir.toPath());
	   }
	   return dir;
	}
	
	/**
	 * %LOCALAPPDATA%\\SSTS\\OpKey for windows<br>
	 * ~/SSTS/OpKey otherwise
	 * @throws IOException 
	 */
	public static File getInstallationLocalDirectory() throws IOException
	{
		File installationFileDir;
		// Any os.name containing "windows", in any case, selects the localappdata environment
		// variable. A missing os.name falls to the user.home branch.
		if(System.getProperty("os.name") != null && System.getProperty("os.name").toLowerCase().contains("windows"))
		{
			installationFileDir = CreateDirectory(System.getenv("localappdata") + File.separator + "SSTS"+ File.separator + "OpKey");
		}
		else
		{
			installationFileDir = CreateDirectory(System.getProperty("user.home") + File.separator + "SSTS" + File.separator + "OpKey");
		}
		return installationFileDir;

	}

	/**
	 * Returns %LOCALAPPDATA%\\SSTS\\OpKey\\OpkeyTeleportingTunnel\\AgentData<br>
	 * ~/SSTS/OpKey/OpkeyTeleportingTunnel/AgentData
	 * @return AgentData Dir
	 * @throws IOException
	 */
	public static File getAgentDataDir() throws IOException
	{
		return CreateDirectory(getOpkeyTeleportingTunnelDir().getAbsolutePath() + File.separator + "AgentData");
	}

	/**
	 * @return %LOCALAPPDATA%\\SSTS\\OpKey\\OpkeyTeleportingTunnel<br>
	 * ~/SSTS/OpKey/OpkeyTeleportingTunnel
	 * @throws IOException
	 */
	public static File getOpkeyTeleportingTunnelDir() throws IOException
	{
		return CreateDirectory(getInstallationLocalDirectory().getAbsolutePath() + File.separator + "OpkeyTeleportingTunnel");
	}

	/**
	 Extracts the coded FL compiler version file into the compiler directory.
	 */
	public void ExtractCodedFLCompilerUtilityVersionFile() throws IOException
	{
		File destinationTeleportingTunnelVersionFile = getCodedFLCompilerVersionFile();
		// Copies the bundled classpath resource from /InstallationFiles to the version file path
		// inside the compiler directory.
		Util.copyFileUsingFileStreams(getClass().getResourceAsStream("/InstallationFiles/" + "OpkeyCodedFLCompilerVersion.txt"), destinationTeleportingTunnelVersionFile);
	}
	
	public static File getCodedFLCompilerVersionFile() throws IOException
	{
		return new File(getCodedFLCompilerUtilityDir().getAbsolutePath() + File.separator +  _CFCompilerUtilityVersionFileName);
	}
	
	public static File getCodedFLCompilerLauncherFile() throws IOException
	{
		return new File(getCodedFLCompilerUtilityDir().getAbsolutePath() + File.separator +  _CFCompilerUtilityLauncher);
	}
	
	public File getCodedFLCompilerLauncherConfigFile() throws IOException
	{
		// The config file name is the launcher file name with ".config" appended.
		return new File(getCodedFLCompilerUtilityDir().getAbsolutePath() + File.separator +  _CFCompilerUtilityLauncher + ".config");
	}
	
	/**
	 * Extracts the coded FL compiler launcher and its config into the compiler directory !
	 * @throws IOException
	 */
	public void ExtractCodedFLCompilerLauncher() throws IOException
	{
		File destinationcodedFLCompilerLauncherFile = getCodedFLCompilerLauncherFile();
		// The launcher and its config are both copied from classpath resources under
		// /InstallationFiles.
		Util.copyFileUsingFileStreams(getClass().getResourceAsStream("/InstallationFiles/" + _CFCompilerUtilityLauncher), destinationcodedFLCompilerLauncherFile);
		
		File teleportingTunnelLauncherConfigFile = getCodedFLCompilerLauncherConfigFile();
		Util.copyFileUsingFileStreams(getClass().getResourceAsStream("/InstallationFiles/" + _CFCompilerUtilityLauncher +".config"), teleportingTunnelLauncherConfigFile);
	}
	
	public void ExtractMACCodedFLCompilerLauncherApp() throws IOException
	{
		// The zipped app bundle is first staged in the temp directory, then unzipped into a
		// subfolder of the installation directory.
		File macAutoStartFile = new File(_tempWorkingDir, _macAutoStartAppFile);
		
		Util.copyFileUsingFileStreams(getClass().getResourceAsStream("/InstallationFiles/" + _macAutoStartAppFile), macAutoStartFile);

		String destDir = getInstallationLocalDirectory().getAbsolutePath() + File.separator +"CodelFLCompilerURLProtocol";
		CreateDirectory(destDir);
		
		Util.unzip(macAutoStartFile.getAbsolutePath(), destDir);
		
		//give file execution permission
		String appletFilePath = System.getProperty("user.home") + File.separator + "SSTS"+ File.separator + "OpKey" + File.separator + "CodelFLCompilerURLProtocol" + File.separator + "OpkeyCodedFLCompilerLauncher.app" + File.separator + "Contents" + File.separator + "MacOS" + File.separator + "applet";
		
		Util.giveFileExecutablePermissioninMAC(appletFilePath);
	}

	/**
	 * Directory under the installation directory: OpkeyTeleportingTunnel\\AgentData\\&lt;plugin name&gt;
	 * @return spock Plugin Installation Directory
	 * @throws IOException 
	 */
	public static File getSpockAgentPluginInstalltionDir(UUID pluginID) throws IOException
	{
		// Unlike the other path helpers, this one does not create the directory. Its last segment
		// is the name PluginManager returns for pluginID.
		return new File(getInstallationLocalDirectory().getAbsolutePath() + File.separator + "OpkeyTeleportingTunnel" + File.separator + "AgentData" +  File.separator + PluginManager.get().getPluginName(pluginID));
		
	}
	
	public File getCommonLibsDir() throws IOException
	{
		// Shared cache of downloaded library files in the compiler directory. It persists across
		// runs, unlike the per-instance temp directory.
		return CreateDirectory(getCodedFLCompilerUtilityDir().getAbsolutePath()  + File.separator + "CommonUserLibraries");
	}
	
	/**
	 * Downloads the associated library files provided in param,
	 * using the current user api secret information
	 * stores all the library files inside a temp. working dir 
	 * with new file names
	 * @param associatedLibs
	 * @param domain
	 * @param userName
	 * @param apiKey
	 * @return string path of the temp. working dir
	 * @throws IOException
	 * @throws OperationNotSupportedException
	 * @throws HttpException
	 * @throws URISyntaxException
	 * @throws NoSuchAlgorithmException 
	 */
	public String downloadAndPlaceAssociatedLibrariesInTempPath(List<LibraryFileInfo> associatedLibs, URL domain, String userName, String apiKey) throws IOException, OperationNotSupportedException, HttpException, URISyntaxException, NoSuchAlgorithmException
	{	
		System.out.println("Temp Dir Path :: " + _tempWorkingDir.getAbsolutePath());
		
		// Each library is first made available in the cache, then copied. An empty list returns
		// the temp path with nothing added.
		for(LibraryFileInfo fileInfo : associatedLibs)
		{
			File sourceFile = downloadLibFileinCommonUserLibsDir(fileInfo, domain, userName, apiKey);
			
			// The destination uses the declared name, for example FileName "util" with Extension
			// ".jar" gives <temp>/util.jar.
			String destinationFilePath = _tempWorkingDir.getAbsolutePath() + File.separator + fileInfo.FileName + fileInfo.Extension;
			
			File destinationFile = new File(destinationFilePath);
			// Rejects names such as "../x" that canonicalize outside the temp directory, before
			// anything is copied.
			ensureInsideDirectory(_tempWorkingDir, destinationFile);
			
			Util.copyFile(sourceFile, destinationFile);
			
			System.out.println("Associated Lib File ::  " + destinationFilePath);
		}
		
		// The same directory also holds the version files and the jar written by the other
		// download methods.
		return _tempWorkingDir.getAbsolutePath();
		
	}
	
	private File downloadLibFileinCommonUserLibsDir(LibraryFileInfo fileInfo, URL domain, String userName, String apiKey) throws UnsupportedEncodingException, IOException, HttpException, URISyntaxException, OperationNotSupportedException, NoSuchAlgorithmException
	{
		// The cache name comes from MD5_Check rather than FileName, so libraries with the same
		// checksum share one cached file whatever their display names.
		File sourceFile = new File(getCommonLibsDir() + File.separator + Util.getLanguageFriendlyFileName(fileInfo.MD5_Check) + fileInfo.Extension);
		// The check runs before any download, so an unsafe checksum-derived name never causes a
		// network call.
		ensureInsideDirectory(getCommonLibsDir(), sourceFile);
		
		//check if file already exists
		if(!sourceFile.exists())
		{
			// Runs only on a cache miss. An existing cached file is reused as is. The download
			// sends an authorization header encoded from userName and apiKey and targets the cache
			// directory.
			HttpBasicAuth apiClient = new HttpBasicAuth(Util.getOpKeyServerUrl(domain));
			apiClient.DownloadLibraryFile(fileInfo, Util.getEncodedAuthorizationHeader(userName, apiKey), getCommonLibsDir().getAbsolutePath());
		}
		return sourceFile;
	}
	
	private static void ensureInsideDirectory(File baseDir, File file) throws IOException
	{
		File base = baseDir.getCanonicalFile();
		File target = file.getCanonicalFile();
		// Canonical forms resolve ".." and symbolic links, so real locations are compared. A
		// target equal to the base, such as an empty name, is rejected too. Path.startsWith
		// compares whole name elements, so /tmp/abc does not count as inside /tmp/ab.
		if (target.equals(base) || !target.toPath().startsWith(base.toPath())) {
			throw new IOException("Invalid library file name: " + file.getName());
		}
	}
	
	public String agentData_CDN_URL() 
	{
		if(_environment == EnvironmentType.Local) {
			// The Local server serves files through an attachment API whose resourcePath uses
			// backslashes. The other environments use a plain path under the base.
			return _basePathOfS3UploadsFolder + "/api/SpockAttachmentApi/GetFile?resourcePath=\\Downloads\\Updates\\OpKeyTeleportingTunnel\\AgentData";
		}
		return _basePathOfS3UploadsFolder  + "/OpKeyTeleportingTunnel/AgentData";
	}
	
	private String compilerJar_CDN_URL()
	{
		if(_environment == EnvironmentType.Local) {
			// Local adds the file as a fileName query parameter. Other environments put it in the
			// path.
			return _basePathOfS3UploadsFolder + "/api/SpockAttachmentApi/GetFile?resourcePath=\\Downloads&fileName=CodedFLCompiler-v6-jar-with-dependencies.jar";
		}
		return _basePathOfS3UploadsFolder + "/OpKeyCodedFLCompiler/CodedFLCompiler-v6-jar-with-dependencies.jar";
	}
	
	private String compilerJarVersionFile_CDN_URL()
	{
		if(_environment == EnvironmentType.Local) {
			return _basePathOfS3UploadsFolder + "/api/SpockAttachmentApi/GetFile?resourcePath=\\Downloads\\Updates\\OpKeyCodedFLCompiler&fileName=" + _CFCompilerUtilityVersionFileName;
		}
		return _basePathOfS3UploadsFolder + "/OpKeyCodedFLCompiler/" + _CFCompilerUtilityVersionFileName;
	}
	public String agentDataVersion_CDN_URL() 
	{
	if(_environment == EnvironmentType.Local) {
		// The Local URL already carries a query string, so the file name is appended as another
		// parameter. Other environments append it as a path segment, ending in
		// .../AgentData/AgentDataVersion.txt.
		return agentData_CDN_URL() + "&fileName=" + "AgentDataVersion.txt";
	}
	return agentData_CDN_URL() + "/" + "AgentDataVersion.txt";
	}
	
	public File downloadLatestAgentDataVersionFile() throws IOException, OperationNotSupportedException
	{
		// Resets the progress display before a new download starts.
		Initiator.UpdateProgressPercentage(0, null);
		long downloadedBytes = 0;
		String versionFileUrl =  agentDataVersion_CDN_URL();
		String destinationTempFile = _tempWorkingDir.getAbsolutePath() + File.separator + "AgentDataVersion.txt";
		
		URL url = new URL(versionFileUrl);

		URLConnection urlConnection = url.openConnection();
				
		urlConnection.connect();

		// getContentLength returns -1 when the server sends no length, and that value is passed to
		// the progress calculation unchanged.
		long fileSize = urlConnection.getContentLength();
				
		try (BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
				FileOutputStream fis = new FileOutputStream(destinationTempFile, false);) 
		{
			byte[] buffer = new byte[1024];
			int count = 0;
					
			while ((count = bis.read(buffer, 0, 1024)) != -1) {
				downloadedBytes += count;
				
				// Progress is reported after every chunk of up to 1024 bytes, using the running
				// total.
				Initiator.CalculateAndUpdateDownloadingPercentage(downloadedBytes, fileSize, "AgentDataVersion");

				fis.write(buffer, 0, count);
			}
				
		}
		
		return new File(destinationTempFile);
	}
	
	/**
	 	 UpdateAgentDataVersionFile - writes the versions of the <code>updatedPluginNames</code> to the current
	 	 <code>AgentDataVersion.txt</code> based on latest version information from <code>latestAgentDataVersionFile</code>. 
	 	 @param updatedPluginNames names of the plugins whose version has been updated
	 	 @param latestAgentDataVersionFile source from where the new version of the updated <code>updatedPluginNames</code> are read
	 */
	public void UpdateAgentDataVersionFile(String[] updatedPluginNames, File latestAgentDataVersionFile) throws IOException
	{
		// Existing entries are loaded first, so plugins not in updatedPluginNames keep their
		// recorded versions while the updated ones are overwritten.
		Map<String, String> pluginAndVersion = new HashMap<String, String>();
		
		File dest = new File( getAgentDataDir().getAbsolutePath() + File.separator + "AgentDataVersion.txt");
		if(dest.exists())
		{
			try (Scanner scr = new Scanner(dest))
			{
				while(scr.hasNextLine())
				{
					String aLine = scr.nextLine();
					// Blank lines are skipped. Every other line is split on ':' into name and
					// version. When a name appears more than once, the later line wins.
					if(aLine.isEmpty()) {
						continue;
					}
					String[] values = aLine.split(":");
					
					pluginAndVersion.put(values[0], values[1]);//plugin name, version
				}
							
			}
		}
		
		for (String pluginName : updatedPluginNames) 
		{
			// The version is stored through Float.toString, so "2" in the latest file is written
			// back as "2.0". A plugin missing from the latest file is recorded as "0.0".
			Float updatedVersion = extractVersion(pluginName, latestAgentDataVersionFile);
			pluginAndVersion.put(pluginName, updatedVersion.toString());
		}
		
		//write the versions to file
		try (FileWriter fw = new FileWriter(dest, false))
		{
			for ( Map.Entry<String, String> itm : pluginAndVersion.entrySet())
			{
				fw.write(itm.getKey() + ":" + itm.getValue());
				fw.write("\r\n");
			}
		}
		
	}
	
	/**
	 * extractVersion - extracts the version against the respective plugin
	 * @param pluginName
	 * @param agentDataVersionTxt txt file containing the versions for all plugins included in agent data
	 * @return version of the plugin, or 0 if not found
	 * @throws FileNotFoundException
	 */
	public static Float extractVersion(String pluginName, File agentDataVersionTxt) throws FileNotFoundException
	{
		try (Scanner scr = new Scanner(agentDataVersionTxt))
		{
			while(scr.hasNextLine())
			{
				String aLine = scr.nextLine();
				
				// The lookbehind requires pluginName followed directly by ':' before the number,
				// and Pattern.quote makes regex characters in the name literal. The number has an
				// optional sign, an optional integer part with a dot, and digits. For example,
				// line "Web:3.25" with pluginName "Web" yields 3.25.
				String pattern = "(?<=" + Pattern.quote(pluginName)+"\\:)([+-]?([0-9]*[.])?[0-9]+)";
				Pattern regex = Pattern.compile(pattern);
				Matcher m = regex.matcher(aLine);
				
				  //group(0) ensures that only the numeric value is being extracted 
				  if(m.find( )) 
				  {
					  String version = m.group(0);
					  // The file is scanned from the top and the first matching line wins.
					  return Float.parseFloat(version);
				  }
				
			}
		}
		// Reached when no line matches, including for an empty file.
		return 0f;
	}

	
	public boolean shouldUpdateCompilerJar() throws IOException
	{
		String fileName = getCodedFLCompilerUtilityDir().getAbsolutePath() + File.separator + _CFCompilerUtilityVersionFileName;
		 // The latest version is fetched before the existence check. The download and the temp
		 // version file therefore happen even when nothing is installed, and UpdateCompilerJar
		 // relies on that temp file.
		 String[] LatestVersion = getLatestCompilerJarVersion().split("\\.");		
		 if (!(new File(fileName).exists())) {
			 return true;
		 }
	     // Takes the first whitespace-delimited token of the installed version file as the
	     // version.
	     Scanner scanner = new Scanner(Paths.get(fileName), StandardCharsets.UTF_8.name());
	     String ExistingVersion = scanner.next();
	     scanner.close();
	        String[] existingVersion = ExistingVersion.split("\\.");
	        // Only major and minor are compared, as integers. Installed "1.9" against latest
	        // "1.10" gives equal majors and 9 < 10, so true. "1.4.2" against "1.4.7" gives false
	        // because the third part is ignored. A higher installed version also gives false.
	        if (Integer.parseInt(existingVersion[0]) < Integer.parseInt(LatestVersion[0])) {
	        	return true;
	        }
	        else if ((Integer.parseInt(existingVersion[0]) == Integer.parseInt(LatestVersion[0])) && (Integer.parseInt(existingVersion[1]) < Integer.parseInt(LatestVersion[1]))) {
	        	return true;
	        }
	        else {
	        	return false;
	        }
	   
		
	}
	
	public String getLatestCompilerJarVersion() throws IOException
	{
		// Resets progress before downloading the compiler version file.
		Initiator.UpdateProgressPercentage(0, null);
		long downloadedBytes = 0;
		String versionFileUrl = compilerJarVersionFile_CDN_URL();
		// Saved in the temp directory under the installed version file's name, which is the source
		// path UpdateCompilerJar copies from.
		String destinationTempFile = _tempWorkingDir.getAbsolutePath() + File.separator + _CFCompilerUtilityVersionFileName;
		
		URL url = new URL(versionFileUrl);

		URLConnection urlConnection = url.openConnection();
				
		urlConnection.connect();

		long fileSize = urlConnection.getContentLength();
				
		try (BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());
				FileOutputStream fis = new FileOutputStream(destinationTempFile, false);) 
		{
			byte[] buffer = new byte[1024];
			int count = 0;
					
			while ((count = bis.read(buffer, 0, 1024)) != -1) {
				downloadedBytes += count;
				
				Initiator.CalculateAndUpdateDownloadingPercentage(downloadedBytes, fileSize, "Teleporting Tunnel File");

				fis.write(buffer, 0, count);
			}
				
		}
		
		Scanner scanner = new Scanner(Paths.get(destinationTempFile), StandardCharsets.UTF_8.name());
	     // Only the first token of the downloaded file is returned, for example "2.3".
	     String content = scanner.next();
	     scanner.close();
	     return content;
		
	}
	
	/**
	 * UpdateCompilerJar - downloads the latest compiler jar to the temp dir
	 * and replaces the existing compiler version file with the downloaded one
	 * @return File pointing to the downloaded compiler jar
	 * @throws IOException
	 */
	public File UpdateCompilerJar() throws IOException
	{
			//Download latest Compiler Jar 
		 	File downlodedTeleportingTunnelJarFile = DownloadCompilerJar();
		    // The version file copied here is the one getLatestCompilerJarVersion placed in the
		    // temp directory. If that method has not run on this instance, the source is missing
		    // and Files.copy throws NoSuchFileException.
		    String dest = getCodedFLCompilerUtilityDir().getAbsolutePath() + File.separator + _CFCompilerUtilityVersionFileName;
		    String source = _tempWorkingDir.getAbsolutePath() + File.separator + _CFCompilerUtilityVersionFileName;
		    Files.copy(new File(source).toPath(),
		    		new File(dest).toPath(),
	                StandardCopyOption.REPLACE_EXISTING);
		    // Only the version file is installed here. The new jar stays in the temp directory and
		    // is returned to the caller.
		    return downlodedTeleportingTunnelJarFile;
	}
	
	/**
	 * DownloadCompilerJar - downloads the compiler jar into the temp working dir and returns it
	 * @return File pointing to the downloaded compiler jar
	 * @throws IOException
	 */
	public File DownloadCompilerJar() throws IOException
	{
		long downloadedBytes = 0;
		// The "latest" prefix keeps the downloaded jar's name distinct from the installed jar file
		// name.
		String destinationTempDir = _tempWorkingDir.getAbsolutePath() + File.separator + "latest" +_CFCompilerlUtilityFileName;
		
		URL url = new URL(compilerJar_CDN_URL());
		
		URLConnection urlConnection = url.openConnection();
				
		urlConnection.connect();

		// May be -1 when the length is unknown. It is passed to the progress calculation as is.
		long fileSize = urlConnection.getContentLength();

		BufferedInputStream bis = new BufferedInputStream(urlConnection.getInputStream());

		FileOutputStream fis = new FileOutputStream(destinationTempDir);

		byte[] buffer = new byte[1024];
		int count = 0;
		// Each chunk is written right after progress is reported, and the streams are closed once
		// the server signals end of stream.
		while ((count = bis.read(buffer)) != -1) {
			downloadedBytes += count;
			Initiator.CalculateAndUpdateDownloadingPercentage(downloadedBytes, fileSize, "Teleporting Tunnel Utility");
			fis.write(buffer, 0, count);
		}
		fis.close();
		bis.close();
		return new File(destinationTempDir);
	}
}
