// Start of the program on this machine, where Robolectric stands in for the Android device: starts
// the backend stand-in (stubs/server), boots the app from its manifest, prints what the screen shows,
// writes a PNG of it and then takes commands from standard input (see README).
package host;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the backend on port 8480 with the first argument's data file or a default, then runs
 * Session through JUnit and exits 1 if it failed. Session boots a Device and reads commands from
 * standard input, reprinting the screen and screenshot after each known one, until quit or end of
 * input; a command's runtime error only prints its message.
 */
public class HostLauncher {

    static final String SCREENSHOT = "target/screen.png";

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(8480, Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json"));
        System.out.println("backend stand-in on http://localhost:" + server.port());
        Result result = new JUnitCore().run(Request.aClass(Session.class));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device session; Robolectric runs it in its Android sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            Device device = new Device().boot();
            show(device);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while (prompt() && (line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "click": device.click(line.trim().substring(6).trim()); break;
                        case "type":
                            if (line.trim().startsWith("type \"")) {
                                String rest = line.trim().substring(6);
                                int close = rest.indexOf('"');
                                device.type(rest.substring(0, close), rest.substring(close + 1).trim());
                            } else {
                                device.type(words[1], words.length > 2 ? words[2] : "");
                            }
                            break;
                        case "back": device.back(); break;
                        case "wait":
                            if (words.length > 1) device.pass(Duration.ofSeconds(Long.parseLong(words[1]))); else device.settle();
                            break;
                        case "quit": return;
                        default: System.out.println("commands: click <text or id>, type <field id or \"hint\"> <text>, back, wait [seconds], quit"); continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("(" + e.getMessage() + ")");
                    if (Boolean.getBoolean("host.trace")) e.printStackTrace(System.out);
                }
                show(device);
            }
        }

        private static boolean prompt() {
            System.out.print("> ");
            System.out.flush();
            return true;
        }

        private static void show(Device device) throws Exception {
            System.out.println("---- " + (device.activity() == null ? "no activity" : device.activity().getClass().getSimpleName()) + " ----");
            System.out.print(device.screen());
            device.screenshot(SCREENSHOT);
            System.out.println("---- (picture: " + SCREENSHOT + ")");
        }
    }
}
