/*
 * Downloads one library file over HTTP and saves it to a local directory. The base URL comes from
 * the constructor, and the file's id is added as a query parameter on a fixed endpoint. Each
 * request carries the caller's base64 credential in an Authorization header, plus a Client header.
 * On status 200 the body is streamed to disk and the new File is returned. Any other status, or an
 * exception while executing or writing, is printed and gives null.
 */
package com.valdetro.webAPIClient;

import com.valdetro.codecompiler.Util;
import com.valdetro.codecompiler.dto.LibraryFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.naming.OperationNotSupportedException;

import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.io.entity.EntityUtils;

public class HttpBasicAuth {
    /**
     * Base address of the web API; every download path is appended to its string form.
     */
    private URL _url = null;

    public HttpBasicAuth(URL url) throws MalformedURLException,
            OperationNotSupportedException {
        // Stores the URL as given; nothing in this constructor checks it.
        _url = url;
    }

    public File DownloadLibraryFile(LibraryFileInfo fileInfo,
            String base64AuthorizationHeader, String downloadFileLocation)
            throws IOException, HttpException, URISyntaxException {
        System.out.println("Downloading " + fileInfo.FileName + "...");

        String methodEndPoint = "/api/SpockAttachmentApi/GetLibraryFile?fId="
                + fileInfo.F_ID;
        // The endpoint already begins with a slash, so a base URL with a trailing slash would
        // produce a double slash here.
        URL uri = new URL(_url + methodEndPoint);

        try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
            HttpGet request = new HttpGet(uri.toString());
            System.out.println("Download URL :: " + uri.toString());
            request.addHeader("Authorization",
                    "AuthenticationWithAPI " + base64AuthorizationHeader);
            request.addHeader("Client", "Agent");

            try (CloseableHttpResponse response = httpclient.execute(request)) {
                int responseCode = response.getCode();

                // Only exactly 200 counts as success, so other 2xx codes take the failure branch.
                if (responseCode == 200) {
                    HttpEntity entity = response.getEntity();

                    // Saved under a name derived from the file's MD5 checksum
                    String destinationFilePath = downloadFileLocation
                            + File.separator
                            + Util.getLanguageFriendlyFileName(
                                    fileInfo.MD5_Check)
                            + fileInfo.Extension;
                    InputStream inputStream = entity.getContent();
                    FileOutputStream outputStream = new FileOutputStream(
                            destinationFilePath);
                    int bytesRead = -1;
                    // Each read may fill less than the buffer, so only bytesRead bytes are
                    // written; a 10000-byte body arrives as 4096, 4096 and 1808.
                    byte[] buffer = new byte[4096];
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.close();
                    inputStream.close();
                    System.out.println("File [" + destinationFilePath
                            + "] downloaded Successfully.");
                    return new File(destinationFilePath);
                } else {
                    System.out.println(
                            "File [" + fileInfo.FileName + "] not downloaded.");
                    System.out.println("Response Code :: " + responseCode);
                    String responseBody = EntityUtils
                            .toString(response.getEntity());
                    System.out.println("Response Recived :: " + responseBody);
                }
                // Reached only for a non-200 response, after its body has been printed.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after the catch has printed an exception from the request or the file copy.
            return null;

        }
    }
}
