// Host stand-in: starts the app here as Android would, with Robolectric as the device. It starts the
// server stand-ins (stub.server), then the Application and the launcher activity (MainActivity),
// prints what the screen shows (each view on screen, with its id and text, and the dialogs over it), and takes
// commands from standard input: "click <id, text or class> [n]", "type <id> <text>", "pick <file>...",
// "refresh <id> [n]", "more <id> [n]", "scroll <id> [n]", "drag <id> <dx> <dy>", "fail [<path>...]", "back", "show", "quit" (end
// of input quits too). Like the system it pauses, stops, restarts and resumes the screens it covers and
// uncovers, hands results back, brings an open singleTask screen back, runs the services started, and
// answers permission requests as a user who taps Allow.
package stub.host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.culture.MainActivity;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStart {

    public static void main(String[] args) {
        stub.server.StubServers.ensureStarted().printAddresses();
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An open screen: its controller, the intent that started it and the request code it answers. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId, toastsShown;
    private ShadowActivity.PermissionsRequest answered;
    private Bitmap frame;

    @Test
    public void run() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screens.push(new Screen(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
        settle(20);
        show(screens.peek().activity());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 2);
            Activity activity = screens.peek().activity();
            View view = words.length == 2 && words[0].matches("click|refresh|more|scroll") ? nth(activity, words[1]) : null;
            if (words[0].equals("click") && words.length == 2) {
                if (view != null) tap(view);
            } else if (words[0].equals("type") && words.length == 2 && words[1].contains(" ")) {
                String[] idText = words[1].split(" ", 2);
                List<View> found = find(activity, idText[0]);
                // setText replaces the text at once; unlike typing on a device, no key events or
                // input method commands are sent.
                if (!found.isEmpty() && found.get(0) instanceof TextView) ((TextView) found.get(0)).setText(idText[1]);
                else System.out.println("no visible text field " + idText[0]);
            } else if (words[0].matches("refresh|more") && view instanceof SmartRefreshLayout) {
                if (words[0].equals("refresh")) ((SmartRefreshLayout) view).autoRefresh();
                else ((SmartRefreshLayout) view).autoLoadMore();
            } else if (words[0].equals("scroll") && view != null) {
                if (view instanceof AbsListView) ((AbsListView) view).scrollListBy(view.getHeight());
                else view.scrollBy(0, view.getHeight());
            } else if (words[0].equals("drag") && words.length == 2 && words[1].matches("\\S+ -?\\d+ -?\\d+")) {
                String[] idMove = words[1].split(" ");
                List<View> found = find(activity, idMove[0]);
                float density = activity.getResources().getDisplayMetrics().density;
                if (found.isEmpty()) System.out.println("no visible view " + idMove[0]);
                else drag(found.get(0), Integer.parseInt(idMove[1]) * density, Integer.parseInt(idMove[2]) * density);
            } else if (words[0].equals("pick") && words.length == 2) {
                List<String> files = new ArrayList<>();
                for (String name : words[1].split("\\s+")) files.add(new File(name).getAbsolutePath());
                if (activity instanceof ImageSelectorActivity) ((ImageSelectorActivity) activity).pick(files);
                else if (activity instanceof PictureSelectorActivity) ((PictureSelectorActivity) activity).pick(files);
                else System.out.println("no picker open");
            } else if (words[0].equals("fail")) {
                System.setProperty("stub.fail", words.length == 2 ? words[1] : "");
            } else if (words[0].equals("back")) {
                List<Dialog> dialogs = dialogs(activity);
                // Calls onBackPressed directly, so a dialog's OnKeyListener and the activity's key
                // callbacks never see the back key, as they would on a device.
                if (!dialogs.isEmpty()) dialogs.get(0).onBackPressed();
                else activity.onBackPressed();
            }
            // a line already waiting comes as fast as a finger: one round, and the screen after the last
            boolean waiting = in.ready();
            settle(waiting ? 1 : 20);
            if (screens.isEmpty()) break;
            if (!waiting) show(screens.peek().activity());
        }
    }

    /** Lets the main thread and the HTTP answers run, and does what the system would: opens the
     * screens that were started, runs the services, and closes the screens that finished. */
    private void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (screens.isEmpty()) return;
            draw(screens.peek().activity());
            runServices();
            allowPermissions(screens.peek().activity());
            ShadowActivity.IntentForResult next = shadowOf(screens.peek().activity()).getNextStartedActivityForResult();
            // One started screen is opened per round, and further starts wait for later rounds;
            // Android starts each one at once.
            if (next != null && next.intent.getComponent() != null) open(next.intent, next.requestCode);
            closeFinished();
        }
    }

    /** Starts a screen over the current one; a singleTask screen that is open comes back instead. */
    private void open(Intent intent, int requestCode) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        Screen below = screens.peek();
        // Only singleTask is honoured here. Other launch modes and intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP always get a new screen, whereas on Android a singleTop screen
        // already on top gets onNewIntent instead.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (Screen open : screens)
                if (open.activity().getClass().getName().equals(intent.getComponent().getClassName())) {
                    below.controller.pause();
                    if (open == below) {
                        open.controller.newIntent(intent).resume();
                        return;
                    }
                    while (screens.peek() != open) {
                        Screen above = screens.pop();
                        if (above != below) above.controller.destroy();
                    }
                    open.controller.newIntent(intent).restart().resume();
                    below.controller.stop().destroy();
                    return;
                }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        below.controller.pause();
        Screen started = new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode);
        below.controller.stop();
        screens.push(started);
    }

    /** Destroys the screens that finished; the one that comes back on top gets the result it asked
     * for, and is restarted and resumed. */
    private void closeFinished() {
        Screen top = screens.peek();
        for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            if (screen != top && screen.activity().isFinishing()) {
                it.remove();
                screen.controller.destroy();
            }
        }
        while (!screens.isEmpty() && screens.peek().activity().isFinishing()) {
            Screen done = screens.pop();
            done.controller.pause();
            Screen back = screens.peek();
            if (back != null) {
                back.controller.restart();
                if (done.requestCode >= 0)
                    shadowOf(back.activity()).receiveResult(done.intent, shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
                back.controller.resume();
            }
            done.controller.stop().destroy();
        }
    }

    /** Creates a started service and hands it each start; a stopped service is destroyed. */
    private void runServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Only started services are created here; Android also creates a service on bindService
        // with BIND_AUTO_CREATE.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            if (intent.getComponent() == null) continue;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; )
            if (intent.getComponent() != null && services.containsKey(intent.getComponent().getClassName()))
                services.remove(intent.getComponent().getClassName()).destroy();
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
            }
        }
    }

    /** Answers the screen's newest permission request as a user who taps Allow. */
    private void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) return;
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("allowed " + String.join(", ", request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The dialogs showing over the screen, the newest first. */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity))
                showing.add(0, dialog);
        return showing;
    }

    /** Draws a frame, as the screen would: scrolls and page changes move on while drawn. */
    private void draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight())
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(frame));
    }

    private void show(Activity activity) {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            View view = toasts.get(toastsShown).getView();
            TextView message = view == null ? null : (TextView) view.findViewById(android.R.id.message);
            Object text = message != null ? message.getText() : ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text");
            System.out.println("toast \"" + text + "\"");
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : dialogs(activity)) {
            System.out.println("== Dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        String id = name(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!id.isEmpty() || !text.isEmpty() || view.isClickable())
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    /** A tap lands on the view, or on the nearest one around it that takes taps; on a list's row it
     * is the list's item click. */
    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        // performClick runs only the click listener; unlike a finger on Android, no touch events
        // reach an OnTouchListener and no pressed state is shown.
        view.performClick();
    }

    /** Presses on the view's middle, moves by dx, dy pixels in steps and lifts, through its window. */
    private static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++)
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The n-th view that "click" names ("<id, text or class> [n]", n from 1). */
    private View nth(Activity activity, String words) {
        String[] target = words.split("\\s+");
        boolean indexed = target.length >= 2 && target[target.length - 1].matches("\\d+");
        int nth = indexed ? Integer.parseInt(target[target.length - 1]) : 1;
        List<View> found = find(activity, indexed ? words.substring(0, words.lastIndexOf(' ')).trim() : words);
        if (nth >= 1 && found.size() >= nth) return found.get(nth - 1);
        System.out.println("no visible view " + words);
        return null;
    }

    /** The visible views so named in the dialogs over the screen, then on the screen. */
    private static List<View> find(Activity activity, String target) {
        List<View> found = new ArrayList<>();
        for (Dialog dialog : dialogs(activity)) find(dialog.getWindow().getDecorView(), target, found);
        find(activity.getWindow().getDecorView(), target, found);
        return found;
    }

    /** Collects the visible views with this id, with this text when they have no id of the app's own, or
     * with this class name when they take taps and have neither. */
    private static void find(View view, String target, List<View> found) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        String id = name(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        boolean ownId = !id.isEmpty() && !id.startsWith("android:");
        if (target.equals(id) || !ownId && target.equals(text)
                || id.isEmpty() && text.isEmpty() && view.isClickable() && target.equals(view.getClass().getSimpleName()))
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), target, found);
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            String name = view.getResources().getResourceEntryName(view.getId());
            return "android".equals(view.getResources().getResourcePackageName(view.getId())) ? "android:" + name : name;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
