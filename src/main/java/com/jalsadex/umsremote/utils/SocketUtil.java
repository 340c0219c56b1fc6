/*
 * Keeps a single TCP connection to a device and exchanges one request and one reply per call. The
 * singleton connects while the class initializes, so the first getInstance call may block for up
 * to the connect timeout. sendData reconnects when the streams are missing, writes the request as
 * UTF-8 and returns the bytes from one read. It closes the connection on end of stream or any I/O
 * error so that the next call starts fresh.
 */
package com.jalsadex.umsremote.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketUtil {

    // The system property umsremote.device ("host" or "host:port") points the setup socket at another machine.
    private static final String[] DEVICE = (System.getProperty("umsremote.device", "192.168.1.1") + ":3000").split(":");
    private static final String IP = DEVICE[0];
    private static final int PORT = Integer.parseInt(DEVICE[1]);
    private static final int TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;
    private static SocketUtil mInstance = new SocketUtil();
    private Socket socket = null;
    private OutputStream out = null;
    private InputStream in = null;


    private SocketUtil() {
        initSocket();
    }

    public static SocketUtil getInstance() {
        return mInstance;
    }

    private void initSocket() {
        try {
            // A failed connect leaves socket set but out null, so sendData's second check is what
            // triggers the retry.
            socket = new Socket();
            socket.connect(new InetSocketAddress(IP, PORT), TIMEOUT);
            // Reads wait at most READ_TIMEOUT ms; a timeout throws and sendData then closes the
            // connection.
            socket.setSoTimeout(READ_TIMEOUT);
            out = socket.getOutputStream();
            in = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String sendData(String data) {
        String response = "";
        if (socket == null) {
            initSocket();
        }
        if (out == null) {
            initSocket();
        }
        if (out == null) {
            return response;
        }
        try {
            out.write((data).getBytes("UTF-8"));
            byte[] buffer = new byte[1024];
            // Only one read is made, so the reply is at most 1024 bytes and is whatever arrived in
            // that read.
            int rlen = in.read(buffer, 0, buffer.length);
            if (rlen > 0) {
                response = new String(buffer, 0, rlen);
            } else {
                // A read result of -1 means the peer closed the stream, so the connection is
                // dropped and an empty reply is returned.
                closeAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // a timed-out or broken connection is closed, so the next send connects again
            try {
                closeAll();
            } catch (IOException ignored) {
            }
        }
        return response;
    }

    public void closeAll() throws IOException {
        // Does nothing unless all three objects are set, and it nulls them afterwards so that
        // sendData reconnects.
        if (in != null && out != null && socket != null) {
            in.close();
            out.flush();
            out.close();
            socket.close();
            in = null;
            out = null;
            socket = null;
        }
    }

}
