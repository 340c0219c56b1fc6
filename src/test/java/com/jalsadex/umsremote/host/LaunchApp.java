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
                    case "tap":
                    case "longtap":
                    case "swipe": touch(phone, w[0], rest); break;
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
            if (phone.processEnded()) {
                System.out.println("[phone] the app's process ends");
                return;
            }
        }
    }

    /**
     * tap/longtap NAME [FX FY], swipe NAME [FX FY] DX DY: a place in the view as fractions of its width and height
     * (its centre if none), a move in dp; NAME may hold spaces (a shown text), the numbers after it are these.
     */
    private static void touch(Phone phone, String command, String rest) {
        String[] t = rest.split("\\s+");
        boolean swipe = command.equals("swipe");
        int trailing = 0;
        while (trailing < t.length - 1 && trailing < (swipe ? 4 : 2) && t[t.length - 1 - trailing].matches("-?\\d+(\\.\\d+)?")) trailing++;
        if (swipe && trailing < 2) throw new IllegalArgumentException("swipe NAME [FX FY] DX DY");
        // a lone number after the name belongs to it (a text such as "Room 2")
        int numbers = trailing - trailing % 2;
        String name = String.join(" ", Arrays.copyOf(t, t.length - numbers));
        float[] n = new float[4];
        for (int i = 0; i < numbers; i++) n[i] = Float.parseFloat(t[t.length - numbers + i]);
        boolean placed = numbers == (swipe ? 4 : 2);
        float fx = placed ? n[0] : 0.5f;
        float fy = placed ? n[1] : 0.5f;
        if (swipe) phone.swipe(name, fx, fy, n[numbers - 2], n[numbers - 1]);
        else if (command.equals("tap")) phone.tap(name, fx, fy);
        else phone.longTap(name, fx, fy);
    }
}
