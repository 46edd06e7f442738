/*
 * Checks an AES round trip with a fixed key and IV, on a plain word and on a string of accented
 * Hungarian letters. The ciphertext must differ from the input, the same key must restore it, and
 * a different key must make decrypt return null.
 */
package com.milavel.kefe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AESTest {

    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void decryptReturnsWhatEncryptGotAndNullForAWrongKey() {
        for (String plain : new String[]{"kefe", "Árvíztűrő tükörfúrógép"}) {
            String encrypted = AES.encrypt(plain, KEY, IV);
            assertNotEquals(plain, encrypted);
            assertEquals(plain, AES.decrypt(encrypted, KEY, IV));
            assertNull(AES.decrypt(encrypted, "abcdef0123456789", IV));
        }
    }

}
