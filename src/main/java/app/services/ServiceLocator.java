/*
 * Hands out one shared instance of each API interface, created through ServiceHolder.get on first
 * use. Each getter reads a static field of a nested holder class. The JVM initializes that class,
 * and so calls ServiceHolder.get, only when the getter first runs, and class initialization is
 * thread-safe.
 */
package app.services;

import app.cache.ServiceHolder;
import app.server.api.BannerTabApi;
import app.server.api.ServerListApi;
import app.server.api.SubscribeApi;

public class ServiceLocator extends ServiceHolder {

    /**
     * All three create methods delegate to ServiceHolder.get and differ only in name; the holder
     * classes cast the result to the requested interface.
     */
    public static Object createServerApi(Class aClass) {
        return ServiceHolder.get(aClass);
    }

    public static Object createContentApi(Class aClass) {
        return ServiceHolder.get(aClass);
    }

    public static Object createSubscriptionApi(Class aClass) {
        return ServiceHolder.get(aClass);
    }

    public static BannerTabApi getContentApi() {
        return ContentApiHolder.api;
    }

    public static SubscribeApi getSubscriptionApi() {
        return SubscriptionApiHolder.api;
    }

    public static ServerListApi getServerApi() {
        return ServerApiHolder.api;
    }

    // holder classes create each API lazily on first access
    public static class ContentApiHolder {
        public static BannerTabApi api = (BannerTabApi) createContentApi(BannerTabApi.class);
    }

    public static class SubscriptionApiHolder {
        public static SubscribeApi api = (SubscribeApi) createSubscriptionApi(SubscribeApi.class);
    }

    public static class ServerApiHolder {
        public static ServerListApi api = (ServerListApi) createServerApi(ServerListApi.class);
    }
}
