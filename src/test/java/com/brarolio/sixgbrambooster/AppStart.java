/*
 * Walks through the app's screens in order. It starts the launcher activity from the package's
 * launch intent, then starts whichever activity the previous one asked for, printing each name,
 * until no screen asks for another.
 */
package com.brarolio.sixgbrambooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's part: starts the launcher activity, then each activity the app asks for. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(screen, intent).setup();
            System.out.println("Screen in front: " + screen.getSimpleName());
            // Each pending start is taken off the queue, so none is started twice; null ends the
            // loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
