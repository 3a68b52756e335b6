package com.ur.safety;

import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.util.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Sends a command to the controller on a short connection of its own.
 */
public final class ControllerSocketSender {

    private ControllerSocketSender() {
    }

    public static void sendUnlockProtectiveStop() {
        try (Socket socket = ControllerInterface.openSocket()) {
            socket.setSoTimeout(2000);
            socket.getOutputStream().write("unlock protective stop\n".getBytes(StandardCharsets.UTF_8));
            socket.shutdownOutput();
            // Reads until the controller closes its side: closing with unread input would reset
            // the connection, and the controller could lose the line.
            final InputStream in = socket.getInputStream();
            final byte[] buffer = new byte[256];
            while (in.read(buffer) != -1) {
                // Discard the controller's state lines.
            }
        } catch (SocketTimeoutException e) {
            // The line was sent; the controller just kept its side open.
        } catch (IOException e) {
            Log.error("Could not send unlock protective stop to the controller", e);
        }
    }
}
