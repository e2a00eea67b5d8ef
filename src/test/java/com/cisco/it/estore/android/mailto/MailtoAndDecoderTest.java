/*
 * Checks MailtoUrl, which keeps a mailto address and only some fields, and the StringDecoder
 * helpers that XOR-decode Base64 text, join strings and reverse them.
 */
package com.cisco.it.estore.android.mailto;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MailtoAndDecoderTest {
    @Test
    public void mailtoKeepsTheAddressAndOnlyTheAllowedUnescapedFields() {
        String url = "mailto:a.b@example.com?cc=c@example.com&x-spam=1&subject=Tom%20%26amp%3B%20Jerry";
        MailtoUrl mailto = MailtoUrl.parse(url);
        assertEquals("a.b@example.com", mailto.getAddress(url));
        // cc is kept and percent-encoded, x-spam is dropped, and the subject's "%26amp%3B" is
        // unescaped to "&amp;", then to "&", then re-encoded as %26; every kept field ends with
        // "&".
        assertEquals("mailto:a.b@example.com?cc=c%40example.com&subject=Tom%20%26%20Jerry&", mailto.buildMailto(url));
        // A URL without the mailto scheme is rejected at parse time.
        assertThrows(IllegalArgumentException.class, () -> MailtoUrl.parse("https://example.com"));
    }

    @Test
    public void decoderXorsBase64AndJoinsAndReverses() {
        assertEquals("hello", StringDecoder.xorDecode("AwAVBwo=", "key"));
        // An empty piece adds nothing to the join.
        assertEquals("abc", StringDecoder.concat("a", "", "bc"));
        assertEquals("cba", StringDecoder.reverse("abc"));
    }
}
