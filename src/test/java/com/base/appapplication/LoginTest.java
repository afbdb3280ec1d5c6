/*
 * Drives the SMS login screen through requesting a code and then logging in, checking the toast or
 * dialog that each refused input or server answer produces. open builds a fresh screen and fills
 * in the mobile; tap clicks a view and waits for one toast; code requests a code and copies the
 * one the server recorded for that mobile into the code field. A correct code only exists after
 * code() has sent the request, so logIn calls it before each attempt that must reach the server.
 */
package com.base.appapplication;

import android.widget.TextView;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.MsgLoginActivity;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.Dialog.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CrmServer;
import standin.Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Request an SMS code, log in with it, with their refused inputs and server codes. */
public class LoginTest extends AppTestCase {

    /**
     * Replaced by every open call, so view and tap always act on the most recently built screen.
     */
    MsgLoginActivity screen;

    TextView view(int id) {
        return screen.findViewById(id);
    }

    void open(String mobile) {
        screen = Robolectric.buildActivity(MsgLoginActivity.class).setup().get();
        view(R.id.et_phone).setText(mobile);
    }

    /**
     * The reset comes first so that a toast with the same text from an earlier step cannot satisfy
     * the wait for this click.
     */
    void tap(int id, String toast) {
        ShadowToast.reset();
        view(id).performClick();
        waitForToast(toast);
    }

    void code(String mobile) {
        open(mobile);
        view(R.id.tv_get_vcode_btn).performClick();
        // The send request finishes asynchronously, so the code field is only filled once the
        // server holds a code for this mobile.
        waitFor("code", () -> server.smsCode(mobile) != null);
        view(R.id.et_vcode).setText(server.smsCode(mobile));
    }

    @Test
    public void requestCode() {
        open("");
        String bad = screen.getString(R.string.phone_error_tip);
        // Each pair is a mobile and its expected toast: the empty field and the number starting
        // with 12 get the local format tip, while the other three get the server's answers.
        String[][] refused = {{"", bad}, {"12800000002", bad}, {"13900000000", "用户不存在"},
                {"13800000004", "账号锁定,请联系管理员"}, {"13800000005", "账号禁止登录,请联系管理员"}};
        for (String[] r : refused) {
            view(R.id.et_phone).setText(r[0]);
            tap(R.id.tv_get_vcode_btn, r[1]);
        }
        // The normal handler is kept so it can be put back after the failure case, because the
        // successful request below depends on it.
        Route send = server.routes.get("/api/Login/sendcode");
        server.route("/api/Login/sendcode", (s, p, ex) -> CrmServer.reply(408, "gateway down"));
        tap(R.id.tv_get_vcode_btn, "短信发送失败,请稍后重试");
        server.route("/api/Login/sendcode", send);

        open(SALES);
        TextView button = view(R.id.tv_get_vcode_btn);
        button.performClick();
        // The loading dialog is open while the request runs; once the countdown shows 120 seconds,
        // the button must be disabled and the dialog closed.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("countdown", () -> button.getText().toString().equals("120秒后重新获取"));
        assertFalse(button.isEnabled() || loading.isShowing());
    }

    @Test
    public void logIn() {
        open(SALES);
        // With no code entered, the format error shows before any request is sent.
        tap(R.id.tv_next_step_btn, screen.getString(R.string.vcode_format_error));
        code(SALES);
        view(R.id.et_vcode).setText("0000");
        tap(R.id.tv_next_step_btn, "验证码错误");
        view(R.id.et_vcode).setText(server.smsCode(SALES));
        tap(R.id.tv_next_step_btn, "登录成功");
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // A successful login stores the user in the local database and sets the current project
        // from the answer.
        assertEquals("u-lina", DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getUuid());
        assertEquals("p1", AppApplication.project_uuid);
        assertTrue(requested.contains("https://m.server.example/api/Login/msglogin"));

        // One account is unknown to the server; the next has no project, which brings up a dialog
        // and leaves the user database empty.
        code("13800000007");
        tap(R.id.tv_next_step_btn, "账号不存在,请先注册公司");
        code("13800000006");
        view(R.id.tv_next_step_btn).performClick();
        waitFor("no project", () -> ShadowDialog.getLatestDialog() instanceof CommomDialog);
        assertEquals("请先登录后台新建项目", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(DBMangeUser.get().getUserdatabaseDao().loadAll().isEmpty());
    }
}
