// Stand-in for the teacher app's backend (stubs/backend): the HTTP API and the Socket.IO chat the
// app calls, on loopback, with its state loaded from stubs/backend/seed.json.
package stubs.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Command line: {@code --port N} (HTTP, 0 = free), {@code --socket-port N} (0 = free),
 * {@code --seed PATH} (default stubs/backend/seed.json), {@code --exit-on-eof}.
 * Prints {@code BACKEND HTTP <url>}, {@code BACKEND SOCKET <url>}, {@code BACKEND TEACHER <phone> <password>},
 * {@code BACKEND READY}, then {@code SMS <phone> <type> <code>} for every code it sends. Reads
 * {@code revoke <token>} (answers {@code REVOKED <token>}) and {@code reset} (answers {@code RESET}) from stdin.
 */
public final class BackendServer {

    private final PrintStream out;
    private final State state;
    private final HttpApi http;
    private final ChatSocket socket;
    private int httpPort;
    private int socketPort;

    public BackendServer(Path seed, PrintStream out) throws IOException {
        this.out = out;
        this.state = new State(seed, this::print);
        this.http = new HttpApi(state);
        this.socket = new ChatSocket(state);
    }

    /** Starts both servers on 127.0.0.1; a port of 0 takes a free one. */
    public void start(int wantedHttpPort, int wantedSocketPort) throws IOException {
        httpPort = http.start(wantedHttpPort);
        state.setBaseUrl(httpUrl());
        try {
            socketPort = socket.start(wantedSocketPort);
        } catch (RuntimeException e) {
            http.stop();
            throw e;
        }
    }

    public void stop() {
        socket.stop();
        http.stop();
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + httpPort;
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    public String teacherPhone() {
        return state.teacherPhone();
    }

    public String teacherPassword() {
        return state.teacherPassword();
    }

    /** Revokes a token; false if it was not live. */
    public boolean revoke(String token) {
        return state.revoke(token);
    }

    /** Reloads the seed: all data, tokens and SMS codes. */
    public void reset() {
        state.reset();
    }

    void print(String line) {
        synchronized (out) {
            out.println(line);
            out.flush();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        int socketPort = 0;
        String seed = "stubs/backend/seed.json";
        boolean exitOnEof = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--socket-port" -> socketPort = Integer.parseInt(args[++i]);
                case "--seed" -> seed = args[++i];
                case "--exit-on-eof" -> exitOnEof = true;
                default -> {
                    System.err.println("usage: BackendServer [--port N] [--socket-port N] [--seed PATH] [--exit-on-eof]");
                    System.exit(2);
                }
            }
        }
        BackendServer backend = new BackendServer(Path.of(seed), System.out);
        backend.start(port, socketPort);
        // On exit or SIGTERM the HTTP side removes its uploads; netty's graceful stop would only add seconds.
        Runtime.getRuntime().addShutdownHook(new Thread(backend.http::stop));
        backend.print("BACKEND HTTP " + backend.httpUrl());
        backend.print("BACKEND SOCKET " + backend.socketUrl());
        backend.print("BACKEND TEACHER " + backend.teacherPhone() + " " + backend.teacherPassword());
        backend.print("BACKEND READY");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words.length == 2 && words[0].equals("revoke")) {
                    backend.revoke(words[1]);
                    backend.print("REVOKED " + words[1]);
                } else if (words.length == 1 && words[0].equals("reset")) {
                    backend.reset();
                    backend.print("RESET");
                } else if (!words[0].isEmpty()) {
                    System.err.println("unknown command: " + line);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (exitOnEof) {
            System.exit(0);
        }
        Thread.currentThread().join();
    }
}
