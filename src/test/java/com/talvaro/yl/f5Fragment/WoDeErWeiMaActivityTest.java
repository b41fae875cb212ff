/*
 * Checks that the QR code page shows the user's name once it loads, and that the user row's qrcode
 * value names a file the backend store holds.
 */
package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** My QR code page shows my name and a QR image the backend drew and serves. */
@RunWith(RobolectricTestRunner.class)
public class WoDeErWeiMaActivityTest {
    @Test
    public void showsNameAndQrCode() {
        Map<String, Object> me = MeTabUsers.login("13700000804");
        WoDeErWeiMaActivity activity = Robolectric.buildActivity(WoDeErWeiMaActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.wdewm_tv_name);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        // No nickname is inserted; the name shown ends with the last four digits of the login
        // phone.
        assertEquals("用户0804", name.getText().toString());
        // The stored file is looked up by the user row's qrcode value.
        assertNotNull(TestBackend.get().store.file(String.valueOf(me.get("qrcode"))));
    }
}
