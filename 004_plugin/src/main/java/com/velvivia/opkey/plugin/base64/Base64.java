/*
 * Wraps java.util.Base64 for UTF-8 text and builds decryption requests. The class name shadows the
 * JDK class, hence the fully qualified calls.
 */
package com.velvivia.opkey.plugin.base64;

import com.velvivia.opkey.plugin.communication.contracts.messageDecryption.MessageDecryptionCall;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Base64 text helpers, and the decryption request for an encrypted argument.
 */
public class Base64 {

	public static String getBase64(String text) {
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static boolean isBase64(String text) {
		try {
			java.util.Base64.getDecoder().decode(text);
			// Decoding throws on illegal characters or bad padding. The empty string decodes
			// without error but is still treated as not Base64.
			return !text.isEmpty();
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static String stringFromBase64(String base64) {
		return new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	/** The request that asks the host to decrypt the given value; its id matches the reply. */
	public static MessageDecryptionCall getDecyptMessageDigest(String encryptedValue) {
		MessageDecryptionCall call = new MessageDecryptionCall();
		// A fresh random id for each request lets the reply be paired with it.
		call.setMsgID(UUID.randomUUID().toString());
		call.setData(encryptedValue);
		return call;
	}
}
