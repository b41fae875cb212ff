package com.talvaro.yl.f5Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

/** J13: my business card shows its fields and lists my services. */
@RunWith(RobolectricTestRunner.class)
public class WoDeMingPianActivityTest {
    @Test
    public void showsTheCardAndServices() {
        Store store = TestBackend.get().store;
        Map<String, Object> me = Part7Users.login("13700000830");
        store.insert("shops", Store.row("userid", me.get("id"), "type", "1", "strorename", "名片小店", "storephone", "13700000830",
                "csy", "保洁", "address", "北京市东城区"));
        store.insert("services", Store.row("userid", me.get("id"), "title", "擦玻璃", "price", "30", "addtime", Store.now()));
        WoDeMingPianActivity activity = Robolectric.buildActivity(WoDeMingPianActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.zydp_tv_gongSi);
        TestBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("名片小店", name.getText().toString());
        assertEquals("从事于: 保洁", ((TextView) activity.findViewById(R.id.zidp_tv_adresss)).getText().toString());
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.zydp_mylist)).getAdapter().getCount());
    }
}
