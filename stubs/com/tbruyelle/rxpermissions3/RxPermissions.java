// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, served by JitPack only, not here): asks for
// permissions through the Activity's result registry and answers from the user's result.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class RxPermissions {
    private static final AtomicInteger requests = new AtomicInteger();
    private final ComponentActivity activity;

    public RxPermissions(ComponentActivity activity) {
        this.activity = activity;
    }

    /** One Boolean: whether every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** One Permission per name; those already granted are answered without asking. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> ask = new ArrayList<>();
            for (String name : permissions) {
                if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true, false));
                } else {
                    ask.add(name);
                }
            }
            if (ask.isEmpty()) {
                emitter.onComplete();
                return;
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(activity.getActivityResultRegistry().register("RxPermissions#" + requests.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher.get().unregister();
                        for (String name : ask) {
                            boolean granted = Boolean.TRUE.equals(result.get(name));
                            emitter.onNext(new Permission(name, granted,
                                    !granted && activity.shouldShowRequestPermissionRationale(name)));
                        }
                        emitter.onComplete();
                    }));
            launcher.get().launch(ask.toArray(new String[0]));
        });
    }
}
