/*
 * Turns file paths in a FunctionResult into inline file contents when the session runs via the
 * Spock agent. The two snapshot methods and the attachment method each check that mode through
 * Context.session(). They then read the file through getFileBase64 and overwrite the path field in
 * place with "BASE64:" followed by the Base64 text, so they must run before the result is
 * marshalled. The private scale helper writes a resized PNG copy next to an image.
 */
package com.velvivia.opkey.plugin.communication.contracts.functionresult;

import com.velvivia.opkey.plugin.contexts.Context;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.xml.bind.DatatypeConverter;

public class _FunctionResult {

    public static void encodeScreenshotsToBase64IfNeeded(FunctionResult functionResult) {

        // A null or empty path is left alone, and outside agent runs the path is sent unchanged.
        if (functionResult.snapshotPath != null && !functionResult.snapshotPath.isEmpty() && Context.session().isRunningViaSpockAgent()) {

            File originalImage = new File(functionResult.snapshotPath);
            // This only marks the original for deletion when the JVM exits; it is still read on
            // the next line.
            originalImage.deleteOnExit();
            String base64Image = getFileBase64(functionResult.snapshotPath);
            // If the read fails, this stores null and the path is lost.
            functionResult.snapshotPath = base64Image;
        }
    }

    private static File scale(File imageFileToScale, int dWidth) throws IOException {
        BufferedImage imageToScale = ImageIO.read(imageFileToScale);
        BufferedImage scaledImage = null;
        // The width ratio is capped at 1 and the height follows it: 1920x1080 with dWidth 960
        // gives factor 0.5 and height 540.
        float scalingFactor  = (float)dWidth / (float) imageToScale.getWidth();
        if(scalingFactor > 1f) scalingFactor = 1f;
        int dHeight = (int) (((float)imageToScale.getHeight()) * scalingFactor);
        scaledImage = new BufferedImage(dWidth, dHeight, imageToScale.getType());
        Graphics2D graphics2D = scaledImage.createGraphics();
        try {
            graphics2D.drawImage(imageToScale, 0, 0, dWidth, dHeight, null);
        }
        finally {
            graphics2D.dispose();
        }

        // The copy sits in the source's directory under its name with a "compressed_" prefix.
        File compressedImage = new File(imageFileToScale.getParentFile(), "compressed_"+imageFileToScale.getName());
        ImageIO.write(scaledImage, "PNG", compressedImage);
        return compressedImage;
    }

    /**
     * Same conditions and steps as the screenshot method above.
     */
    public static void encodeStepedLogToBase64IfNeeded(FunctionResult functionResult) {
        if (functionResult.snapshotPath != null && !functionResult.snapshotPath.isEmpty() && Context.session().isRunningViaSpockAgent()) {

            File originalImage = new File(functionResult.snapshotPath);
            originalImage.deleteOnExit();
            String base64Image = getFileBase64(functionResult.snapshotPath);
            functionResult.snapshotPath = base64Image;
        }
    }

    /**
     * Under the same conditions, each attachment that names a file gets "BASE64:" plus the file's
     * contents in place of its path.
     */
    public static void encodeAttachmentsToBase64IfNeeded(FunctionResult functionResult) {
        if (functionResult.attachments == null || !Context.session().isRunningViaSpockAgent()) {
            return;
        }
        for (FunctionResult.Attachments.Attachment attachment : functionResult.attachments.getAttachment()) {
            String path = attachment.getLocalPath();
            // The prefix check stops a second call from encoding an already encoded value, and
            // paths that are not regular files stay as they are.
            if (path != null && !path.startsWith("BASE64:") && new File(path).isFile()) {
                attachment.setLocalPath(getFileBase64(path));
            }
        }
    }

    private static String getFileBase64(String filePath) {
        try {
            //load a file
            byte[] fileBytes = Files.readAllBytes(new File(filePath).toPath());
            //convert the byte array into a base64 string rep
            String base64 = DatatypeConverter.printBase64Binary(fileBytes);
            return "BASE64:"+base64;
        } catch (IOException e) {
            // A read failure returns null rather than throwing, so callers replace the path with
            // null.
            e.printStackTrace();
        }
        return null;
    }
}
