package com.galneria.jinlin.terminal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galneria.jinlin.terminal.utils.SharedPreferenceUtils;
import com.google.gson.Gson;

import host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the tests share: the backend stand-in's store, a signed-in resident, the latest toast and
 * the activity an activity started.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static Map<String, Object> backend() {
        return AppHost.startBackend();
    }

    /** The API paths the backend stand-in was asked for over plain HTTP. */
    @SuppressWarnings("unchecked")
    public static List<String> cleartext() {
        return new ArrayList<>((Set<String>) backend().get("cleartext"));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> user(String mobile) {
        for (Map<String, Object> user : (List<Map<String, Object>>) backend().get("users")) {
            if (mobile.equals(user.get("Mobile"))) {
                return user;
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** A resident of the store with no flat, password 123456, made for one test alone. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> newUser() {
        Map<String, Object> user = new LinkedHashMap<>();
        String mobile = "139" + String.format("%08d", Math.abs(UUID.randomUUID().hashCode()) % 100000000);
        user.put("Id", UUID.randomUUID().toString());
        user.put("Name", "孙八");
        user.put("Mobile", mobile);
        user.put("Password", "123456");
        user.put("IdCardNo", "330102199001010099");
        user.put("State", 1L);
        user.put("AccessToken", UUID.randomUUID().toString());
        Map<String, Object> store = backend();
        synchronized (store) {
            ((List<Map<String, Object>>) store.get("users")).add(user);
        }
        return user;
    }

    /** Stores the user as the app does after a sign-in, past first use. */
    public static void signIn(Map<String, Object> user) {
        Map<String, Object> reply = new LinkedHashMap<>(user);
        reply.remove("Password");
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        preferences.setUserData(new Gson().toJson(reply));
        preferences.setUserToken((String) user.get("AccessToken"));
        preferences.setFirstUse(false);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast with this text. */
    public static void awaitToast(String text) {
        AppHost.await(() -> text.equals(toast()));
    }

    /** Main, signed in as the seeded user with this mobile, showing the fragment of a tab. */
    public static <T extends Fragment> T tab(String mobile, int tabId, Class<T> type) {
        signIn(user(mobile));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main.findViewById(tabId));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits until activity starts another, and checks which. */
    public static Intent awaitStarted(Activity activity, Class<? extends Activity> expected) {
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }
}
