/*
 * Turns strings into Base64 AES-CBC text and back, and packs an email and a password into a small
 * JSON object before encrypting it. Every failure, like a null input, yields null rather than an
 * exception. readEmail and readPassword parse plain JSON, so they take the output of decrypt, not
 * of createDatAndEnc.
 */
package clubs.zerotwo.com.miclubapp.managers;

import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-128/CBC with a random IV put before the cipher text, all in Base64; the club server uses the same scheme
public class SCManager {

    /**
     * Used in both directions; changing it makes every earlier output undecryptable.
     */
    private static final byte[] KEY = "MiClubApp-Trans1".getBytes(StandardCharsets.UTF_8);

    private static SCManager instance;

    private final ObjectMapper mapper = new ObjectMapper();

    public static synchronized SCManager getInstance() {
        if (instance == null) {
            instance = new SCManager();
        }
        return instance;
    }

    public String encrypt(String plain) {
        if (plain == null) return null;
        try {
            byte[] iv = new byte[16];
            // A new random IV per call, so the same text encrypts differently each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Output is the IV followed by the cipher text: five bytes of text pad to 16, which
            // gives 32 bytes and 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + enc.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String enc) {
        if (enc == null) return null;
        try {
            byte[] in = Base64.decode(enc, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            // Input shorter than the 16-byte IV, or with a wrong key or bad padding, throws and so
            // returns null.
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String createDatAndEnc(String email, String pwd) {
        ObjectNode dat = mapper.createObjectNode();
        dat.put("email", email);
        dat.put("clave", pwd);
        return encrypt(dat.toString());
    }

    public String readEmail(String dat) {
        return read(dat, "email");
    }

    public String readPassword(String dat) {
        return read(dat, "clave");
    }

    private String read(String dat, String key) {
        try {
            // A missing or JSON-null field gives null.
            return mapper.readTree(dat).path(key).asText(null);
        } catch (Exception e) {
            return null;
        }
    }
}
