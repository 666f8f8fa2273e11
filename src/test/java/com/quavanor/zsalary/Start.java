package com.quavanor.zsalary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start command (README): the backend replacement on loopback, the app's launcher activity,
 * then the commands read from the file -Dstart.script names, else from standard input, one a line:
 * type ID TEXT | click ID [N] | click TEXT | tap ID TIMES | item LIST_ID POSITION | drag LIST_ID FROM TO | end LIST_ID | page PAGER_ID INDEX |
 * js HANDLER DATA | ok | cancel | back | restart | wait SECONDS | show | # note | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        driver.verbose = true;
        driver.services = true;
        System.out.println("[backend] " + driver.server.url());
        start(driver);
        String script = System.getProperty("start.script", "");
        // An empty or unset start.script means the commands come from standard input.
        BufferedReader in = new BufferedReader(script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
        // the app keeps running while the next command is awaited, as on a device
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // End of input or a read error still queues quit, so the loop below ends and the backend
        // is stopped.
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (IOException ignored) {
            }
            lines.add("quit");
        });
        // A daemon, so a reader still blocked on standard input does not keep the JVM alive after
        // quit.
        reader.setDaemon(true);
        reader.start();
        for (String line; !(line = next(driver, lines)).trim().equals("quit"); ) {
            // At most three parts, so the TEXT of type and js keeps its spaces; drag gets FROM and
            // TO together in w[2].
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "type": driver.type(w[1], w.length > 2 ? w[2] : ""); break;
                    // A number after the first word makes it click ID N; otherwise everything
                    // after "click " (6 characters) is the text, with count 0: "click OK now"
                    // clicks "OK now".
                    case "click": driver.click(w.length > 2 && w[2].matches("\\d+") ? w[1] : line.trim().substring(6),
                            w.length > 2 && w[2].matches("\\d+") ? Integer.parseInt(w[2]) : 0); break;
                    // Clicks straight on the view TIMES times with no run between them, then lets
                    // the app run 300 ms.
                    case "tap": for (int i = Integer.parseInt(w[2]); i > 0; i--) driver.view(w[1]).performClick(); driver.run(300); break;
                    case "end": driver.end(w[1]); break;
                    case "drag": driver.drag(w[1], Integer.parseInt(w[2].split(" ")[0]), Integer.parseInt(w[2].split(" ")[1])); break;
                    case "js": driver.js(w[1], w.length > 2 ? w[2] : ""); break;
                    case "item": driver.item(w[1], Integer.parseInt(w[2])); break;
                    case "ok": driver.dialogButton(DialogInterface.BUTTON_POSITIVE); break;
                    case "cancel": driver.dialogButton(DialogInterface.BUTTON_NEGATIVE); break;
                    case "page": driver.page(w[1], Integer.parseInt(w[2])); break;
                    case "back": driver.back(); break;
                    case "restart": driver.closeAll(); start(driver); break;
                    // Seconds may be fractional: wait 1.5 runs the app for 1500 ms.
                    case "wait": driver.run((long) (Double.parseDouble(w[1]) * 1000)); break;
                    case "show": driver.show(); break;
                    case "#": System.out.println(line); break;
                    // Blank lines are skipped without a message.
                    default: if (!w[0].isEmpty()) System.out.println("? " + line);
                }
            } catch (RuntimeException e) {
                // A bad command, such as a missing or non-numeric argument, is reported and the
                // session goes on.
                System.out.println("[error] " + line + ": " + e);
            }
        }
        driver.stop();
    }

    /** Whether the app was just started: with no command for 6 s, the screen it moved on to is shown. */
    private static boolean justStarted;

    /**
     * Waits for the next command, running the app 100 ms at a time meanwhile.
     */
    private static String next(AppDriver driver, BlockingQueue<String> lines) {
        String line;
        for (int ms = 100; (line = lines.poll()) == null; ms += 100) {
            driver.run(100);
            // ms counts the time waited so far; the equality shows the screen once, at 6 s, and
            // only in the first wait after a start.
            if (justStarted && ms == 6000) {
                driver.show();
            }
        }
        justStarted = false;
        return line;
    }

    @SuppressWarnings("unchecked")
    private static void start(AppDriver driver) throws ClassNotFoundException {
        // The activity that the launcher intent names, started with that intent.
        Intent launcher = driver.app.getPackageManager().getLaunchIntentForPackage(driver.app.getPackageName());
        driver.launch((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        driver.show();
        justStarted = true;
    }
}
