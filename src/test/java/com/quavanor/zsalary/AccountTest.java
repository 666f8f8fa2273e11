/*
 * Account screens driven end to end through the inherited driver. Each test first creates users on
 * the backend, then launches an activity and types into fields and clicks them by id name. It then
 * waits so that HTTP answers arrive and started activities are launched. Finally it checks the top
 * screen, the toast, the field errors shown in driver.texts(), the app's current user and the
 * server's own answers. Each test uses its own phone numbers.
 */
package com.quavanor.zsalary;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.ui.user.FindPasswordActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;
import com.quavanor.zsalary.ui.user.RegistActivity;
import com.quavanor.zsalary.util.CryptUtil;
import com.quavanor.zsalary.util.IoUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void logInOpensMainScreen() throws Exception {
        // The driver registers with password 123456, so the password typed below matches it.
        String userid = driver.register("13800000001", "");
        driver.launch(LoginActivity.class, new Intent());
        driver.type("et_user_name", "13800000001");
        driver.type("et_user_pasd", "123456");
        driver.click("cv_login");
        // Sleeps in real 50 ms steps while idling the looper, so the login reply arrives and the
        // started MainActivity is pushed on the stack.
        driver.run(1500);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(userid, App.getUserInfo().userid);
    }

    @Test
    public void logInChecksFieldsAndPassword() throws Exception {
        driver.register("13800000002", "");
        driver.launch(LoginActivity.class, new Intent());
        // Submitting empty fields puts an error on the phone field, which texts() reports as
        // "[error: …]".
        driver.click("cv_login");
        assertTrue(driver.texts().contains("[error: 请输入手机号]"));
        // Seven digits fail the format check; only the phone error is asserted here.
        driver.type("et_user_name", "1380000");
        driver.type("et_user_pasd", "123");
        driver.click("cv_login");
        assertTrue(driver.texts(), driver.texts().contains("[error: 手机号格式不正确]"));
        driver.type("et_user_name", "13800000002");
        // The right number with a password other than the registered 123456, so the server refuses
        // the login.
        driver.type("et_user_pasd", "654321");
        driver.click("cv_login");
        driver.run(1500);
        assertEquals("账号或密码错误", driver.toast());
        assertTrue(driver.top() instanceof LoginActivity);
        // A failed login must leave no current user.
        assertNull(App.getUserInfo());
    }

    @Test
    public void registerWithSmsCodeOpensMainScreen() throws Exception {
        // The inviter's user id is later typed into the referral field.
        String inviter = driver.register("13800000003", "");
        driver.launch(RegistActivity.class, new Intent());
        driver.type("et_phone_editor", "13800000004");
        driver.click("tv_send_sms");
        // After the reply, the send button shows a countdown of the form "N秒后重发".
        driver.run(1500);
        assertEquals("验证码已发送", driver.toast());
        assertTrue(driver.text("tv_send_sms"), driver.text("tv_send_sms").matches("\\d+秒后重发"));
        // The code is read from the backend, since no real SMS exists in the test.
        driver.type("et_check_code", driver.server.smsCode("13800000004", "register"));
        driver.type("et_pwd", "123456");
        driver.type("et_recommend_user", inviter);
        driver.click("tv_register");
        driver.run(1500);
        assertTrue(driver.top() instanceof MainActivity);
        String userid = App.getUserInfo().userid;
        assertEquals("13800000004", App.getUserInfo().mobile);
        assertTrue(Preference.getString(15).contains(userid));
        // the token SplashActivity reads back at the next start
        String token = (String) IoUtils.loadObject(SessionManager.TOKEN_FILE);
        assertTrue(CryptUtil.decrypt("YOUR_DECRYPT_KEY", token).contains(userid));
        // Registering with a referral credits the inviter; the check matches the literal JSON text
        // "invite_money":0.5.
        assertTrue(driver.call("get_user_info", "uid=" + inviter).contains("\"invite_money\":0.5"));
    }

    @Test
    public void registerChecksFieldsAndRefusesAWrongCode() throws Exception {
        driver.launch(RegistActivity.class, new Intent());
        // One empty submit reports the phone, code and password errors together.
        driver.click("tv_register");
        assertTrue(driver.texts(), driver.texts().contains("[error: 请输入手机号]"));
        assertTrue(driver.texts().contains("[error: 请输入验证码]") && driver.texts().contains("[error: 请输入密码]"));
        driver.type("et_phone_editor", "1380000");
        // While the phone is invalid the send button is disabled, and tap() would ignore a click
        // on it.
        assertFalse(driver.view("tv_send_sms").isEnabled());
        driver.type("et_check_code", "12");
        driver.type("et_pwd", "123");
        driver.click("tv_register");
        assertTrue(driver.texts(), driver.texts().contains("[error: 手机号格式不正确]"));
        assertTrue(driver.texts().contains("[error: 验证码不能少于4位]") && driver.texts().contains("[error: 密码不能少于6位]"));
        driver.type("et_phone_editor", "13800000005");
        assertTrue(driver.view("tv_send_sms").isEnabled());
        driver.click("tv_send_sms");
        // 0000 is typed instead of the issued code, and the test expects registration to fail.
        driver.type("et_check_code", "0000");
        driver.type("et_pwd", "123456");
        driver.click("tv_register");
        driver.run(1500);
        assertEquals("注册失败，请重试", driver.toast());
        assertTrue(driver.top() instanceof RegistActivity);
        assertNull(App.getUserInfo());
        // Confirms on the server that no account was created: logging in with these details fails.
        assertTrue(driver.call("user_login", "mobile=13800000005&password=123456").contains("\"success\":false"));
    }

    @Test
    public void smsButtonWaitsOutItsTimerAndKnownPhonesGetTheLoginDialog() throws Exception {
        driver.register("13800000006", "");
        driver.launch(RegistActivity.class, new Intent());
        driver.type("et_phone_editor", "13800000016");
        driver.click("tv_send_sms");
        assertFalse(driver.view("tv_send_sms").isEnabled());
        // Advances looper time by 90 s without waiting in real time, which is enough for the
        // countdown to end and the label to reset.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(90, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("获取验证码", driver.text("tv_send_sms"));
        assertTrue(driver.view("tv_send_sms").isEnabled());
        // For an already registered phone, the app shows a dialog instead of sending a code;
        // texts() includes dialog text after " || ".
        driver.type("et_phone_editor", "13800000006");
        driver.click("tv_send_sms");
        driver.run(1500);
        assertTrue(driver.texts(), driver.texts().contains("该手机号已注册"));
        // No countdown starts for a known phone.
        assertEquals("获取验证码", driver.text("tv_send_sms"));
        // The dialog's positive button leads to the login screen.
        driver.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(driver.top() instanceof LoginActivity);
    }

    @Test
    public void resetPasswordLogsInWithTheNewOne() throws Exception {
        driver.register("13800000007", "");
        driver.launch(FindPasswordActivity.class, new Intent());
        driver.type("et_phone_editor", "13800000007");
        driver.click("tv_send_sms");
        driver.run(1500);
        // Password reset codes are issued under the type "changepass", not "register".
        driver.type("et_check_code", driver.server.smsCode("13800000007", "changepass"));
        driver.type("et_pasd_editor", "654321");
        driver.click("tv_find_pasd");
        driver.run(1500);
        assertEquals("密码已重置", driver.toast());
        // A successful reset also logs the user in and opens the main screen.
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals("13800000007", App.getUserInfo().mobile);
        // On the server the new password works and the old 123456 no longer does.
        assertTrue(driver.call("user_login", "mobile=13800000007&password=654321").contains("\"success\":true"));
        assertTrue(driver.call("user_login", "mobile=13800000007&password=123456").contains("\"success\":false"));
    }

    @Test
    public void resetPasswordRefusesUnknownPhoneEmptyFieldsAndWrongCode() throws Exception {
        driver.register("13800000008", "");
        driver.launch(FindPasswordActivity.class, new Intent());
        driver.click("tv_find_pasd");
        assertTrue(driver.texts(), driver.texts().contains("[error: 请输入手机号]") && driver.texts().contains("[error: 请输入验证码]"));
        driver.type("et_phone_editor", "13800000018");
        driver.click("tv_send_sms");
        driver.run(1500);
        // A phone with no account cannot get a reset code.
        assertEquals("获取验证码失败", driver.toast());
        driver.type("et_phone_editor", "13800000008");
        driver.click("tv_send_sms");
        driver.type("et_check_code", "0000");
        driver.type("et_pasd_editor", "654321");
        driver.click("tv_find_pasd");
        driver.run(1500);
        // A wrong code keeps the user on the reset screen with no user logged in.
        assertEquals("重置密码失败", driver.toast());
        assertTrue(driver.top() instanceof FindPasswordActivity);
        assertNull(App.getUserInfo());
    }
}
