/*
 * Exercises TaggedDispatcher in three roles, each chosen by the constructor. The first is a
 * length-limited writer of tags, varints, bytes and UTF-8 strings into a byte array. The second
 * decrypts bracketed AES-GCM values with a key built from four configuration entries. The third is
 * an elliptic-curve agreement that returns the shared point. The public payload field holds each
 * role's state, a ByteBuffer for the writer and a SecretKeySpec for the decrypter, and the tests
 * read it directly.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.config.ConfigReader;
import app.encoding.OutOfSpaceException;

import java.math.BigInteger;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs L7 (kind 27 encoding), L8 (kind 5 config decryption) and L9 (shared point). */
@RunWith(RobolectricTestRunner.class)
public class TaggedDispatcherTest {
    /**
     * One ASCII letter, then characters needing two, three and four UTF-8 bytes (the last a
     * surrogate pair), so every UTF-8 length class is hit; TEXT_UTF8 is its 10-byte encoding.
     */
    private static final String TEXT = "a\u00e9\u20ac\ud83d\ude00";
    private static final byte[] TEXT_UTF8 = Hex.decode("61c3a9e282acf09f9880");

    @Test
    public void encodesTagsVarintsBytesAndStringsWithMatchingSizes() throws Exception {
        byte[] bytes = new byte[100];
        TaggedDispatcher out = new TaggedDispatcher(100, bytes);
        String fifty = new String(new char[50]).replace('\0', 'x');
        out.writeTag(1, 2);
        out.writeVarint32(300);
        out.writeVarint32(-1);
        out.writeVarint64(-1L);
        out.writeBytes(2, new byte[] {7, 8});
        out.writeString(3, TEXT);
        out.writeString(4, fifty);
        // Only the tag and varint bytes are spelled out; each string follows its tag and a
        // one-byte length, since 10 and 50 are both below 128.
        byte[] expected = Hex.decode("0aac02ffffffff0fffffffffffffffffff01120207081a0a" + Hex.toHexString(TEXT_UTF8) + "2232"
                + Hex.toHexString(fifty.getBytes(StandardCharsets.US_ASCII)));
        int written = ((ByteBuffer) out.payload).position();
        assertArrayEquals(expected, Arrays.copyOf(bytes, written));
        // The 4 is the bytes field: one tag byte, one length byte and the two data bytes.
        assertEquals(written, TaggedDispatcher.tagSize(1) + TaggedDispatcher.varint32Size(300) + TaggedDispatcher.varint32Size(-1)
                + TaggedDispatcher.varint64Size(-1L) + 4 + TaggedDispatcher.stringFieldSize(3, TEXT) + TaggedDispatcher.stringFieldSize(4, fifty));
        // -1 is taken as 32 unsigned bits, which need five 7-bit groups; as 64 bits it needs ten.
        assertEquals(5, TaggedDispatcher.varint32Size(-1));
        assertEquals(10, TaggedDispatcher.varint64Size(-1L));
        assertEquals(10, TaggedDispatcher.utf8Length(TEXT));

        // A direct buffer has no accessible array, so this covers encoding through the buffer
        // itself.
        ByteBuffer direct = ByteBuffer.allocateDirect(10);
        TaggedDispatcher.writeUtf8(TEXT, direct);
        byte[] viaPut = new byte[10];
        ((ByteBuffer) direct.flip()).get(viaPut);
        assertArrayEquals(TEXT_UTF8, viaPut);
    }

    @Test
    public void fullBufferThrowsOutOfSpaceAndUnpairedSurrogatesAreRefused() {
        // With limit 3, the first 300 takes two bytes and leaves one, so the second overflows.
        TaggedDispatcher varint = new TaggedDispatcher(3, new byte[8]);
        assertThrows(OutOfSpaceException.class, () -> {
            varint.writeVarint32(300);
            varint.writeVarint32(300);
        });
        // Tag, length and three data bytes make five, one more than the limit of 4.
        assertThrows(OutOfSpaceException.class, () -> new TaggedDispatcher(4, new byte[8]).writeBytes(1, new byte[3]));
        // After the tag and length bytes the position is 2, and six string bytes do not fit in the
        // two left, as the message reports.
        OutOfSpaceException string = assertThrows(OutOfSpaceException.class, () -> new TaggedDispatcher(4, new byte[8]).writeString(1, "abcdef"));
        assertEquals("CodedOutputStream was writing to a flat byte array and ran out of space (pos 2 limit 4).", string.getMessage());
        assertTrue(string.getCause() instanceof BufferOverflowException);

        // A lone high surrogate has no UTF-8 form, so counting refuses it and names its index.
        IllegalArgumentException length = assertThrows(IllegalArgumentException.class, () -> TaggedDispatcher.utf8Length("a\ud800b"));
        assertEquals("Unpaired surrogate at index 1", length.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new TaggedDispatcher(10, new byte[10]).writeString(1, "a\udc00b"));
    }

