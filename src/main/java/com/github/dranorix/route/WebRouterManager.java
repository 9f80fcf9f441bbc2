/*
 * Holds one shared WebRouter for the app, built when the class loads, with a URI parser, three
 * host parsers and the general value converters. The router's own debug flag is turned off. When
 * the browser manager is in debug mode, the router's dump is printed to standard output.
 */
package com.github.dranorix.route;

import app.browser.host.BrowserManager;

import com.github.dranorix.route.common.CommonHostParser;
import com.zalrelin.star.inour.sky.app.web.route.data.DataHostParser;
import com.zalrelin.star.inour.sky.app.web.route.subscribe.SubscribeHostParser;
import com.github.soltezo.core.WebRouter;
import com.github.soltezo.core.WebRouterBuilder;
import com.github.soltezo.core.driver.UriParser;

public class WebRouterManager {
    /**
     * Created eagerly during class initialization, so the constructor's call into BrowserManager
     * runs on first use of this class and that manager must be reachable by then.
     */
    private static WebRouterManager webRouterManager = new WebRouterManager();
    private WebRouter webRouter;

    private WebRouterManager() {
        webRouter = new WebRouterBuilder()
                .setParser(new UriParser())
                .addHostParser(CommonHostParser.class)
                .addHostParser(DataHostParser.class)
                .addHostParser(SubscribeHostParser.class)
                .addGeneralValueConverters()
                .build();
        webRouter.setDebug(false);
        // The dump depends on the browser manager's debug mode, not on the router flag that was
        // just set to false.
        if (BrowserManager.getInstance().isDebug()) {
            System.out.println(webRouter.dump());
        }
    }

    public static WebRouterManager getInstance() {
        return webRouterManager;
    }

    public WebRouter getWebRouter() {
        return webRouter;
    }
}
