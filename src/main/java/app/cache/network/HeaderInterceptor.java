/*
 * Adds a product header to each outgoing request whose URL contains any entry of the host's URL
 * history, and leaves every other request as it is. For a matching request it first removes one
 * header and then adds another, whose value is a formatted prefix followed by the host's product
 * id. Any exception from the host lookup is printed and swallowed, so the request still proceeds
 * with whatever the builder held at that point.
 */
package app.cache.network;

import app.browser.host.BrowserManager;

import app.strings.LongFormatter;

import app.util.header.HeaderFormat;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {

    static {
        LongFormatter.toText(7137358472307573808L);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        HttpUrl url = chain.request().url();

        boolean b = false;
        try {
            // The match is plain substring containment on the full URL string. The loop stops at
            // the first entry found, so b is true only if some entry matched.
            for (String s : BrowserManager.getInstance().getHost().getUrlHistory()) {
                b = url.url().toString().contains(s);
                if (b) {
                    break;
                }
            }
            if (b) {
                builder.removeHeader(LongFormatter.toText(7137358674171036720L));
                builder.addHeader(LongFormatter.toText(7137358626926396464L),
                    HeaderFormat.format(LongFormatter.toText(7137358579681756208L)) + BrowserManager.getInstance()
                        .getHost()
                        .getProductId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }
}
