/*
 * Builds every content-server address once, at class load, by appending a fixed path to BASE_URL,
 * so changing the system property afterwards has no effect on these constants. Callers finish the
 * query strings by plain concatenation, e.g. StatusCat + 5 ends in "whats_sub?id=5". Nothing
 * encodes the appended values, so a search query with spaces or "&" must be encoded by the caller
 * before it is appended.
 */
package com.ixlefen.letter.maker.textto.art.share;

/**
 * Addresses of the content server, all built from one base address: the system property
 * "content.server", else the stand-in server on this machine (see stubs/server/).
 */
public class URLs {

    /**
     * Read once; a blank property value is used as it is, since only a missing property falls back
     * to the default.
     */
    public static final String BASE_URL = System.getProperty("content.server", "https://localhost:8443");

    /** Image search; the caller appends the count, then "&offset=", "&q=". */
    public static final String ImageSearch = BASE_URL + "/api/search/images?count=";

    /** The Whats status categories. */
    public static final String MainStatusCat = BASE_URL + "/api/status/whats";
    /** A Whats status category's sub-categories; the caller appends the category's id. */
    public static final String StatusCat = BASE_URL + "/api/status/whats_sub?id=";
    /** A Whats status sub-category's statuses; the caller appends its id. */
    public static final String CatTextStatus = BASE_URL + "/api/status/whats_status?id=";
    /** The joke categories. */
    public static final String JokeStatusCat = BASE_URL + "/api/status/jokes";
    /** A joke category's sub-categories; the caller appends the category's id. */
    public static final String JokeStatusSubCat = BASE_URL + "/api/status/jokes_sub?id=";
    /** A joke sub-category's jokes; the caller appends its id. */
    public static final String JokeStatusSubCatList = BASE_URL + "/api/status/jokes_status?id=";
    /** The shayari categories. */
    public static final String ShayriStatusCat = BASE_URL + "/api/status/shayari";
    /** A shayari category's shayaris; the caller appends the category's id. */
    public static final String ShayriStatuslist = BASE_URL + "/api/status/shayari_status?id=";
    /** The terms and conditions, plain text. */
    public static final String Terms = BASE_URL + "/terms.txt";
}
