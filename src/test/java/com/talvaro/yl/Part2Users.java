package com.talvaro.yl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import backend.Store;

/** Part 2's tests: a user of the backend stand-in, logged in as LoginActivity does it, and a picked photo. */
final class Part2Users {
    private Part2Users() {
    }

    static Map<String, Object> login(String phone) {
        Store store = TestBackend.get().store;
        Map<String, Object> user = store.insert("users", Store.row("phone", phone, "password", "123456", "nickname", phone,
                "openid", "", "register", "", "addtime", Store.now(), "ubi", 0.0));
        PrefUtils.setString(Confing.userIDPre, String.valueOf(user.get("id")));
        PrefUtils.setString(Confing.userNamePre, phone);
        return user;
    }

    /**
     * Picks a photo from the gallery through the screen's photo popup (opened before). The screens
     * save the picture under the device's /mnt/sdcard, which the host makes here.
     */
    static void pickPhoto(Activity screen) throws IOException {
        new File("/mnt/sdcard").mkdirs();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.popupwindow_Button_abandonProject).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
