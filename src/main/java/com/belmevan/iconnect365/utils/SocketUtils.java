/*
 * Keeps one process-wide socket.io client in AllConstants.SOCKET. getSocket builds it on first
 * use, with forceNew so that the client gets its own manager, and it does not connect the socket.
 * socketDisconnect clears the stored socket so that the next getSocket call creates a new one.
 */
package com.belmevan.iconnect365.utils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class SocketUtils {
    public static Socket getSocket() {
        if (AllConstants.SOCKET == null) {
            try {
                IO.Options options = new IO.Options();
                options.forceNew = true;
                AllConstants.SOCKET = IO.socket(AllConstants.BASE_SOCKET_URL, options);
            } catch (URISyntaxException e) {
                // On a malformed URL nothing is stored, so getSocket returns null and tries again
                // on the next call.
                e.getStackTrace();
            }
        }

        return AllConstants.SOCKET;
    }
    public static void socketDisconnect(Socket socket) {
        // Only a connected socket is disconnected and cleared; a socket that is not connected
        // stays stored in AllConstants.SOCKET.
        if (socket.connected()) {
            socket.disconnect();
            AllConstants.SOCKET = null;
        }
    }

}