    @Test
    public void decryptsMarkedValuesWithTheKeyFromTheFourConfigParts() throws Exception {
        // payload already holds the key, or null, right after construction, so each change to the
        // map below is tried through a new instance.
        HashMap<String, String> config = new HashMap<>();
        config.put("/code/code1", "0a1b2c");
        config.put("/code/code2", "3d4e5f");
        config.put("/code/code3", "a1b2c3");
        config.put("/code/code4", "d4e5f60718293a4b");
        ConfigReader reader = config::getOrDefault;
        TaggedDispatcher marks = new TaggedDispatcher(reader);
        byte[] iv = Hex.decode("000102030405060708090a0b");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Encrypts with the dispatcher's own key, a 12-byte IV and a 128-bit tag, then wraps the
        // hex IV and ciphertext between [! and ] to form the marked value that decrypt expects.
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) new TaggedDispatcher(reader).payload, new GCMParameterSpec(128, iv));
        String marked = "[!" + Hex.toHexString(iv) + Hex.toHexString(cipher.doFinal("api-key-123".getBytes(StandardCharsets.UTF_8))) + "]";

        assertTrue(TaggedDispatcher.isMarked(marked));
        assertEquals("api-key-123", marks.decrypt(marked));
        assertFalse(TaggedDispatcher.isMarked("plain-value"));
        assertNull(marks.decrypt("plain-value"));
        // A marked value too short to hold an IV and ciphertext gives null rather than an
        // exception.
        assertNull(marks.decrypt("[!0a1b]"));
        // Another last part gives another key, so the GCM tag check fails and decrypt returns
        // null.
        config.put("/code/code4", "00");
        assertNull(new TaggedDispatcher(reader).decrypt(marked));
        config.remove("/code/code2");
        assertNull(new TaggedDispatcher(reader).payload);
        assertNull(new TaggedDispatcher(reader).decrypt(marked));
    }

    @Test
    public void sharedPointAgreesBothWaysAndRefusesBadKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair alice = generator.generateKeyPair();
        KeyPair bob = generator.generateKeyPair();
        // Each side combines its private scalar with the other's public point; both reach the same
        // point, whose x coordinate is the secret the platform's ECDH returns.
        ECPoint aliceSide = new TaggedDispatcher(0, alice.getPrivate()).computeSharedSecret(bob.getPublic());
        ECPoint bobSide = new TaggedDispatcher(0, bob.getPrivate()).computeSharedSecret(alice.getPublic());
        assertEquals(aliceSide, bobSide);
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(alice.getPrivate());
        agreement.doPhase(bob.getPublic(), true);
        assertEquals(new BigInteger(1, agreement.generateSecret()), aliceSide.getAffineX());

        ECPrivateKey alicePrivate = (ECPrivateKey) alice.getPrivate();
        // A private value equal to the group order takes any point to the point at infinity, which
        // has no affine form, and the method refuses it.
        ECPrivateKey order = (ECPrivateKey) KeyFactory.getInstance("EC").generatePrivate(
                new ECPrivateKeySpec(alicePrivate.getParams().getOrder(), alicePrivate.getParams()));
        assertThrows(IllegalArgumentException.class, () -> new TaggedDispatcher(0, order).computeSharedSecret(bob.getPublic()));
        // A peer key on another curve than the private key's.
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        PublicKey other = generator.generateKeyPair().getPublic();
        assertThrows(IllegalArgumentException.class, () -> new TaggedDispatcher(0, alicePrivate).computeSharedSecret(other));
        KeyPair rsa = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        assertThrows(InvalidKeyException.class, () -> new TaggedDispatcher(0, alicePrivate).computeSharedSecret(rsa.getPublic()));
        assertThrows(IllegalStateException.class, () -> new TaggedDispatcher(0, (Object) null).computeSharedSecret(bob.getPublic()));
    }
}
