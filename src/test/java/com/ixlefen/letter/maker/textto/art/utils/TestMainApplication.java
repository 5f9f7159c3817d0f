/*
 * A test application that points Robolectric's external storage at one fixed target/external
 * folder before MainApplication.onCreate runs, so the paths fixed at start-up stay valid across
 * tests.
 */
package com.ixlefen.letter.maker.textto.art.utils;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The app under test (robolectric.properties names it): one external storage for the whole run,
 * as on a device, since the app fixes its folders (Share.PATH, images.Share.IMAGE_PATH) and the
 * FileProvider its roots when they first load, while Robolectric gives each test a new one.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external").getAbsoluteFile().toPath());
        super.onCreate();
    }
}
