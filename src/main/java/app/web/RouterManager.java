/*
 * Builds the single WebRouter used to turn URIs into routed calls. The router is set up once, when
 * the class loads, with a URI parser, three host parsers and the general value converters.
 */
package app.web;

import com.zalrelin.star.inour.sky.app.App;
import com.zalrelin.star.inour.sky.app.web.route.common.CommonHostParser;
import com.zalrelin.star.inour.sky.app.web.route.data.DataHostParser;
import com.zalrelin.star.inour.sky.app.web.route.subscribe.SubscribeHostParser;
import com.github.soltezo.core.WebRouter;
import com.github.soltezo.core.WebRouterBuilder;
import com.github.soltezo.core.driver.UriParser;

public class RouterManager {
    /**
     * Created eagerly when the class initialises, so getInstance needs no locking.
     */
    public static RouterManager instance = new RouterManager();

    public static RouterManager getInstance() {
        return instance;
    }

    public WebRouter router;

    public RouterManager() {
        router = new WebRouterBuilder()
                .setParser(new UriParser())
                .addHostParser(CommonHostParser.class)
                .addHostParser(DataHostParser.class)
                .addHostParser(SubscribeHostParser.class)
                .addGeneralValueConverters()
                .build();
        // Router debug output stays off. The route table is printed once to stdout only when
        // App.debug is set.
        router.setDebug(false);
        if (App.debug) {
            System.out.println(router.dump());
        }
    }

    public WebRouter getRouter() {
        return router;
    }
}
