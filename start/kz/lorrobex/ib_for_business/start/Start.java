package kz.lorrobex.ib_for_business.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import bankstub.BankServer;
import kz.lorrobex.ib_for_business.BankSession;

/**
 * The README's start command: the host's part only. It starts the stand-in bank server, points the app at it,
 * puts the seeded user's certificate file in the device's storage where the file chooser opens, then under
 * Robolectric launches the activity that the manifest's MAIN/LAUNCHER filter names, prints the texts shown on
 * the screen and saves a PNG screenshot of it to target/start-screen.png.
 */
public class Start {

    /** The seeded user whose certificate file is put on the device. */
    private static final String USER = "director";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 only when the launch test passed, so a calling script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes drawing to a Canvas produce real pixels, which the screenshot
     * needs.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launcher {
        @Test
        public void launch() throws Exception {
            BankServer server = BankSession.server();
            File certificate = BankSession.certificateOnDevice(server, USER);
            System.out.println("Stand-in bank server: " + server.url());
            // Prints both passwords, so the sign-in flow can be followed by hand on the launched
            // screen.
            System.out.println("Certificate file: " + certificate + " (file password "
                    + BankSession.certificatePassword(server, USER) + ", login password " + BankSession.password(server, USER) + ")");

            Context context = RuntimeEnvironment.getApplication();
            // Resolves the activity through the package manager from the manifest's launcher
            // filter, rather than naming a class in code.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            // The unchecked cast holds because the launch intent names an activity class.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs work still posted to the main looper, so the screen is printed and drawn after
            // it settles.
            ShadowLooper.idleMainLooper();

            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + launcher.getName());
            printTexts(root);
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            // The bitmap takes the decor view's laid-out size after setup.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        private static void printTexts(View view) {
            // An invisible or gone view is skipped together with its whole subtree, matching what
            // the screen shows.
            if (view.getVisibility() != View.VISIBLE) return;
            // Buttons and edit fields are TextView subclasses, so their texts print too; the
            // simple class name tells them apart.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Recurses depth-first, taking children in index order.
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
