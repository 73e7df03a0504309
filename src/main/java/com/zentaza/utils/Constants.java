package com.zentaza.utils;

import java.util.regex.Pattern;

public class Constants {

    /**
     * A local part, an "@" and a domain of one or more dot-separated labels, e.g. "a.b@c.org".
     */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
}
