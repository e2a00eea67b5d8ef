/*
 * Parses a mailto URL into its address and query values and rebuilds a mailto URL from them. parse
 * checks the prefix, sets up a UrlQuerySanitizer that keeps the five listed keys unchanged, and
 * parses the URL. buildMailto then takes the address from the URL string it is given and the other
 * values from the sanitizer, so it should get the same URL that was parsed.
 */
package com.cisco.it.estore.android.mailto;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.Html;

public class MailtoUrl {
    /**
     * Order matters: "to" comes first, so the address is written before the '?' and the other keys
     * follow it.
     */
    private static final String[] ALLOWED_PARAMS = {"to", "body", "cc", "bcc", "subject"};

    private UrlQuerySanitizer sanitizer;

    private MailtoUrl() {
        sanitizer = new UrlQuerySanitizer();
    }

    public static boolean isMailto(String url) {
        return url != null && url.startsWith("mailto:");
    }

    public static MailtoUrl parse(String url) {
        if (url == null) throw new NullPointerException();
        if (!isMailto(url)) throw new IllegalArgumentException("url is not a valid mailto");

        MailtoUrl mailto = new MailtoUrl();
        mailto.sanitizer.setAllowUnregisteredParamaters(true);
        // The identity sanitizer keeps the values of these keys as parsed instead of filtering
        // their characters.
        mailto.sanitizer.registerParameters(ALLOWED_PARAMS, new UrlQuerySanitizer.ValueSanitizer() {
            @Override
            public String sanitize(String value) {
                return value;
            }
        });

        mailto.sanitizer.parseUrl(url);
        return mailto;
    }

    public String getAddress(String url) {
        String decName = Uri.parse("foo:///" + url.substring(7)).getPath();
        return (decName != null && decName.startsWith("/")) ? decName.substring(1) : decName;
    }

    public String buildMailto(String baseUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("mailto:");

        for (String param : ALLOWED_PARAMS) {
            char delimiter;

            if ("to".equalsIgnoreCase(param)) {
                sb.append(getAddress(baseUrl));
                delimiter = '?';
            } else {
                if (sanitizer.getValue(param) != null) {

                    sb.append(Uri.encode(param));
                    sb.append('=');
                    // fromHtml turns markup into plain text before encoding, so "A &amp; B"
                    // becomes "A & B" and then "A%20%26%20B".
                    sb.append(Uri.encode(Html.fromHtml(sanitizer.getValue(param)).toString()));
                    delimiter = '&';
                } else {
                    continue;
                }
            }

            sb.append(delimiter);
        }

        return sb.toString();
    }
}
