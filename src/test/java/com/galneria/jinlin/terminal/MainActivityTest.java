/*
 * Drives MainActivity under Robolectric, with seeded residents signed in through the stored
 * preferences. One test walks the four bottom tabs and a grid shortcut, checking which fragment is
 * visible and which label is highlighted. The others open the visitor code from two entry points,
 * decode the drawn QR image back to text and check screen brightness around the dialog, or expect
 * a refusal toast for a resident whose house is not verified. Native graphics mode gives the
 * bitmaps real pixels to decode.
 */
package com.galneria.jinlin.terminal;

import static com.galneria.jinlin.terminal.AppTestSupport.signIn;
import static com.galneria.jinlin.terminal.AppTestSupport.toast;
import static com.galneria.jinlin.terminal.AppTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galneria.jinlin.terminal.home.HomeFragment;
import com.galneria.jinlin.terminal.housekeeper.ButlerFragment;
import com.galneria.jinlin.terminal.neighbor.NeighborFragment;
import com.galneria.jinlin.terminal.user.UserFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Jobs 10 and 11: the tabs, and the visitor QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Preferences are written before the activity is built, so it starts already signed in as that
     * resident.
     */
    private MainActivity main(String mobile) {
        signIn(user(mobile));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Fails if two fragments are visible at once; gives null when none is.
                assertTrue("one fragment at a time", shown == null);
                shown = fragment;
            }
        }
        return shown;
    }

    private static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwapFragmentsAndHighlightTheirLabel() {
        MainActivity main = main("13800000001");
        int green = main.getResources().getColor(R.color.green_home);
        assertTrue(shown(main) instanceof HomeFragment);
        int[][] tabs = {{R.id.fl_butler, R.id.tv_butler}, {R.id.fl_neighbor, R.id.tv_neighbor}, {R.id.fl_user, R.id.tv_user}, {R.id.fl_home, R.id.tv_home}};
        Class<?>[] fragments = {ButlerFragment.class, NeighborFragment.class, UserFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            AppHost.click(main.findViewById(tabs[i][0]));
            assertEquals(fragments[i], shown(main).getClass());
            assertEquals(green, color(main, tabs[i][1]));
            // The tab shown before must lose its highlight: (i + 3) % 4 is the tab before i, so at
            // i = 0 it is home, the starting tab.
            assertEquals(main.getResources().getColor(R.color.home_bottom_press_color), color(main, tabs[(i + 3) % 4][1]));
        }
        AppHost.click(main.findViewById(R.id.fl_butler));
        GridView grid = shown(main).getView().findViewById(R.id.butler_gridview);
        // The grid item at position 6 is a shortcut that switches to the neighbour tab,
        // highlighting its label as a direct tap would.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 0);
        // Gives the switch time to take effect before the checks.
        AppHost.idle(50);
        assertTrue(shown(main) instanceof NeighborFragment);
        assertEquals(green, color(main, R.id.tv_neighbor));
    }

    private Dialog awaitQrCode() {
        // Counts as ready only when the newest dialog is showing and holds the QR image view, so a
        // dialog without it does not end the wait.
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_qrcode) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String decode(ImageView image) throws Exception {
        // Reads the drawn pixels back and decodes them with ZXing, which proves the image is a
        // scannable code and not just any bitmap.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void doorShowsTheVisitorCodeAtFullBrightness() throws Exception {
        MainActivity main = main("13800000001");
        // System brightness 102 of 255 is 0.4 on the window scale, the value expected once the
        // dialog closes.
        Settings.System.putInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        AppHost.click(main.findViewById(R.id.fl_door));
        Dialog qr = awaitQrCode();
        String url = decode(qr.findViewById(R.id.img_qrcode));
        assertTrue(url, url.startsWith("https://m.community.example/visitor/pass?roomId=c1-b1-u1-101&date=" + LocalDate.now()));
        assertEquals("翠湖花园", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("尊敬的张三先生/女士", ((TextView) qr.findViewById(R.id.tv_owner_name)).getText().toString());
        assertEquals("有效时间：" + LocalDate.now(), ((TextView) qr.findViewById(R.id.tv_time)).getText().toString());
        // While the code is showing, the window is at full brightness.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
        AppHost.click(qr.findViewById(R.id.img_close));
        assertTrue(!qr.isShowing());
        assertEquals(0.4f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        AppHost.click(main.findViewById(R.id.fl_butler));
        // The butler tab's door entry must open a new dialog, and closing it with back must
        // restore the brightness just as the close icon does.
        AppHost.click(shown(main).getView().findViewById(R.id.l_menjin));
        Dialog again = awaitQrCode();
        assertTrue(again != qr);
        again.onBackPressed();
        // Runs the queued dismissal work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!again.isShowing());
        assertEquals(0.4f, main.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void refusedVisitorCodeToastsTheReason() {
        // This seeded resident's house is unverified, so no code is generated and a toast gives
        // the reason.
        MainActivity main = main("13800000002");
        AppHost.click(main.findViewById(R.id.fl_door));
        AppHost.await(() -> toast() != null && toast().contains("房屋未通过认证，无法生成通行码"));
    }
}
