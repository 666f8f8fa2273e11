package com.quavanor.zsalary;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame of every test class: a new AppDriver (backend and app) before each test, stopped after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppDriver driver;

    @Before
    public void startDriver() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopDriver() {
        // JUnit runs @After even when the test fails, so the backend is always stopped before the
        // next test builds a new one.
        driver.stop();
    }
}
