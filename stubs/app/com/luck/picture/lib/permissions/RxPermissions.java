// Stand-in for PictureSelector's RxPermissions (com.github.LuckSiege:PictureSelector 2.x, served by no registry here): asks through a headless fragment.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once whether all the permissions are granted, asking the user first for those that are not. */
    public Observable<Boolean> request(final String... permissions) {
        if (granted(permissions) || Build.VERSION.SDK_INT < 23) return Observable.just(granted(permissions));
        return Observable.create(emitter -> {
            Asker asker = new Asker();
            asker.emitter = emitter;
            asker.permissions = permissions;
            activity.getFragmentManager().beginTransaction().add(asker, "RxPermissions").commitAllowingStateLoss();
        });
    }

    private boolean granted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Requests the permissions when added and answers the emitter with the user's decision. */
    public static class Asker extends Fragment {
        ObservableEmitter<Boolean> emitter;
        String[] permissions;

        /**
         * Unlike the library's fragment, this one is not retained. A copy rebuilt after a
         * configuration change has no permissions or emitter, so it neither asks nor answers.
         */
        @Override
        public void onCreate(Bundle state) {
            super.onCreate(state);
            if (permissions != null) requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            boolean all = results.length > 0;
            for (int r : results) all &= r == PackageManager.PERMISSION_GRANTED;
            if (emitter != null) {
                emitter.onNext(all);
                emitter.onComplete();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
