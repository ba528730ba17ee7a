/*
 * Stand-in for the live room's chat server (a socket.io server, reached through
 * ApiConfig.testMallChatBaseUrl); it is not that server. A netty-socketio server on 127.0.0.1 that
 * greets each viewer and relays "chatevent" messages to everybody in the room.
 */
package com.norlazo.online.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * On connect a viewer gets "connect_msg" with a JSON text holding the guest name the room gives
 * it ({"userName":"游客1"}). Every "chatevent" a viewer sends ({"userName", "content"}) goes to
 * every viewer with "numUsers", the number of viewers connected, added. The relayed messages are
 * kept in order so the room's history can be read back.
 */
public class LiveChatServer {

    private final SocketIOServer server;
    private final int port;
    private final AtomicInteger guestCount = new AtomicInteger();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    /**
     * A server on 127.0.0.1:port; port 0 picks a free port (see getPort()).
     */
    public LiveChatServer(int port) throws IOException {
        this.port = port == 0 ? freePort() : port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(this.port);
        server = new SocketIOServer(config);
        server.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                greet(client, "游客" + guestCount.incrementAndGet(), 0);
            }
        });
        server.addEventListener("chatevent", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ackRequest) {
                relay(data);
            }
        });
    }

    /**
     * Sends the greeting once the viewer has moved to the websocket, or after 3 s: netty-socketio
     * 2.0.13 puts a separator the 1.0.2 client cannot read between two packets of one polling
     * answer, so the greeting must not share a poll with the connect packet.
     */
    private void greet(final SocketIOClient client, final String name, final int tries) {
        if (client.getTransport() == Transport.WEBSOCKET || tries >= 30) {
            client.sendEvent("connect_msg", "{\"userName\":\"" + name + "\"}");
            return;
        }
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                greet(client, name, tries + 1);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    private void relay(Map<?, ?> data) {
        Map<String, Object> message = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            message.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        message.put("numUsers", server.getAllClients().size());
        messages.add(message);
        server.getBroadcastOperations().sendEvent("chatevent", message);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
        timer.shutdownNow();
    }

    public int getPort() {
        return port;
    }

    /**
     * The address the app's chat setting takes, e.g. http://127.0.0.1:9092.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * The messages relayed so far, oldest first.
     */
    public List<Map<String, Object>> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * Runs the room on the port given as the first argument (default 9092) until the process ends.
     */
    public static void main(String[] args) throws IOException {
        LiveChatServer chat = new LiveChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 9092);
        chat.start();
        System.out.println("live chat stand-in on " + chat.getUrl());
    }
}
