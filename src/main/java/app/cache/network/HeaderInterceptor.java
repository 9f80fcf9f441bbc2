package app.cache.network;

import app.browser.host.BrowserManager;

import app.strings.LongFormatter;

import app.util.header.HeaderFormat;

import f.b0;
import f.d0;
import f.w;
import f.x;

import java.io.IOException;

public class HeaderInterceptor implements x {

    static {
        LongFormatter.toText(7137358472307573808L);
    }

    @Override
    public d0 intercept(x.a chain) throws IOException {
        b0.a builder = chain.a().h();
        w url = chain.a().j();

        boolean b = false;
        try {
            // This is a plain substring test on the whole URL text. The first matching domain ends
            // the loop.
            for (String s : BrowserManager.getInstance().getHost().getDomains()) {
                b = url.t().toString().contains(s);
                if (b) {
                    break;
                }
            }
            // The extra headers are set only on requests whose URL matched a domain.
            if (b) {
                builder.h(LongFormatter.toText(7137358674171036720L));
                builder.a(LongFormatter.toText(7137358626926396464L),
                    HeaderFormat.format(LongFormatter.toText(7137358579681756208L)) + BrowserManager.getInstance()
                        .getHost()
                        .getProductId());
            }
        } catch (Exception e) {
            // Errors are only printed. The request still proceeds with whatever headers were set
            // before the failure.
            e.printStackTrace();
        }
        return chain.b(builder.b());
    }
}
