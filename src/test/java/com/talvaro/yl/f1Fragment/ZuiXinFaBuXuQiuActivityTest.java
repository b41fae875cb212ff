/*
 * Walks ZuiXinFaBuXuQiuActivity's publish form through its validation order: each press of submit
 * must raise the toast for the first item still missing, until a demands row is stored for the
 * user. The category is chosen by calling onErJiFengLeiOnClick and onSanJiBiaoQianClick directly,
 * and the requirement row only becomes visible once a third-level tag is picked. The second test
 * taps that tag a second time and checks the requirement check stays in force.
 */
package com.talvaro.yl.f1Fragment;

import static com.talvaro.yl.f1Fragment.HomeFixtures.click;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickInDialog;
import static com.talvaro.yl.f1Fragment.HomeFixtures.clickRow;
import static com.talvaro.yl.f1Fragment.HomeFixtures.first;
import static com.talvaro.yl.f1Fragment.HomeFixtures.login;
import static com.talvaro.yl.f1Fragment.HomeFixtures.start;
import static com.talvaro.yl.f1Fragment.HomeFixtures.store;
import static com.talvaro.yl.f1Fragment.HomeFixtures.text;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitRows;
import static com.talvaro.yl.f1Fragment.HomeFixtures.waitToast;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ZuiXinFaBuXuQiuActivityTest {
    private static void type(ZuiXinFaBuXuQiuActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // Category, requirement form, budget, deadline and address, each checked in turn, then
    // the demand is published.
    @Test
    public void publishesADemandStepByStep() {
        String me = login("13900030171");
        // An address is seeded first so the address list opened near the end has a row to pick.
        store().insert("addresses", Store.row("userid", me, "connty", "130102", "address", "长安区中山路", "xxaddress", "1号"));
        WoDeXuQiuKongActivity mine = start(WoDeXuQiuKongActivity.class);
        click(mine, R.id.wo_de_xuQiu_faBuXuQiu);
        // The form is built with the intent started by WoDeXuQiuKongActivity's publish button, as
        // a user would reach it.
        ZuiXinFaBuXuQiuActivity a = org.robolectric.Robolectric.buildActivity(ZuiXinFaBuXuQiuActivity.class, HomeFixtures.next(mine)).setup().get();
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        // With nothing filled in, the category is the first thing asked for.
        waitToast("请选择发布类型");

        // Second-level code 1001 loads its third-level tags into the RecyclerView; the wait holds
        // until at least one tag is present.
        a.onErJiFengLeiOnClick("1001");
        RecyclerView tags = a.findViewById(R.id.f1_rcy_listView);
        TestBackend.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0);
        // Picking tag 100101 at position 0 makes the requirement layout visible, after which the
        // title and then the requirement are demanded.
        a.onSanJiBiaoQianClick("100101", 0);
        TestBackend.waitFor(() -> a.findViewById(R.id.f1_ll_xq_yaoQiuLayout).getVisibility() == View.VISIBLE);
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("请填写标题");
        type(a, R.id.f1_et_xq_name, "家里保洁");
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("请填写要求");

        // Opens the requirement form built into fbxq_ll_dongTaiTianJia; its own submit first
        // reports a missing choice, then an empty 面积 field, and only after the choice, the text 80
        // and the button's dialog does it fill f1_tv_xq_yaoQiu.
        click(a, R.id.f1_ll_xq_yaoQiu);
        View form = a.findViewById(R.id.fbxq_ll_dongTaiTianJia);
        click(a, R.id.f1_tv_xq_yaoQiuTiJiao);
        waitToast("缺少选择项");
        form.findViewById(R.id.fbxq_ll_danXuan).performClick();
        clickInDialog("确定");
        click(a, R.id.f1_tv_xq_yaoQiuTiJiao);
        waitToast("面积 请输入内容");
        first(form, EditText.class).setText("80");
        first(form, Button.class).performClick();
        clickInDialog("确认");
        click(a, R.id.f1_tv_xq_yaoQiuTiJiao);
        TestBackend.waitFor(() -> !text(a, R.id.f1_tv_xq_yaoQiu).isEmpty());

        type(a, R.id.f1_et_xq_neiRong, "三室一厅全屋保洁");
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("请填写预算");
        // A budget with non-digit characters is refused with a format toast; 100 passes on to the
        // deadline check.
        type(a, R.id.f1_et_xq_yuSuan, "1百");
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("预算格式输入错误");
        type(a, R.id.f1_et_xq_yuSuan, "100");
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("请选择截止时间");
        click(a, R.id.f1_ll_xq_jieZhiShiJian);
        // Confirming the date dialog as shown is enough to set a deadline.
        clickInDialog("确定");
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("请选择需求地址");
        click(a, R.id.f1_ll_xq_xuQiuDiZhi);
        ListView addresses = (ListView) waitRows((ListView) a.findViewById(R.id.f1_listView_diZhi), 1);
        // Picks the address seeded at the start, the last missing item.
        clickRow(addresses, 0);
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        // Publishing completes asynchronously, so the test waits for the stored row before
        // checking its title.
        TestBackend.waitFor(() -> !store().where("demands", "user_id", me).isEmpty());
        assertEquals("家里保洁", store().where("demands", "user_id", me).get(0).get("title"));
    }

    // Tapping the chosen third-level tag again keeps the requirement row, so submit still asks for it.
    @Test
    public void retappingTheChosenTagKeepsTheRequirementCheck() {
        login("13900030172");
        ZuiXinFaBuXuQiuActivity a = start(ZuiXinFaBuXuQiuActivity.class);
        a.onErJiFengLeiOnClick("1001");
        RecyclerView tags = a.findViewById(R.id.f1_rcy_listView);
        TestBackend.waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0);
        a.onSanJiBiaoQianClick("100101", 0);
        TestBackend.waitFor(() -> a.findViewById(R.id.f1_ll_xq_yaoQiuLayout).getVisibility() == View.VISIBLE);
        // The same tag tapped again must not hide the requirement row, so submitting with only a
        // title still asks for the requirement instead of publishing.
        a.onSanJiBiaoQianClick("100101", 0);
        type(a, R.id.f1_et_xq_name, "家里保洁");
        click(a, R.id.f1_tv_xq_queRenTiJiao);
        waitToast("请填写要求");
    }
}
