/*
 * Robolectric tests that check the generated R class, selected resources and MainActivity's
 * theming against the application's resources. One test walks every nested class of R and checks
 * that each field's id resolves back to the matching resource name. Others inspect the splash
 * theme, the launcher icon, a bundled font and a drawable. The last launches MainActivity and
 * checks that its declared theme is the splash theme while its runtime theme has a plain window
 * background.
 */
package com.obsanix.ai;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * The styled-attribute array holds one attribute, so index 0 is windowBackground.
     */
    private static Drawable windowBackground(Resources.Theme theme) {
        return theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground}).getDrawable(0);
    }

    @Test
    public void everyFieldOfRResolvesToItsOwnResource() throws Exception {
        // Names come back as package:type/entry, and R turns dots in entries such as
        // Theme.App.SplashScreen into underscores, so dots are replaced before comparing.
        for (Class<?> type : R.class.getClasses())
            for (var field : type.getFields())
                assertEquals("com_obsanix_ai:" + type.getSimpleName() + "/" + field.getName(),
                        res.getResourceName(field.getInt(null)).replace('.', '_'));
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void splashShowsItsPictureAndIconIsAdaptive() {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        assertEquals(2, ((LayerDrawable) windowBackground(theme)).getNumberOfLayers());
        assertTrue(res.getDrawable(R.mipmap.ic_launcher, null) instanceof AdaptiveIconDrawable);
    }

    @Test
    public void bundledFontAndIconLoad() throws Exception {
        // Bytes 00 01 00 00 are the TrueType font signature.
        assertArrayEquals(new byte[] {0, 1, 0, 0}, res.openRawResource(
                R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign).readNBytes(4));
        assertEquals(85, BitmapFactory.decodeResource(res,
                R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backiconmask).getHeight());
    }

    @Test
    public void mainActivityOpensWithSplashThenAppTheme() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(res.getString(R.string.app_name), activity.getTitle());
        assertEquals(R.style.Theme_App_SplashScreen, activity.getPackageManager()
                .resolveActivity(activity.getIntent(), 0).activityInfo.theme);
        assertEquals(res.getColor(R.color.colorPrimary, null), activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.colorPrimary}).getColor(0, 0));
        // Once onCreate applies AppTheme, the window background is no longer the splash theme's
        // layered picture.
        assertFalse(windowBackground(activity.getTheme()) instanceof LayerDrawable);
    }
}
