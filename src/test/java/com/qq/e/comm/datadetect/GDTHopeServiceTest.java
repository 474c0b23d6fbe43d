/*
 * Tests GDTHopeService's request and answer flow. Each callback must hear every answer. Requests
 * made before the delegate exists must wait and then be replayed when GDTHopeServiceInitTask runs.
 * A removed callback must hear nothing. Answers are checked only after idle() has run the main
 * looper's queued tasks.
 */
package com.qq.e.comm.datadetect;

import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GDTHopeServiceTest {
    /**
     * With these params, a status answer reads {"level":"3"}.
     */
    private static final Map<String, String> PARAMS = Map.of("level", "3");

    // writes down each answer it hears
    private static class Heard implements HSI.CallBack {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onUserStatusResponse(String s) {
            answers.add("status " + s);
        }

        @Override
        public void onUserIdentificationResponse(String s) {
            answers.add("identification " + s);
        }

        @Override
        public void onError(int id, int code, String message) {
            answers.add("error " + code);
        }
    }

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a service of its own for each rule, as getInstance makes the one of the app
    private static GDTHopeService newService() throws Exception {
        // The constructor is private, so reflection makes a service that has no delegate and
        // shares no callbacks with the app's singleton.
        Constructor<GDTHopeService> constructor = GDTHopeService.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void answersReachEveryCallback() throws Exception {
        // This test uses the app's own service, so the activity is launched first.
        Robolectric.buildActivity(AppActivity.class).setup();
        Heard first = new Heard();
        Heard second = new Heard();
        GDTHopeService service = GDTHopeService.getInstance().addCallback(first).addCallback(second);
        // Blocks until an empty task on INIT_EXECUTOR has run, so the requests are made only after
        // the work queued ahead of it.
        GDTADManager.INIT_EXECUTOR.submit(() -> { }).get();
        service.judgeUserStatus(PARAMS);
        service.judgeUserIdentification("u1", "openid", PARAMS);
        idle();
        assertEquals(first.answers, second.answers);
        assertEquals(2, first.answers.size());
        assertEquals("status {\"level\":\"3\"}", first.answers.get(0));
        // An identification answer is JSON holding userIdentifier, identifierType and the params
        // as a nested object.
        JSONObject identification = new JSONObject(first.answers.get(1).substring("identification ".length()));
        assertEquals("u1", identification.getString("userIdentifier"));
        assertEquals("openid", identification.getString("identifierType"));
        assertEquals("3", identification.getJSONObject("params").getString("level"));
    }

    @Test
    public void requestsBeforeTheDelegateAreReplayed() throws Exception {
        GDTHopeService service = newService();
        Heard heard = new Heard();
        service.addCallback(heard);
        service.judgeUserStatus(Map.of("level", "1"));
        service.judgeUserStatus(PARAMS);
        service.judgeUserIdentification("", "openid", PARAMS);
        idle();
        // With no delegate yet, the requests are held and nothing answers.
        assertEquals(List.of(), heard.answers);
        new GDTHopeServiceInitTask(service).run();
        idle();
        // The replay answers only the latest status request (level 3; the level-1 one gives no
        // answer), and the empty identifier turns into an error.
        assertEquals(List.of("status {\"level\":\"3\"}", "error " + HopeDelegate.ERROR_EMPTY_IDENTIFIER), heard.answers);
    }

    @Test
    public void removedCallbackHearsNothingAndErrorsReachTheRest() throws Exception {
        GDTHopeService service = newService();
        new GDTHopeServiceInitTask(service).run();
        Heard first = new Heard();
        Heard second = new Heard();
        Heard removed = new Heard();
        // A null callback is accepted without throwing, and the chained calls all return the same
        // service.
        service.addCallback(first).addCallback(null).addCallback(removed).addCallback(second).removeCallback(removed);
        service.judgeUserIdentification("", "openid", PARAMS);
        idle();
        assertEquals(List.of("error " + HopeDelegate.ERROR_EMPTY_IDENTIFIER), first.answers);
        assertEquals(first.answers, second.answers);
        assertEquals(List.of(), removed.answers);
    }
}
