/*
 * main passes the activity name through a system property, because JUnitCore builds Host itself
 * and takes no arguments; it then runs Host and exits with 0 on success or 1 on failure. Host
 * keeps a stack of intents. Each popped intent is built and set up, the main looper is drained,
 * and the screen is shown. The activities that screen started are then pushed so the latest pops
 * first. The walk ends when the stack empties or when a screen neither finishes nor starts
 * anything.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host: launches the activity named by the first argument
 * (default: the laser app's launcher), follows the activities it starts as Android would (the top
 * one first, the one beneath once it finishes), prints each screen's visible views and writes a
 * picture of it to target/start-N-Name.png.
 */
public class Start {

	public static void main(String[] args) {
		System.setProperty("start.activity", args.length > 0 ? args[0] : "app.laser.menu.MainMenuActivity");
		Result result = JUnitCore.runClasses(Host.class);
		// Failures print as full stack traces before the exit code reports the result.
		for (org.junit.runner.notification.Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Host {

		@Test
		public void start() throws Exception {
			Application app = RuntimeEnvironment.getApplication();
			Deque<Intent> stack = new ArrayDeque<Intent>();
			// Class.forName throws ClassNotFoundException if the property names no class on the
			// test classpath.
			stack.push(new Intent(app, Class.forName(System.getProperty("start.activity"))));
			for (int n = 1; !stack.isEmpty(); n++) {
				Intent intent = stack.pop();
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// setup drives the activity through create, start, post-create, resume and
				// visible, so its views are attached before they are drawn.
				Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
				// Runs the work the lifecycle posted to the main looper before the screen is
				// checked.
				shadowOf(Looper.getMainLooper()).idle();
				// A screen that closes itself after a while (the splash) is given up to 8 s.
				for (int i = 0; i < 80 && !activity.isFinishing(); i++) {
					// Each pause lets other threads post work, which the following idle then runs.
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idle();
				}
				show(activity, n);
				List<Intent> started = new ArrayList<Intent>();
				// getNextStartedActivity removes each intent it returns, so the queue empties and
				// no screen is followed twice.
				for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next);
				for (int i = started.size() - 1; i >= 0; i--) stack.push(started.get(i)); // the latest on top
				// A screen that is still open and started nothing ends the walk, even if intents
				// remain on the stack.
				if (!activity.isFinishing() && started.isEmpty()) break;
			}
		}

		private void show(Activity activity, int n) throws Exception {
			View root = activity.getWindow().getDecorView();
			String name = activity.getClass().getName();
			System.out.println("== screen " + n + ": " + name + (activity.isFinishing() ? " (finished itself)" : ""));
			print(root, "  ");
			// A view laid out with zero width or height gets no picture, since createBitmap
			// rejects zero sizes.
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				String file = "target/start-" + n + "-" + activity.getClass().getSimpleName() + ".png";
				// The target directory must already exist under the working directory, or
				// FileOutputStream throws.
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				System.out.println("  picture: " + file);
			}
		}

		private void print(View view, String indent) {
			// A view that is not visible is skipped together with its whole subtree.
			if (view.getVisibility() != View.VISIBLE) return;
			int[] at = new int[2];
			view.getLocationOnScreen(at);
			String id = "";
			// Ids with a nonzero top byte are resource ids and print by entry name, such as
			// #content. Other positive ids print as their number.
			if (view.getId() > 0) {
				id = " #" + ((view.getId() >>> 24) != 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getId());
			}
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			// Each line gives the class, an optional id and quoted text, then width x height and
			// the position on screen.
			System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]);
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
