package com.jalsadex.umsremote.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, outside the test suite (not named like a test):
 * {@code mvn -q test-compile exec:java < commands}. It boots Robolectric with the app's manifest, starts the
 * launcher activity and then reads one command a line from standard input (README: "Start the app"). End of
 * input ends it. The app's own storage is kept between starts in target/phone-data (see HostApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HostApp.class, shadows = ShadowDropDown.class)
public class LaunchApp {

    /** Where Robolectric's native graphics exist (Linux x86_64) the screen is drawn to a PNG too. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Drawn extends LaunchApp {
    }

    public static void main(String[] args) {
        System.setProperty(HostApp.DATA, System.getProperty(HostApp.DATA, "target/phone-data"));
        boolean canDraw = System.getProperty("os.arch", "").matches("amd64|x86_64") && System.getProperty("os.name", "").startsWith("Linux");
        Result r = new JUnitCore().run(canDraw ? Drawn.class : LaunchApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int shots = 0;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 3);
            String rest = line.substring(w[0].length()).trim();
            System.out.println("> " + line);
            try {
                switch (w[0]) {
                    case "tap": phone.tap(rest); break;
                    case "longtap": phone.longTap(rest); break;
                    case "set": phone.set(w[1], w[2]); break;
                    case "allow": phone.answerPermissions(true); break;
                    case "deny": phone.answerPermissions(false); break;
                    case "choose": phone.choose(Arrays.stream(rest.split("\\s+")).map(File::new).toArray(File[]::new)); break;
                    case "scan": phone.scan(rest); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": phone.back(); break;
                    case "wifi": phone.wifi(line.substring(line.indexOf(' ') + 1).trim()); break;
                    case "wait": phone.settle((long) (Double.parseDouble(w[1]) * 1000)); break;
                    case "show": phone.show(System.out, new File("target", "screen-" + (++shots) + ".png")); break;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            HostApp.keepData();
        }
    }
}
