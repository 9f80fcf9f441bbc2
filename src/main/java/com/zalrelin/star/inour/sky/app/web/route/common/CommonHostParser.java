/*
 * Handlers for the "common" host: close and refresh pass on to the supplied page listeners, and
 * log reports an analytics event. The annotations name the path and parameters each method is
 * bound to through AbstractHostParser. Unrecognised commands are also printed to standard output.
 */
package com.zalrelin.star.inour.sky.app.web.route.common;

import android.text.TextUtils;

import app.analytics.events.EventReporter;
import app.web.page.PageCloseListener;
import app.web.page.RefreshListener;

import com.github.soltezo.core.AbstractHostParser;
import com.github.soltezo.core.annotation.HostAlias;
import com.github.soltezo.core.annotation.ParamAlias;
import com.github.soltezo.core.annotation.PathAlias;

@HostAlias("common")
public class CommonHostParser extends AbstractHostParser {
    @PathAlias("close")
    public void close(PageCloseListener pageCloseListener){
        pageCloseListener.closePage();
    }

    @PathAlias("refresh")
    public void refresh(RefreshListener refreshListener, @ParamAlias("url") String url){
        refreshListener.refresh(url);
    }

    @PathAlias("log")
    public void log(RefreshListener refreshListener
            , @ParamAlias("eventName") String eventName
            , @ParamAlias("a1") String a1
            , @ParamAlias("a2") String a2
            , @ParamAlias("a3") String a3
            , @ParamAlias("a4") String a4
            , @ParamAlias("a5") String a5
            , @ParamAlias("a6") String a6
            , @ParamAlias("a7") String a7
            , @ParamAlias("a8") String a8
    ){
        // The pair count depends on which values are present: a5 to a8 all non-empty selects four
        // pairs, even when a3 or a4 is empty. Otherwise a3 and a4 both non-empty selects two
        // pairs, and anything else reports only a1 and a2.
        if(!TextUtils.isEmpty(a5) && !TextUtils.isEmpty(a6) && !TextUtils.isEmpty(a7) && !TextUtils.isEmpty(a8)){
            EventReporter.reportEventWithFourPairs(eventName,a1,a2,a3,a4,a5,a6,a7,a8);
        }else if(!TextUtils.isEmpty(a3) && !TextUtils.isEmpty(a4)){
            EventReporter.reportEventWithTwoPairs(eventName,a1,a2,a3,a4);
        }else {
            EventReporter.reportEventWithPair(eventName,a1,a2);
        }
    }
    @Override
    public void onUnknownCommand(String command) {
        super.onUnknownCommand(command);
        System.out.println("unknown command: "+command);
    }
}
