package com.quavanor.zsalary;

import android.content.Intent;

import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.ui.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void logInOpensMainScreen() throws Exception {
        String userid = driver.logIn("13800000001").userid;
        Preference.setString(15, null);
        App.clearUserInfo();
        driver.launch(LoginActivity.class, new Intent());
        driver.type("et_user_name", "13800000001");
        driver.type("et_user_pasd", "123456");
        driver.click("cv_login");
        driver.run(1500);
        assertTrue(driver.top() instanceof MainActivity);
        assertEquals(userid, App.getUserInfo().userid);
    }

    @Test
    public void logInChecksFieldsAndPassword() throws Exception {
        driver.logIn("13800000002");
        Preference.setString(15, null);
        App.clearUserInfo();
        driver.launch(LoginActivity.class, new Intent());
        driver.click("cv_login");
        assertTrue(driver.texts().contains("[error: 请输入手机号]"));
        driver.type("et_user_name", "1380000");
        driver.type("et_user_pasd", "123");
        driver.click("cv_login");
        assertTrue(driver.texts(), driver.texts().contains("[error: 手机号格式不正确]"));
        driver.type("et_user_name", "13800000002");
        driver.type("et_user_pasd", "654321");
        driver.click("cv_login");
        driver.run(1500);
        assertEquals("账号或密码错误", driver.toast());
        assertTrue(driver.top() instanceof LoginActivity);
        assertNull(App.getUserInfo());
    }
}
