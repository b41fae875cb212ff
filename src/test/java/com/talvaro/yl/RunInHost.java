package com.talvaro.yl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as a person would (README): the backend stand-in, the Application
 * from the manifest, then the launcher activity, and prints the texts the launched screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunInHost {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getSuperclass().getName()
                + ", backend stand-in at " + TestBackend.get().root());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // With no launcher in the build the intent is null, and the test ends quietly instead of
        // failing.
        if (launch == null) {
            System.out.println("No launcher activity in the build yet.");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestBackend.waitFor(() -> true);
        System.out.println("Launched " + launcher.getSimpleName() + "; it shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk: an invisible view hides its whole subtree, and every TextView with text is
     * printed, buttons and edit fields included, since they extend TextView.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
