package com.ixlefen.letter.maker.textto.art.share;

/**
 * Addresses of the content server, all built from one base address: the system property
 * "content.server", else the stand-in server on this machine (see stubs/server/).
 */
public class URLs {

    public static final String BASE_URL = System.getProperty("content.server", "https://localhost:8443");

    /** Image search; the caller appends the count, then "&offset=", "&q=". */
    public static final String ImageSearch = BASE_URL + "/api/search/images?count=";
}
