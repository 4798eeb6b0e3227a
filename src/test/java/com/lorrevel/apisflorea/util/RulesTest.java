/*
 * Plain JUnit checks of CryptoUtils round trips, MessageCrypto's per-direction keys, the
 * RegexUtils mobile and password rules, InputFilterUtils and DateFormatUtil.
 */
package com.lorrevel.apisflorea.util;

import static org.junit.Assert.*;

import com.lorrevel.apisflorea.util.security.DataDirection;
import com.lorrevel.apisflorea.util.security.MessageCrypto;

import java.util.TimeZone;

import org.junit.Test;

public class RulesTest {

    @Test
    public void cryptoRoundTripAndKeysByDirection() throws Exception {
        String secret = CryptoUtils.getInstance().encrypt("7+3 验证");
        assertNotEquals("7+3 验证", secret);
        assertEquals("7+3 验证", CryptoUtils.getInstance().decrypt(secret));

        String toServer = MessageCrypto.encrypt("{\"mId\":5}", DataDirection.TO_SERVER);
        assertEquals("{\"mId\":5}", MessageCrypto.decrypt(toServer, DataDirection.TO_SERVER));
        // The same text gives different ciphertext per direction, and decrypting with the other
        // direction's key must throw.
        assertNotEquals(toServer, MessageCrypto.encrypt("{\"mId\":5}", DataDirection.FROM_SERVER));
        try {
            MessageCrypto.decrypt(toServer, DataDirection.FROM_SERVER);
            fail("the other direction's key must not decrypt");
        } catch (Exception expected) {
        }
    }

    @Test
    public void mobileAndPasswordRules() {
        // An 11-digit number beginning 13 passes, while a 12 prefix, 10 digits or null fail.
        assertTrue(RegexUtils.isMobileNumber("13812345678"));
        assertFalse(RegexUtils.isMobileNumber("12812345678"));
        assertFalse(RegexUtils.isMobileNumber("1381234567"));
        assertFalse(RegexUtils.isMobileNumber(null));
        // A password needs 6 to 15 characters with no spaces, so 5 and 16 fail.
        assertFalse(RegexUtils.isPassword("abc12"));
        assertTrue(RegexUtils.isPassword("abc123"));
        assertTrue(RegexUtils.isPassword("abcdefghij12345"));
        assertFalse(RegexUtils.isPassword("abcdefghij123456"));
        assertFalse(RegexUtils.isPassword("abc 123"));
    }

    @Test
    public void passwordFilterIsIdempotent() {
        // Spaces, punctuation and the CJK character are dropped, leaving letters and digits, and
        // filtering again changes nothing.
        String once = InputFilterUtils.filter("ab c!12中3");
        assertEquals("abc123", once);
        assertEquals(once, InputFilterUtils.filter(once));
    }

    @Test
    public void dateFormatInDeviceZone() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally. At UTC+8, one day plus one
        // minute after the epoch formats as 1970-01-02 08:01.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("1970-01-02 08:01", DateFormatUtil.format(24 * 3600_000L + 60_000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
