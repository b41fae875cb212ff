/*
 * Start-up smoke tests. The application built from the manifest must be a LoadApplication with its
 * context and locationService set. The launcher must open HomeActivity with Fragment1DiTu as the
 * first fragment shown.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvaro.yl.Load.LoadApplication;
import com.talvaro.yl.frament.Fragment1DiTu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationFromTheManifestStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LoadApplication);
        assertNotNull(LoadApplication.getContext());
        assertNotNull(((LoadApplication) RuntimeEnvironment.getApplication()).locationService);
    }

    @Test
    public void launcherOpensTheHomeShellOnTheMapTab() {
        // launch and shown are HomeActivityTest's helpers. The check only needs the first shown
        // fragment's type and that the home_rb_5 tab exists.
        HomeActivity home = HomeActivityTest.launch();
        assertTrue(HomeActivityTest.shown(home) instanceof Fragment1DiTu);
        assertNotNull(home.findViewById(R.id.home_rb_5));
    }
}
