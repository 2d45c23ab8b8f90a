/*
 * Runs one BackendServer JVM for the whole test run and talks to it over its stdin and stdout.
 * launch starts the process, and a daemon thread copies each output line into a synchronized list.
 * launch then waits for the ready line and publishes the HTTP and socket addresses as system
 * properties. The process and the list live as an Object[] under a system property, and lines()
 * creates them on first use. command writes one line to stdin, and awaitLine scans the lines added
 * after it for the answer. The getters parse lines by prefix.
 */
package com.valderen.teacher.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The backend stand-in (stubs/backend) as a child process on free loopback ports, one for the
 * whole test run: the Robolectric sandbox would instrument its Netty classes. Its handle lives in
 * the system properties, so every sandbox shares it; the app is pointed at it through the
 * teacher.host.url and teacher.socket.url properties before it first reads Constant.
 */
public final class Backend {

    /**
     * Holds {process, output lines}. Only JDK types are stored, so code in any classloader can
     * cast them back.
     */
    private static final String KEY = "teacher.test.backend";

    private Backend() {
    }

    @SuppressWarnings("unchecked")
    private static synchronized List<String> lines() {
        // The first caller launches the process, and later callers, from any Robolectric sandbox,
        // get the same list (state[1]).
        Object[] state = (Object[]) System.getProperties().get(KEY);
        if (state == null) {
            state = launch();
            System.getProperties().put(KEY, state);
        }
        return (List<String>) state[1];
    }

    private static Object[] launch() {
        // Under surefire the test class path is in surefire.test.class.path; otherwise
        // java.class.path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // Starts the server with the same Java installation as the tests.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> lines = Collections.synchronizedList(new ArrayList<>());
        try {
            // Port 0 lets the system choose free ports. The server prints the ones it got on the
            // BACKEND HTTP and BACKEND SOCKET lines.
            Process process = new ProcessBuilder(java, "-cp", classPath, "stubs.backend.BackendServer",
                    "--port", "0", "--socket-port", "0", "--exit-on-eof")
                    .redirectErrorStream(true)
                    .start();
            // Destroys the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Drains the merged stdout and stderr for the process's whole life. The list is the
            // only record of its answers and goes into every failure message.
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (Exception ignored) {
                    // the process ended
                }
            }, "backend-stdout");
            // A daemon thread, so it does not keep the test JVM alive.
            reader.setDaemon(true);
            reader.start();
            Object[] state = {process, lines};
            // Blocks, for up to 30 seconds, until the server reports it is ready.
            awaitLine(lines, 0, "BACKEND READY"::equals);
            System.setProperty("teacher.host.url", value(lines, "BACKEND HTTP ", 0));
            System.setProperty("teacher.socket.url", value(lines, "BACKEND SOCKET ", 0));
            return state;
        } catch (Exception e) {
            // Includes everything the process printed, so a start failure shows its output.
            throw new IllegalStateException("backend stand-in did not start: " + lines, e);
        }
    }

    /** Starts the stand-in if it is not running and gives it back its seed state. */
    public static void reset() {
        command("reset", "RESET"::equals);
    }

    /** Revokes a token, as the server does when a login ends elsewhere. */
    public static void revoke(String token) {
        // Matches "REVOKED " plus this exact token, so an answer for another token does not end
        // the wait.
        command("revoke " + token, line -> line.equals("REVOKED " + token));
    }

    /** The SMS code the stand-in sent to the phone for the type ("3" login, "2" reset/change). */
    public static String smsCode(String phone, String type) {
        // The trailing space keeps phone "12" from matching a line for phone "123".
        String prefix = "SMS " + phone + " " + type + " ";
        List<String> lines = lines();
        awaitLine(lines, 0, line -> line.startsWith(prefix));
        String code = null;
        // Iterating a synchronizedList needs its lock held by hand while the reader thread
        // appends.
        synchronized (lines) {
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    // Keeps overwriting, so the last matching line, the latest code for that phone
                    // and type, wins.
                    code = line.substring(prefix.length()).trim();
                }
            }
        }
        return code;
    }

    public static String teacherPhone() {
        // Reads the line "BACKEND TEACHER <phone> <password>"; token 0 is the phone and token 1
        // the password.
        return value(lines(), "BACKEND TEACHER ", 0);
    }

    public static String teacherPassword() {
        return value(lines(), "BACKEND TEACHER ", 1);
    }

    public static String socketUrl() {
        return value(lines(), "BACKEND SOCKET ", 0);
    }

    private static void command(String command, Predicate<String> answer) {
        List<String> lines = lines();
        // Records the list size before writing, so only lines that arrive after the command can
        // count as its answer.
        int from = lines.size();
        // state[0] is the process, which lines() above has just made sure exists.
        Process process = (Process) ((Object[]) System.getProperties().get(KEY))[0];
        try {
            OutputStream in = process.getOutputStream();
            // One command per newline-terminated line; flush sends it at once.
            in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            in.flush();
        } catch (Exception e) {
            // The write fails once the process has exited.
            throw new IllegalStateException("backend stand-in is gone: " + lines, e);
        }
        awaitLine(lines, from, answer);
    }

    private static String value(List<String> lines, String prefix, int index) {
        synchronized (lines) {
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    // Takes the first matching line and splits the rest on single spaces. For
                    // "BACKEND TEACHER a b", index 1 gives "b". An index past the last token
                    // throws ArrayIndexOutOfBoundsException.
                    return line.substring(prefix.length()).trim().split(" ")[index];
                }
            }
        }
        // Does not wait: the line must already be in the list.
        throw new IllegalStateException("no line " + prefix + " in " + lines);
    }

    private static void awaitLine(List<String> lines, int from, Predicate<String> match) {
        // A 30-second wall-clock deadline, after which the exception below reports every line
        // received.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            synchronized (lines) {
                // Rescans from `from` on every pass, including lines appended since the last pass.
                for (int i = from; i < lines.size(); i++) {
                    if (match.test(lines.get(i))) {
                        return;
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends the wait early and falls through to the exception.
                break;
            }
        }
        throw new IllegalStateException("backend stand-in did not answer: " + lines);
    }
}
