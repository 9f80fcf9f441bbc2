package app.cache;

import app.cache.network.RetrofitFactory;

import app.strings.LongFormatter;

import i.s;

public class ServiceHolder {

    public static s service;

    public static <T> T get(Class<T> tClass) {
        // Created once on first use and reused afterwards, always with a base timeout of 15
        // seconds.
        if (service == null) {
            service = RetrofitFactory.createService(LongFormatter.toText(7137358201724634160L), 15);
        }
        return service.b(tClass);
    }
}
