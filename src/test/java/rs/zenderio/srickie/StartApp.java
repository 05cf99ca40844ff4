/*
 * Drives the app from a text loop: each pass acts on the top activity for one input line, lets
 * time run, syncs a stack of activity controllers with what was started or finished, and prints
 * the top screen plus any new toast. The stack in screens is shared by run, act, follow and top.
 * top assumes the stack is not empty, so the loop stops as soon as follow empties it. Play screens
 * get their surface brought up when opened and torn down before they are destroyed.
 */
package rs.zenderio.srickie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start (not one of the tests): the app from its launcher activity, MainMenuActivity,
 * under Robolectric, which stands for the device. It prints the screen on top and takes a person's
 * actions from standard input, one a line: the words on a button press it; "back" and "menu" press
 * those keys; "tap X Y" touches the play screen; "type WORDS" fills the text box; "wait MS" lets
 * time pass; "quit" or the end of input leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class)
public class StartApp {
    /**
     * Used as a stack: push and peek both work at the head, so the head is the visible activity.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        screens.push(Robolectric.buildActivity(MainMenuActivity.class).setup());
        // Toasts already printed; a shown count above this means a toast appeared since the last
        // print.
        int toasts = 0;
        // Starting with an empty line makes the first pass act on nothing and just print the
        // launcher screen.
        String line = "";
        while (line != null && !line.equals("quit")) {
            act(line.trim());
            Host.settle(300);
            follow();
            // After the last activity finishes and is popped, peek would return null and top would
            // throw, so the loop leaves here.
            if (screens.isEmpty()) {
                break;
            }
            StringBuilder screen = new StringBuilder("\n===== " + top().getClass().getSimpleName() + " =====\n")
                    .append(Host.screen(top()));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                screen.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            System.out.print(screen.append("> "));
            // readLine returns null at the end of input, which ends the loop just as "quit" does.
            line = in.readLine();
        }
        System.out.println("\nThe app has closed.");
    }

    private Activity top() {
        return screens.peek().get();
    }

    private void act(String line) {
        if (line.isEmpty()) {
            return;
        }
        // The limit of 2 keeps the rest whole, so "type hello world" gives words[1] = "hello
        // world".
        String[] words = line.split("\\s+", 2);
        if (line.equals("back")) {
            Host.key(top(), KeyEvent.KEYCODE_BACK);
        } else if (line.equals("menu")) {
            Host.key(top(), KeyEvent.KEYCODE_MENU);
        } else if (words[0].equals("wait") && words.length == 2) {
            long millis;
            try {
                millis = Long.parseLong(words[1]);
            } catch (NumberFormatException e) {
                System.out.println("'" + words[1] + "' is not a number of milliseconds.");
                return;
            }
            Host.settle(millis);
        } else if (words[0].equals("type") && words.length == 2) {
            EditText box = Host.find(Host.topWindow(top()), EditText.class, null);
            if (box == null) {
                System.out.println("No text box shows here.");
            } else {
                box.setText(words[1]);
            }
        } else if (words[0].equals("tap") && words.length == 2) {
            View map = top().findViewById(R.id.GamePlayView);
            // For "tap 120 45.5", xy is ["120", "45.5"]; with one number, y parses "" and throws,
            // which reports the input.
            String[] xy = words[1].split("\\s+");
            if (map == null) {
                System.out.println("No play screen is on top to tap.");
                return;
            }
            float x, y;
            try {
                x = Float.parseFloat(xy[0]);
                y = Float.parseFloat(xy.length > 1 ? xy[1] : "");
            } catch (NumberFormatException e) {
                System.out.println("'" + words[1] + "' is not two numbers, X and Y.");
                return;
            }
            Host.tap(map, x, y);
        } else if (!Host.press(top(), line)) {
            System.out.println("Nothing here is called '" + line + "'.");
        }
    }

    /** Opens the activities that were started and closes those that finished, as the system would. */
    private void follow() {
        // One started intent is taken per call; the intent must name its component or getComponent
        // is null.
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next != null) {
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // The surface comes up right after setup and gets time to run before the screen is
            // printed.
            if (top() instanceof GamePlayActivity) {
                Host.surfaceUp((GamePlayActivity) top());
                Host.settle(300);
            }
        }
        // Loops so several finished screens in a row close in one pass; the first unfinished one
        // stops it.
        while (!screens.isEmpty() && top().isFinishing()) {
            if (top() instanceof GamePlayActivity) {
                // The surface is torn down before destroy, matching surfaceUp on open.
                GamePlayView view = (GamePlayView) top().findViewById(R.id.GamePlayView);
                view.surfaceDestroyed(view.getHolder());
            }
            // Walks the controller through pause, stop and destroy in lifecycle order.
            screens.pop().pause().stop().destroy();
        }
    }
}
