package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Stand-in for the IR blaster's setup port (not a device): the TCP port that the app's
 * utils/SocketUtil reaches on the blaster's own Wi-Fi while a blaster is paired (port 3000 there).
 * Each message is one JSON object and gets one JSON reply holding the blaster's DeviceType and Mac.
 * After `wifiInfo_req` the blaster would join the home Wi-Fi and register with the cloud, so from
 * then on its Mac counts as registered and CloudStandIn's device/BindDevice accepts it.
 */
final class BlasterStandIn {

    /** This blaster's MAC address, random per run (a locally administered unicast address). */
    final String mac;
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    BlasterStandIn() {
        byte[] b = new byte[6];
        new SecureRandom().nextBytes(b);
        b[0] = (byte) (b[0] & 0xFC | 0x02);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        mac = sb.toString();
    }

    /** Listens on the loopback address; port 0 takes a free one. Returns the bound port. */
    int start(int port) throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::accept, "blaster-setup");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    void stop() throws IOException {
        server.close();
    }

    boolean registered(String mac) {
        return registered.contains(mac);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "blaster-setup-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    /** Reads until the bytes form one JSON object, answers it, and waits for the next one. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                message.write(buffer, 0, n);
                JsonObject request;
                try {
                    request = JsonParser.parseString(new String(message.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (JsonParseException | IllegalStateException notYetWhole) {
                    continue;
                }
                message.reset();
                out.write(answer(request).toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // the app closes the socket after its exchange
        }
    }

    private JsonObject answer(JsonObject request) {
        String cmd = request.has("cmd") ? request.get("cmd").getAsString() : "";
        JsonObject ack = new JsonObject();
        ack.addProperty("cmd", cmd.replace("_req", "_ack"));
        if (request.has("DeviceType")) {
            ack.add("DeviceType", request.get("DeviceType"));
        }
        ack.addProperty("Mac", mac);
        if ("handshake_req".equals(cmd)) {
            System.out.println("[blaster " + mac + "] handshake from the app");
        } else if ("wifiInfo_req".equals(cmd)) {
            String ssid = request.has("wifi_ssid")
                    ? new String(Base64.getMimeDecoder().decode(request.get("wifi_ssid").getAsString()), StandardCharsets.UTF_8) : "";
            System.out.println("[blaster " + mac + "] would join Wi-Fi \"" + ssid + "\" and register with the cloud");
            registered.add(mac);
        } else {
            ack.addProperty("error", "unknown cmd " + cmd);
        }
        return ack;
    }
}
