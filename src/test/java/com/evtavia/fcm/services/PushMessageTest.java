package com.evtavia.fcm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.push.PushHost;
import app.push.PushManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @After
    public void detach() {
        PushManager.getInstance().host = null;
    }

    @Test
    public void aPushMessageReachesTheWorkerAndItsHost() throws Exception {
        List<String> calls = new ArrayList<>();
        PushManager.getInstance().host = (PushHost) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PushHost.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().equals("getLabel") ? "sky" : method.getReturnType() == boolean.class ? false : null;
                });
        // Robolectric creates no content providers itself: start WorkManager as the manifest's provider does
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zalrelin.star.inour.sky.androidx-startup");
        Intent message = new Intent().putExtra("gcm.n.title", "Full moon").putExtra("url", "https://example.invalid/");
        Robolectric.buildService(BFirebaseMessagingService.class, message).create().startCommand(0, 1);

        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        List<WorkInfo> works = workManager.getWorkInfosByTag(BWorker.class.getName()).get();
        assertEquals(1, works.size());
        for (int i = 0; i < 100 && !workManager.getWorkInfoById(works.get(0).getId()).get().getState().isFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(works.get(0).getId()).get().getState());
        assertTrue(calls.contains("onPushReceived"));
    }
}
