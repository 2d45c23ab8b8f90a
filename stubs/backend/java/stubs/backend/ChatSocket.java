// Stand-in for the teacher app's backend (stubs/backend): the Socket.IO chat, on netty-socketio
// 1.7.x (Engine.IO v3, the protocol of the app's socket.io-client 1.0.x).
package stubs.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.corundumstudio.socketio.transport.NamespaceClient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A client is bound to a user by {@code login} with a token; the binding holds only while the
 * token is live (a revoked token or a reset unbinds it). Messages go as {@code new_msg} to every
 * client bound to the receiver; errors go back to the sender as {@code new_msg} too.
 */
final class ChatSocket {

    /** Every event is read as up to six loose arguments (strings, numbers or maps). */
    private static final Class<?>[] ARGS = {Object.class, Object.class, Object.class, Object.class, Object.class, Object.class};
    private static final String TOKEN = "token";

    private final State state;
    private SocketIOServer server;
    private ScheduledExecutorService noops;

    ChatSocket(State state) {
        this.state = state;
    }

    /** Binds to 127.0.0.1 (0 = a free port) and answers the port. */
    int start(int wantedPort) {
        Exception last = null;
        for (int attempt = 0; attempt < 5; attempt++) {
            int port = wantedPort != 0 ? wantedPort : freePort();
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(port);
            config.getSocketConfig().setReuseAddress(true);
            SocketIOServer candidate = new SocketIOServer(config);
            listen(candidate);
            try {
                candidate.start();
                server = candidate;
                releasePolls(candidate);
                return port;
            } catch (Exception e) {
                candidate.stop();
                last = e;
                if (wantedPort != 0) {
                    break;
                }
            }
        }
        throw new IllegalStateException("cannot bind the socket port", last);
    }

    void stop() {
        if (noops != null) {
            noops.shutdownNow();
            noops = null;
        }
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * netty-socketio answers a client's upgrade probe with one NOOP on the polling transport; a poll
     * the client has started after it stays open, the client cannot finish its upgrade, and the
     * upgrade timeout drops it. Like engine.io, release the polls every 100 ms while a client polls.
     */
    private void releasePolls(SocketIOServer s) {
        noops = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "socket-noops");
            t.setDaemon(true);
            return t;
        });
        noops.scheduleWithFixedDelay(() -> {
            for (SocketIOClient client : s.getAllClients()) {
                try {
                    if (client.getTransport() == Transport.POLLING && client instanceof NamespaceClient) {
                        ((NamespaceClient) client).getBaseClient().send(new Packet(PacketType.NOOP), Transport.POLLING);
                    }
                } catch (RuntimeException e) {
                    // the client is going; the next round skips it
                }
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }

    private void listen(SocketIOServer s) {
        s.addMultiTypeEventListener("login", (client, args, ack) -> {
            String token = arg(args, 0);
            String userId = state.userForToken(token);
            if (userId == null) {
                client.del(TOKEN);
                client.sendEvent("new_msg", error(ApiError.LOGIN_EXPIRED, ApiError.LOGIN_EXPIRED_MSG));
            } else {
                client.set(TOKEN, token);
            }
            System.err.println("SOCKET login " + client.getSessionId() + " -> " + userId);
        }, ARGS);
        s.addMultiTypeEventListener("userGroup", (client, args, ack) -> client.set("userType", arg(args, 0)), ARGS);
        s.addMultiTypeEventListener("updateChatRecordReadState", (client, args, ack) -> {
            String userId = user(client);
            String other = arg(args, 0);
            if (userId != null && other != null) {
                state.markRead(userId, other);
            }
        }, ARGS);
        s.addMultiTypeEventListener("consultation", (client, args, ack) -> {
            String sender = user(client);
            if (sender == null) {
                client.sendEvent("new_msg", error(ApiError.LOGIN_EXPIRED, ApiError.LOGIN_EXPIRED_MSG));
                return;
            }
            String receiver = arg(args, 0);
            Map<String, Object> message;
            try {
                message = state.send(sender, receiver, args.size() > 2 ? args.get(2) : null, arg(args, 1));
            } catch (ApiError e) {
                client.sendEvent("new_msg", error(e.status, e.getMessage()));
                return;
            }
            int delivered = 0;
            for (SocketIOClient other : s.getAllClients()) {
                if (receiver.equals(user(other))) {
                    other.sendEvent("new_msg", message);
                    delivered++;
                }
            }
            System.err.println("SOCKET consultation " + sender + " -> " + receiver + " (" + delivered + " clients)");
        }, ARGS);
    }

    /** The user the client is bound to, or null (never logged in, or its token is gone). */
    private String user(SocketIOClient client) {
        return client.has(TOKEN) ? state.userForToken(client.get(TOKEN)) : null;
    }

    private static String arg(MultiTypeArgs args, int index) {
        Object value = index < args.size() ? args.get(index) : null;
        return value == null ? null : String.valueOf(value);
    }

    private static Map<String, Object> error(int status, String msg) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
