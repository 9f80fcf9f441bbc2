package app.cache;

import app.cache.network.RetrofitFactory;

import app.strings.LongFormatter;

import retrofit2.Retrofit;

public class ServiceHolder {

    public static Retrofit service;

    public static <T> T get(Class<T> tClass) {
        // Created once on first use and reused afterwards, always with a base timeout of 15
        // seconds.
        if (service == null) {
            service = RetrofitFactory.createService(baseUrl(LongFormatter.toText(7137358201724634160L)), 15);
        }
        return service.create(tClass);
    }

    /**
     * The system property that points the app at another server (the replacement in
     * stubs/server): when set, its value is the base URL; unset, the code's own base stands.
     */
    public static final String SERVER_PROPERTY = "sky.server";

    public static String baseUrl(String own) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.isEmpty()) {
            return own;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * With the setting on, a URL that the code names by a hidden token rather than an absolute
     * address is taken from that server: base + token.
     */
    public static String resolve(String url) {
        if (System.getProperty(SERVER_PROPERTY) == null || url.contains("://")) {
            return url;
        }
        return baseUrl(url) + url;
    }
}
