/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 hex characters.
 */
package app.base.common.ext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;

public final class Md5Utils {

   // Lowercase hex MD5 of the UTF-8 bytes; empty string if MD5 is unavailable.
   public static final String md5(String str) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         md.update(str.getBytes(Charsets.UTF_8));
         byte[] messageDigest = md.digest();
         StringBuilder hexString = new StringBuilder();

         for (int i = 0; i < messageDigest.length; i++) {
            // Masking with 0xff reads the signed byte as 0 to 255, so byte -1 becomes ff rather
            // than a negative value.
            String h = Integer.toHexString(messageDigest[i] & 0xff);

            // Pads single-digit values, so byte 10 gives 0a and each byte adds exactly two
            // characters.
            while (h.length() < 2) {
               h = "0" + h;
            }

            hexString.append(h);
         }

         return hexString.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
         return "";
      }
   }
}
