package cn.aldera.base;

/**
 * Server addresses and cache limits. Every URL comes from one setting, the system property
 * "aldera.server" (default: the server replacement in stubs/server on this machine).
 */
public final class AppConfig {

    /**
     * Root of the cloud service, without a trailing slash.
     */
    public static final String BASE_URL = System.getProperty("aldera.server", "http://127.0.0.1:8086");

    /**
     * Base URL of the REST API (Retrofit needs the trailing slash).
     */
    public static final String API_URL = BASE_URL + "/api/";

    /**
     * Prefix of the file server: a file path or image uuid returned by the API is appended to it.
     */
    public static final String FILE_URL = BASE_URL + "/file/";

    /**
     * Cache size thresholds in bytes that the user can choose from; the first is the default.
     */
    public static final long[] CACHE_THRESHOLDS = {1024L * 1024 * 1024, 2048L * 1024 * 1024, 5120L * 1024 * 1024};

    /**
     * The same array as CACHE_THRESHOLDS, which holds 1, 2 and 5 GiB (1024L keeps 5120 * 1024 *
     * 1024 from overflowing int). Changing an element changes both.
     */
    public static final long[] FILE_SIZE_LIMITS = CACHE_THRESHOLDS;

    /**
     * Constants only; never instantiated.
     */
    private AppConfig() {
    }
}
