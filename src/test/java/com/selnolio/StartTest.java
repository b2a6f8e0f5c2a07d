package com.selnolio;

import static org.junit.Assert.assertTrue;

import com.selnolio.client.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: LogoActivity leads to MainActivity, whose home tab shows what the backend served. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void logoLeadsToHomeWithBackendData() {
        MainActivity main = AppLauncher.launch();
        String texts = Host.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.matches("(?s).*XQ\\d{8}2001.*")); // XQ, the day it was made, its id
    }
}
