/*
 * Stands in for a passport's chip (a device) held to the phone's NFC reader: it answers the ISO 7816
 * command APDUs that an IsoDep tag carries, as an ICAO 9303 chip with Basic Access Control does. It
 * selects the eMRTD applet, gives a challenge, runs BAC's mutual authentication with the keys of its
 * MRZ, and then serves DG1 (the MRZ) and DG2 (one JPEG face image) under 3DES secure messaging, both
 * files built with JMRTD. Before BAC every file is refused (6982); a failed authentication answers
 * 6300. It has no EF.CardAccess (no PACE) and no other file (6A82).
 *
 * Settings, as system properties or in chip.properties at the class path's root:
 *   chip.mrz   the passport's two MRZ lines (TD3, 44 characters each, the line break optional);
 *              by default the passport of the server stand-in (server.EkycServer PASSPORT_NUMBER,
 *              BIRTH_DATE, EXPIRY_DATE), so that the OCR step's answer opens this chip.
 *   chip.face  an image file (PNG or JPEG) that becomes DG2's face image; by default a plain grey
 *              image, and "none" gives a DG2 without any face image.
 *
 * tagIntent() puts a chip made from the settings on the reader (present) and gives the intent that
 * NFC foreground dispatch delivers for it (ACTION_TECH_DISCOVERED with an IsoDep tag). Under
 * Robolectric an IsoDep's transceive reaches the chip on the reader through the shadow
 * chip.ShadowPassportIsoDep (src/test, registered in robolectric.properties); a test hands the
 * intent to the screen's onNewIntent, e.g. controller.newIntent(PassportChip.tagIntent()) on the
 * screen's ActivityController.
 */
package chip;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import net.sf.scuba.data.Gender;

