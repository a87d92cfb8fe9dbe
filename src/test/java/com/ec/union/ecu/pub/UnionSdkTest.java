/*
 * Tests the union SDK's login, payment, missing-order recovery, quit and exit dialog, gift codes,
 * permissions and analytics. VivoUnionSDK's static setters choose each channel outcome, and the
 * stub backend answers server calls. Every callback goes through Rec into the got list as a short
 * string. await(String) waits for one such string and removes it, so the same result can be
 * awaited again. setUp resets the static channel outcomes before each test.
 */
package com.ec.union.ecu.pub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec.adap.UtilVivo;
import com.ec.adap.VivoSignUtils;
import com.ec.ke.shen.AnalyticsReporter;
import com.ec.ke.shen.ExitDialog;
import com.ec.ke.shen.OrderApi;
import com.ec.ke.shen.PermissionListener;
import com.ec.ke.shen.PermissionRequester;
import com.ec.ke.shen.RedeemCallback;
import com.ec.union.ad.sdk.PlatformManager;
import com.ec.union.ecu.spg.intface.*;
import com.ec.union.ecu.spg.model.*;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.function.ThrowingRunnable;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {
    /**
     * Results as "kind detail" strings, e.g. "paid 100000357 cp-2 ..." followed by the product
     * name, appended by Rec and consumed by await(String).
     */
    final List<String> got = new ArrayList<>();
    final Rec rec = new Rec();
    Activity act;

    @BeforeClass
    public static void server() {
        BackendServer.startAndConfigure();
    }

    @Before
    public void setUp() {
        // Defaults: payments come back unpaid, order queries say not paid, the exit prompt
        // confirms, and no completed orders are recorded.
        VivoUnionSDK.setPayResultCode(VivoUnionSDK.PAY_UNPAID);
        VivoUnionSDK.setQueryResultCode(VivoUnionSDK.QUERY_NOT_PAID);
        VivoUnionSDK.setExitConfirms(true);
        VivoUnionSDK.completedOrders.clear();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginGivesChannelAccount() {
        ECUnionSDK.login(act, rec);
        await("login local-open-id local_player");
    }

    @Test
    public void payIsUnpaidUnlessChannelSaysPaid() {
        login();
        pay("100000357", "cp-1");
        await("fail 支付失败");
        VivoUnionSDK.setPayResultCode(-1);
        pay("100000357", "cp-1");
        // A pay result of -1 is reported as a cancel.
        await("cancel");
        // Neither a failed nor a cancelled payment leaves an order in the local store.
        assertTrue(orders().getAll().isEmpty());
        VivoUnionSDK.setPayResultCode(0);
        pay("100000357", "cp-2");
        await("paid 100000357 cp-2 钻石x60");
        // A pay result of -100 with a query result of 0 is still reported paid, so the query's
        // answer decides the outcome.
        VivoUnionSDK.setPayResultCode(-100);
        VivoUnionSDK.setQueryResultCode(0);
        pay("100000703", "cp-3");
        await("paid 100000703 cp-3 去广告");
        assertTrue(orders().getAll().isEmpty());
        // Only the two paid orders were completed with the channel.
        assertEquals(2, VivoUnionSDK.completedOrders.size());
    }

    @Test
    public void payRefusalsAndPayingState() {
        VivoUnionSDK.logout();
        pay("100000357", "a");
        await("fail 还没登录");
        login();
        pay("999", "b");
        await("fail 请求商品信息失败。商品不存在: 999");
        // Two payments in a row: the second is refused as already paying, then the first ends
        // unpaid. await matches by content, so the order of the two results does not matter.
        pay("100000357", "c");
        pay("100000357", "d");
        await("fail 正在支付中");
        await("fail 支付失败");
        pay("100000358", "e");
        await("fail 支付失败");
    }

    @Test
    public void signFollowsChannelRules() {
        // Keys inserted out of order, an empty value, and signature and signMethod entries; the
        // fixed expected value pins how getVivoSign treats all of these with key "k".
        Map<String, String> p = new HashMap<>();
        p.put("b", "2");
        p.put("a", "1");
        p.put("c", "");
        p.put("signature", "x");
        p.put("signMethod", "MD5");
        assertEquals("b78fd3acead1737015dc5df9236fe3ad", VivoSignUtils.getVivoSign(p, "k"));
    }

    @Test
    public void missingPaidOrderIsDeliveredOnce() {
        // A locally saved order that the channel reports as completed, with the query saying paid.
        UtilVivo.saveOrder(act, "plat-9", "cp-9", "月卡", "100000359");
        VivoUnionSDK.reportOrder(new OrderResultInfo("plat-9", "trans-9", "2500"));
        VivoUnionSDK.setQueryResultCode(0);
        ECUnionSDK.checkMissingOrders(act, rec);
        await("paid 100000359 cp-9 月卡");
        // Delivery removes the local record, so a second check has nothing to deliver.
        assertFalse(orders().contains("plat-9"));
        ECUnionSDK.checkMissingOrders(act, rec);
        // A single idle with no polling, since no result is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void quitAsksChannelWithoutExitBox() {
        // Without the exit-box metadata, quit goes straight to the channel's exit prompt, which
        // confirms by default.
        ECUnionSDK.quit(act, rec);
        await("quit");
        VivoUnionSDK.setExitConfirms(false);
        ECUnionSDK.quit(act, rec);
        await("cancel");
    }

    @Test
    public void exitBoxConfirmCancelCloseBack() {
        // Turns on the exit box through the app's manifest metadata, so quit shows an ExitDialog.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName())
                .applicationInfo.metaData.putBoolean("ec_iap_use_exit_box", true);
        ExitDialog box = showBox();
        assertNotNull(find(box, "游戏 退出"));
        assertNotNull(find(box, "确认退出游戏？"));
        assertEquals(View.VISIBLE, find(box, "取消").getVisibility());
        // Each way out closes the box; confirming reports quit, while cancel, the close icon and
        // back each report cancel.
        find(box, "确定").performClick();
        assertFalse(box.isShowing());
        await("quit");
        find(showBox(), "取消").performClick();
        await("cancel");
        // The first ImageView found depth-first is taken as the close button.
        find(showBox(), ImageView.class).performClick();
        await("cancel");
        box = showBox();
        box.onBackPressed();
        assertFalse(box.isShowing());
        await("cancel");
        final ExitDialog one = new ExitDialog(act);
        // One button hides cancel; a count of 3 is rejected with IllegalStateException.
        one.setButtonNumber(1);
        one.show();
        assertEquals(View.GONE, find(one, "取消").getVisibility());
        assertThrows(IllegalStateException.class, new ThrowingRunnable() {
            public void run() { one.setButtonNumber(3); }
        });
    }

    @Test
    public void giftCodeRedeemsOnce() {
        OrderApi.redeemGift(act, "WELCOME2024", rec);
        await("gift 1000");
        OrderApi.redeemGift(act, "WELCOME2024", rec);
        await("fail 兑换码已使用");
        OrderApi.redeemGift(act, "NOPE", rec);
        await("fail 兑换码无效");
        OrderApi.redeemGift(act, "", rec);
        await("fail 兑换码为空");
    }

    @Test
    public void platformPermissionsAskedAndAnswered() {
        // Launching the main activity makes it request the platform permissions; the test waits
        // until a request is recorded.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return shadowOf(main).getLastRequestedPermission() != null; }
        });
        PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(req.requestedPermissions).contains("android.permission.WRITE_EXTERNAL_STORAGE"));
        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED.
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {-1});
        assertTrue(logged("permissions denied"));
        List<String> all = new ArrayList<>(Arrays.asList(PlatformManager.getPermissions()));
        assertTrue(all.remove("android.permission.READ_PHONE_STATE")); // not asked for from API 29
        // Grants every remaining permission in the application shadow, so the next result counts
        // as fully granted.
        shadowOf(main.getApplication()).grantPermissions(all.toArray(new String[0]));
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {0});
        assertTrue(logged("permissions granted"));
        final boolean[] granted = {false};
        PermissionRequester requester = new PermissionRequester(main, PlatformManager.getPermissions());
        requester.setPermissionListener(new PermissionListener() {
            public void onPermissionReqSuccess() { granted[0] = true; }
            public void onPermissionReqFail() { }
        });
        // Drives a new PermissionRequester directly with request code 100 and a grant, to reach
        // its success callback.
        requester.onRequestPermissionsResult(100, req.requestedPermissions, new int[] {0});
        assertTrue(granted[0]);
    }

    @Test
    public void analyticsReachesUmeng() {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Captures standard error during the calls; the finally block restores the original stream
        // even if a call throws.
        System.setErr(new PrintStream(buf, true));
        try {
            AnalyticsReporter.reportEvent(act, "level", Collections.singletonMap("id", 3));
            AnalyticsReporter.reportEventValue(act, "pay", Collections.singletonMap("id", "3"), 6);
        } finally {
            System.setErr(err);
        }
        // The captured text is the failure message, so any such output is shown when the check
        // fails.
        assertFalse(buf.toString(), buf.toString().contains("AnalyticsReporter"));
    }

    ExitDialog showBox() {
        ECUnionSDK.quit(act, rec);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the latest dialog is of another type, that is, if quit did not show
        // the exit box.
        ExitDialog box = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        return box;
    }

    /**
     * Depth-first, parent before children, starting from a dialog's content frame or the given
     * view. A Class key matches any instance of it; any other key matches a TextView whose text
     * equals it exactly. Returns null when nothing matches.
     */
    static View find(Object in, Object key) {
        View v = in instanceof ExitDialog ? ((ExitDialog) in).findViewById(android.R.id.content) : (View) in;
        if (key instanceof Class ? ((Class<?>) key).isInstance(v)
                : v instanceof TextView && key.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static boolean logged(String msg) {
        // Exact match on messages logged under the ECUnionSDK tag.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("ECUnionSDK")) if (msg.equals(l.msg)) return true;
        return false;
    }

    SharedPreferences orders() {
        // The store that saved orders are read from; tests check it is emptied after payments and
        // deliveries.
        return act.getSharedPreferences(UtilVivo.storeName, 0);
    }

    void login() {
        ECUnionSDK.login(act, rec);
        await("login local-open-id local_player");
    }

    void pay(String payCode, String cpOrderId) {
        ECUnionSDK.pay(act, new PayInfo(payCode, cpOrderId), rec);
    }

    void await(final String result) {
        await(new BooleanSupplier() {
            public boolean getAsBoolean() { return got.contains(result); }
        });
        // List.remove drops only the first equal entry, so a result that occurs twice needs two
        // awaits.
        got.remove(result);
    }

    /**
     * Same polling as the ad tests, about 10 s; InterruptedException becomes an AssertionError so
     * callers need no throws clause.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * An inner class, so every callback writes into this test instance's got list; onSuccess is
     * overloaded once per listener interface.
     */
    class Rec implements IECELoginResultListener, IECEPayResultListener, IECQuitResultListener,
            IMissingRewardResultListener, RedeemCallback {
        public void onSuccess(UserInfo u) {
            got.add("login " + u.getOpenId() + " " + u.getUserName());
        }

        public void onSuccess(PaymentResultInfo p) {
            got.add("paid " + p.getPayCode() + " " + p.getCpOrderId() + " " + p.getProductName());
        }

        public void onSuccess(JSONObject reward) {
            got.add("gift " + reward.optInt("gold"));
        }

        public void onFailure(String msg) {
            got.add("fail " + msg);
        }

        public void onCancel() {
            got.add("cancel");
        }

        public void onQuit() {
            got.add("quit");
        }
    }
}
