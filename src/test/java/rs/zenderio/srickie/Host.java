package rs.zenderio.srickie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import rs.zenderio.srickie.gui.Background;
import rs.zenderio.srickie.gui.Map;
import rs.zenderio.srickie.gui.StopWatch;

/**
 * The device's part under Robolectric, for the tests and the README's start: the surface's
 * callbacks for the play screen, time for the game thread and the main looper, and a person's
 * keys, taps and button presses on the window on top.
 */
final class Host {
    private Host() {
    }

    /** Each test starts as a new process would, with none of the app's singletons made yet. */
    static void freshSingletons() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] { SettingsManager.class, HighScoreManager.class,
                SoundManager.class, VibrationManager.class, Map.class, Background.class, StopWatch.class }) {
            Field instance = type.getDeclaredField(type.getPackage() == Map.class.getPackage() ? "m_instance" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The surface comes up, as on a device when the play screen is shown. */
    static GamePlayView surfaceUp(GamePlayActivity activity) {
        GamePlayView view = (GamePlayView) activity.findViewById(R.id.GamePlayView);
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888,
                ShadowGameSurface.WIDTH, ShadowGameSurface.HEIGHT);
        return view;
    }

    /** Lets the game thread run for about this long, running what it posts to the main looper. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, for some ten seconds at most, until a dialog of this class is on top of the activity. */
    static <T extends Dialog> T await(Activity activity, Class<T> type) {
        for (int i = 0; i < 1000; i++) {
            Dialog top = topDialog(activity);
            if (type.isInstance(top)) {
                return type.cast(top);
            }
            settle(10);
        }
        throw new AssertionError("no " + type.getSimpleName() + " came up; on top: " + topDialog(activity));
    }

    /** The activity's dialog on top; a device drops those of an activity that has gone. */
    static Dialog topDialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner != activity && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == activity) {
                return shown.get(i);
            }
        }
        return null;
    }

    static View topWindow(Activity activity) {
        Dialog dialog = topDialog(activity);
        return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    static void key(Activity activity, int keyCode) {
        View window = topWindow(activity);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle(0);
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Presses the button on top that shows these words; false when there is none. */
    static boolean press(Activity activity, String words) {
        View button = find(topWindow(activity), Button.class, words);
        if (button == null) {
            return false;
        }
        button.performClick();
        settle(0);
        return true;
    }

    static <T extends View> T find(View view, Class<T> type, String words) {
        if (type.isInstance(view) && view.isShown()
                && (words == null || ((TextView) view).getText().toString().equalsIgnoreCase(words))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a person sees on top of the activity. */
    static String screen(Activity activity) {
        StringBuilder screen = new StringBuilder();
        describe(topWindow(activity), screen);
        return screen.toString();
    }

    /** What a person sees in a window, a line for each text, [button], <text box> and image. */
    private static void describe(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof GamePlayView) {
            Canvas frame = ((ShadowGameSurface.FrameHolder) ((GamePlayView) view).getHolder()).lastFrame;
            if (frame == null) {
                screen.append("(no frame drawn yet)\n");
                return;
            }
            ShadowCanvas drawn = shadowOf(frame);
            screen.append(drawn.getDescription()).append('\n');
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
                screen.append(String.format("Text \"%s\" at (%.0f,%.0f)%n", text.text, text.x, text.y));
            }
            for (int i = 0; i < drawn.getArcPaintHistoryCount(); i++) {
                ShadowCanvas.ArcPaintHistoryEvent arc = drawn.getDrawnArc(i);
                screen.append(String.format("Clock of %.0f degrees at %s%n", arc.sweepAngle, arc.oval.toShortString()));
            }
        } else if (view instanceof EditText) {
            screen.append('<').append(((EditText) view).getText()).append(">\n");
        } else if (view instanceof Button) {
            screen.append('[').append(((Button) view).getText()).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            int id = shadowOf(image).getCreatedFromResId();
            screen.append("(image ").append(id > 0 ? view.getResources().getResourceEntryName(id) : "")
                    .append(")\n");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), screen);
            }
        }
    }
}
