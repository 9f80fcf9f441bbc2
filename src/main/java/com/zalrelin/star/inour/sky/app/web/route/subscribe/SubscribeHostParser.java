/*
 * Handlers for the "subscribe" host: "purchase" passes a subscription id to PurchaseListener, and
 * "getPrice" passes a callbackId plus that id, so the answer can be matched to the request.
 * Unrecognised commands are printed to standard output.
 */
package com.zalrelin.star.inour.sky.app.web.route.subscribe;

import app.web.purchase.PurchaseListener;
import com.github.soltezo.core.AbstractHostParser;
import com.github.soltezo.core.annotation.HostAlias;
import com.github.soltezo.core.annotation.ParamAlias;
import com.github.soltezo.core.annotation.PathAlias;

@HostAlias("subscribe")
public class SubscribeHostParser extends AbstractHostParser {
    @PathAlias("purchase")
    public void purchase(PurchaseListener purchaseListener, @ParamAlias("subscribeId") String subscribeId){
        purchaseListener.purchase(subscribeId);
    }

    @PathAlias("getPrice")
    public void callGetPrice(PurchaseListener purchaseListener, @ParamAlias("callbackId") int callbackId, @ParamAlias("subscribeId") String subscribeId){
        purchaseListener.getPrice(callbackId,subscribeId);
    }

    @Override
    public void onUnknownCommand(String command) {
        super.onUnknownCommand(command);
        System.out.println("unknown command: "+command);
    }
}