import org.jmrtd.Util;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public final class PassportChip {
    /** The chip held to the reader: the one that IsoDep exchanges reach. */
    public static volatile PassportChip present;

    private static final byte[] APPLET_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    private static final int SW_OK = 0x9000, SW_AUTH_FAILED = 0x6300, SW_WRONG_LENGTH = 0x6700,
            SW_SECURITY = 0x6982, SW_SM_DATA = 0x6988, SW_NOT_FOUND = 0x6A82, SW_WRONG_OFFSET = 0x6B00,
            SW_BAD_INS = 0x6D00;

    public final MRZInfo mrz;
    /** File id to content: 0x0101 DG1 and 0x0102 DG2. */
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final SecretKey encKey, macKey;
    private final SecureRandom random = new SecureRandom();

    private boolean appletSelected;
    private byte[] challenge;
    /** The secure messaging session after BAC; null before it and after an error. */
    private SecretKey sessionEnc, sessionMac;
    private byte[] ssc;
    private byte[] selected;

    public PassportChip(String mrzText, byte[] faceJpeg, int faceWidth, int faceHeight)
            throws IOException, GeneralSecurityException {
        mrz = new MRZInfo(mrzText.replace("\n", "").replace("\r", ""));
        files.put(0x0101, new DG1File(mrz).getEncoded());
        List<FaceInfo> faces = new ArrayList<>();
        if (faceJpeg != null) {
            FaceImageInfo image = new FaceImageInfo(mrz.getGender(), FaceImageInfo.EyeColor.UNSPECIFIED, 0,
                    FaceImageInfo.HAIR_COLOR_UNSPECIFIED, 0, new int[3], new int[3],
                    FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, FaceImageInfo.IMAGE_COLOR_SPACE_RGB24,
                    FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0,
                    new FaceImageInfo.FeaturePoint[0], faceWidth, faceHeight,
                    new ByteArrayInputStream(faceJpeg), faceJpeg.length, FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
            faces.add(new FaceInfo(Collections.singletonList(image)));
        }
        files.put(0x0102, new DG2File(faces).getEncoded());
        byte[] seed = Util.computeKeySeed(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry(),
                "SHA-1", true);
        encKey = Util.deriveKey(seed, Util.ENC_MODE);
        macKey = Util.deriveKey(seed, Util.MAC_MODE);
    }

    /** A chip made from the settings (chip.mrz, chip.face). */
    public static PassportChip fromSettings() throws IOException, GeneralSecurityException {
        Properties settings = new Properties();
        try (InputStream in = PassportChip.class.getClassLoader().getResourceAsStream("chip.properties")) {
            if (in != null) settings.load(in);
        }
        String mrzText = System.getProperty("chip.mrz", settings.getProperty("chip.mrz"));
        if (mrzText == null) {
            mrzText = MRZInfo.createTD3MRZInfo("P", "MYS", "TAN", "MEI LING", "A12345678", "MYS", "900101",
                    Gender.FEMALE, "300101", "").toString();
        }
        String face = System.getProperty("chip.face", settings.getProperty("chip.face"));
        if ("none".equals(face)) return new PassportChip(mrzText, null, 0, 0);
        BufferedImage read = face == null ? null : ImageIO.read(new File(face));
        if (face != null && read == null) throw new IOException("Not an image: " + face);
        BufferedImage image = new BufferedImage(read == null ? 90 : read.getWidth(),
                read == null ? 120 : read.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        if (read != null) g.drawImage(read, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return new PassportChip(mrzText, jpeg.toByteArray(), image.getWidth(), image.getHeight());
    }

    /**
     * Puts a chip made from the settings on the reader and returns the intent that foreground
     * dispatch delivers for its tag.
     */
    public static Intent tagIntent() throws IOException, GeneralSecurityException {
        present = fromSettings();
        Tag tag = Tag.createMockTag(new byte[] {4, 1, 2, 3}, new int[] {3 /* ISO-DEP */},
                new Bundle[] {new Bundle()}, 0L);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** Answers one command APDU (short form) with its response APDU. */
    public synchronized byte[] transceive(byte[] apdu) {
        try {
            if ((apdu[0] & 0x0C) != 0x0C) {
                sessionEnc = null;
                return plain(apdu).toBytes();
            }
            if (sessionEnc == null) return sw(SW_SM_DATA);
            return secured(apdu);
        } catch (GeneralSecurityException | RuntimeException e) {
            sessionEnc = null;
            return sw(SW_SM_DATA);
        }
    }

    /** One response: data and status word. */
    private static final class Response {
        final byte[] data;
        final int sw;

        Response(byte[] data, int sw) {
            this.data = data;
            this.sw = sw;
        }

        byte[] toBytes() {
            byte[] out = Arrays.copyOf(data, data.length + 2);
            out[data.length] = (byte) (sw >> 8);
            out[data.length + 1] = (byte) sw;
            return out;
        }
    }

    /** Carries out a command once it is free of secure messaging. */
    private Response plain(byte[] apdu) throws GeneralSecurityException {
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        int lc = apdu.length > 5 ? apdu[4] & 0xFF : 0;
        byte[] data = Arrays.copyOfRange(apdu, 5, 5 + lc);
        int le = apdu.length == 5 ? apdu[4] & 0xFF : apdu.length > 5 + lc ? apdu[5 + lc] & 0xFF : -1;
        if (le == 0) le = 256;
        byte[] none = new byte[0];
        switch (ins) {
            case 0xA4:
                if (p1 == 4) {
                    appletSelected = Arrays.equals(data, APPLET_AID);
                    return new Response(none, appletSelected ? SW_OK : SW_NOT_FOUND);
                }
                if (!appletSelected) return new Response(none, SW_NOT_FOUND);
                if (sessionEnc == null) return new Response(none, SW_SECURITY);
                selected = data.length == 2 ? files.get(((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) : null;
                return new Response(none, selected == null ? SW_NOT_FOUND : SW_OK);
            case 0xB0:
                if (sessionEnc == null) return new Response(none, SW_SECURITY);
                int offset = (p1 << 8) | p2;
                if (selected == null || (p1 & 0x80) != 0) return new Response(none, SW_NOT_FOUND);
                if (offset > selected.length) return new Response(none, SW_WRONG_OFFSET);
                return new Response(Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + le)), SW_OK);
            case 0x84:
                if (!appletSelected) return new Response(none, SW_NOT_FOUND);
                challenge = new byte[8];
                random.nextBytes(challenge);
                return new Response(challenge, SW_OK);
            case 0x82:
                return mutualAuthenticate(data);
            default:
                return new Response(none, SW_BAD_INS);
        }
    }

    /** BAC's mutual authentication: checks the reader's cryptogram and opens the session. */
    private Response mutualAuthenticate(byte[] data) throws GeneralSecurityException {
        byte[] none = new byte[0];
        if (data.length != 40) return new Response(none, SW_WRONG_LENGTH);
        byte[] cryptogram = Arrays.copyOf(data, 32);
        if (challenge == null || !Arrays.equals(mac(macKey, Util.pad(cryptogram, 8)), Arrays.copyOfRange(data, 32, 40))) {
            return new Response(none, SW_AUTH_FAILED);
        }
        byte[] plainText = cipher(Cipher.DECRYPT_MODE, encKey, cryptogram);
        if (!Arrays.equals(Arrays.copyOfRange(plainText, 8, 16), challenge)) return new Response(none, SW_AUTH_FAILED);
        byte[] readerNonce = Arrays.copyOf(plainText, 8);
        byte[] chipKey = new byte[16];
        random.nextBytes(chipKey);
        byte[] answer = concat(challenge, readerNonce, chipKey);
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) seed[i] = (byte) (plainText[16 + i] ^ chipKey[i]);
        sessionEnc = Util.deriveKey(seed, Util.ENC_MODE);
        sessionMac = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = concat(Arrays.copyOfRange(challenge, 4, 8), Arrays.copyOfRange(readerNonce, 4, 8));
        challenge = null;
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, encKey, answer);
        return new Response(concat(encrypted, mac(macKey, Util.pad(encrypted, 8))), SW_OK);
    }

    /** Unwraps a secure messaging command, carries it out and wraps the response. */
    private byte[] secured(byte[] apdu) throws GeneralSecurityException {
        int lc = apdu[4] & 0xFF;
        byte[] body = Arrays.copyOfRange(apdu, 5, 5 + lc);
        byte[] encrypted = null, expected = null, givenMac = null;
        int macStart = -1;
        for (int i = 0; i < body.length; ) {
            int tag = body[i] & 0xFF, length = body[i + 1] & 0xFF, start = i + 2;
            if (length == 0x81) {
                length = body[i + 2] & 0xFF;
                start = i + 3;
            } else if (length == 0x82) {
                length = ((body[i + 2] & 0xFF) << 8) | (body[i + 3] & 0xFF);
                start = i + 4;
            }
            byte[] value = Arrays.copyOfRange(body, start, start + length);
            if (tag == 0x87) encrypted = Arrays.copyOfRange(value, 1, value.length);
            if (tag == 0x97) expected = value;
            if (tag == 0x8E) {
                givenMac = value;
                macStart = i;
            }
            i = start + length;
        }
        increment();
        byte[] header = Util.pad(new byte[] {apdu[0], apdu[1], apdu[2], apdu[3]}, 8);
        byte[] macInput = concat(ssc, header, Arrays.copyOf(body, Math.max(macStart, 0)));
        if (givenMac == null || !Arrays.equals(mac(sessionMac, Util.pad(macInput, 8)), givenMac)) {
            sessionEnc = null;
            return sw(SW_SM_DATA);
        }
        byte[] data = encrypted == null ? new byte[0] : Util.unpad(cipher(Cipher.DECRYPT_MODE, sessionEnc, encrypted));
        byte[] inner = concat(new byte[] {0, apdu[1], apdu[2], apdu[3]},
                data.length > 0 ? concat(new byte[] {(byte) data.length}, data) : new byte[0],
                expected != null ? new byte[] {expected[expected.length - 1]} : new byte[0]);
        Response response = plain(inner);
        increment();
        byte[] reply = new byte[0];
        if (response.data.length > 0) {
            byte[] sealed = concat(new byte[] {1}, cipher(Cipher.ENCRYPT_MODE, sessionEnc, Util.pad(response.data, 8)));
            reply = concat(new byte[] {(byte) 0x87}, length(sealed.length), sealed);
        }
        reply = concat(reply, new byte[] {(byte) 0x99, 2, (byte) (response.sw >> 8), (byte) response.sw});
        byte[] replyMac = mac(sessionMac, Util.pad(concat(ssc, reply), 8));
        return new Response(concat(reply, new byte[] {(byte) 0x8E, 8}, replyMac), response.sw).toBytes();
    }

    private void increment() {
        for (int i = ssc.length - 1; i >= 0 && ++ssc[i] == 0; i--) {
        }
    }

    private static byte[] length(int n) {
        return n < 0x80 ? new byte[] {(byte) n} : n < 0x100 ? new byte[] {(byte) 0x81, (byte) n}
                : new byte[] {(byte) 0x82, (byte) (n >> 8), (byte) n};
    }

    private static byte[] cipher(int mode, SecretKey key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    private static byte[] mac(SecretKey key, byte[] padded) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("ISO9797Alg3Mac", Util.getBouncyCastleProvider());
        mac.init(key);
        return mac.doFinal(padded);
    }

    private static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }
}
