// Host stand-in: starts the app here as Android would, with Robolectric as the device. It starts the
// server stand-ins (stub.server), then the Application and the launcher activity (MainActivity),
// prints what the screen shows (each view on screen, with its id and text), and takes commands from standard
// input: "click <id>", "type <id> <text>", "back", "show", "quit" (end of input quits too).
package stub.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.culture.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        stub.server.StubServers.ensureStarted();
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle(screens);
        show(screens.peek());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 2);
            Activity activity = screens.peek();
            if (words[0].equals("click") && words.length == 2) {
                View view = find(activity.getWindow().getDecorView(), words[1]);
                if (view == null) System.out.println("no visible view " + words[1]);
                else view.performClick();
            } else if (words[0].equals("type") && words.length == 2 && words[1].contains(" ")) {
                String[] idText = words[1].split(" ", 2);
                View view = find(activity.getWindow().getDecorView(), idText[0]);
                if (view instanceof TextView) ((TextView) view).setText(idText[1]);
                else System.out.println("no visible text field " + idText[0]);
            } else if (words[0].equals("back")) {
                activity.onBackPressed();
            }
            settle(screens);
            if (screens.isEmpty()) break;
            show(screens.peek());
        }
    }

    /** Lets the main thread and the HTTP answers run, opens the screens that were started and
     * drops the ones that finished, as the system would. */
    private static void settle(Deque<Activity> screens) throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (!screens.isEmpty()) draw(screens.peek());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !screens.isEmpty()) next = shadowOf(screens.peek()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup().get());
            }
            while (!screens.isEmpty() && screens.peek().isFinishing())
                screens.pop();
        }
    }

    /** Draws a frame, as the screen would: scrolls and page changes move on while drawn. */
    private static void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0)
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        String id = name(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!id.isEmpty() || !text.isEmpty())
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    private static View find(View view, String id) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return null;
        if (id.equals(name(view))) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
