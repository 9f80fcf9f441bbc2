package com.zalrelin.star.inour.sky.app;

import android.content.ComponentName;

import app.bootstrap.EnvironmentProvider;
import app.bootstrap.RouteConfigProvider;
import app.browser.host.BrowserManager;
import app.core.SdkContext;

import com.common.statistics.api.StatManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zalrelin.star.inour.sky.app.adad.utils.StatManagerInitScriptImpl;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import server.SkyServer;

/**
 * The hosts that App.onCreate sets up in the app's own process. Its process check compares two
 * hidden strings that never agree here (README, "Hidden strings"), so tests of screens that read
 * those hosts set them up the same way. The backend replacement server is started once, and the
 * sky.server setting points the app at it.
 */
public final class AppHost {
    public static void setUp() {
        if (System.getProperty("sky.server") == null) {
            try {
                System.setProperty("sky.server", SkyServer.start(0, new File("stubs/server/data")).baseUrl());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        SdkContext.getInstance().init(new EnvironmentProvider());
        BrowserManager.getInstance().init(new RouteConfigProvider());
        StatManager.getInstance().init(new StatManagerInitScriptImpl());
        FileDownloader.setupOnApplicationOnCreate(App.getApp());
        // The download service runs in-process here: bind calls get its binder, registered before
        // the main looper runs any bind.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).get();
        service.onCreate();
        Shadows.shadowOf(App.getApp()).setComponentNameAndServiceForBindService(new ComponentName(App.getApp(),
                FileDownloadService.SeparateProcessService.class), service.onBind(null));
    }
}
