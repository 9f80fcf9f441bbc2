/*
 * Handler for the "data" host that passes the numeric callbackId of a "baseData" command to
 * BaseDataListener. Unrecognised commands are printed to standard output.
 */
package com.zalrelin.star.inour.sky.app.web.route.data;

import app.web.data.BaseDataListener;
import com.github.soltezo.core.AbstractHostParser;
import com.github.soltezo.core.annotation.HostAlias;
import com.github.soltezo.core.annotation.ParamAlias;
import com.github.soltezo.core.annotation.PathAlias;

@HostAlias("data")
public class DataHostParser extends AbstractHostParser {
    @PathAlias("baseData")
    public void callBaseData(BaseDataListener baseDataListener, @ParamAlias("callbackId") int callbackId){
        baseDataListener.callBaseData(callbackId);
    }

    @Override
    public void onUnknownCommand(String command) {
        super.onUnknownCommand(command);
        System.out.println("unknown command: "+command);
    }
}
