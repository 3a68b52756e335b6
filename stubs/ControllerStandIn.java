// Stand-in for the robot controller, a device that is not rebuilt. It only keeps a robot mode and a
// safety mode and speaks the controller's plain-text line protocol, so the program can be run and
// tried without a robot. Run it with: java stubs/ControllerStandIn.java (port: -Dcontroller.port=N).
// Lines typed on standard input are sent to the program as if the controller had sent them, e.g.
// "safetymode PROTECTIVE_STOP 210 3" or "robotmode POWER_ON".

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves each connected program on a daemon thread and keeps one robot mode and one safety mode
 * shared by all of them, guarded by the synchronized methods. A new program first gets both modes
 * and only then joins the broadcast list, so it misses no change. Console lines and mode changes
 * go to every program. "apply safety" is confirmed at once, to its sender only, without checking
 * the values. An unlock acts only in PROTECTIVE_STOP.
 */
public class ControllerStandIn {
    private static final List<PrintWriter> PROGRAMS = new CopyOnWriteArrayList<PrintWriter>();
    private static String robotMode = "IDLE";
    private static String safetyMode = "NORMAL";

    public static void main(String[] args) throws IOException {
        final int port = Integer.getInteger("controller.port", 30001);
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("Controller stand-in listening on port " + port);
        start(new Runnable() {
            @Override
            public void run() {
                readConsole();
            }
        });
        while (true) {
            final Socket socket = server.accept();
            start(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            });
        }
    }

    private static void start(Runnable runnable) {
        final Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private static void readConsole() {
        try {
            final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) {
                    fromConsole(line);
                }
            }
        } catch (IOException e) {
            System.out.println("Console: " + e);
        }
    }

    private static synchronized void fromConsole(String line) {
        final String[] parts = line.split("\\s+");
        if (parts.length >= 2 && parts[0].equals("robotmode")) {
            robotMode = parts[1];
        } else if (parts.length >= 2 && parts[0].equals("safetymode")) {
            safetyMode = parts[1];
        }
        sendAll(line);
    }

    private static void serve(Socket socket) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            connected(out);
            String line;
            while ((line = in.readLine()) != null) {
                fromProgram(line.trim(), out);
            }
        } catch (IOException e) {
            System.out.println("Connection: " + e);
        } finally {
            PROGRAMS.remove(out);
            System.out.println("Program disconnected");
            try {
                socket.close();
            } catch (IOException e) {
                // Closing anyway.
            }
        }
    }

    private static synchronized void connected(PrintWriter out) {
        System.out.println("Program connected");
        send(out, "robotmode " + robotMode);
        send(out, "safetymode " + safetyMode);
        PROGRAMS.add(out);
    }

    private static synchronized void fromProgram(String line, PrintWriter out) {
        System.out.println("< " + line);
        if (line.equals("power off")) {
            setRobotMode("POWER_OFF");
        } else if (line.equals("play")) {
            setRobotMode("RUNNING");
        } else if (line.equals("unlock protective stop")) {
            if (safetyMode.equals("PROTECTIVE_STOP")) {
                safetyMode = "NORMAL";
                sendAll("safetymode " + safetyMode);
            }
        } else if (line.startsWith("apply safety")) {
            for (String part : line.substring("apply safety".length()).trim().split("\\s+")) {
                System.out.println("  " + part.replace("=", " (rad/s): "));
            }
            send(out, "safety confirmed");
        }
    }

    private static void setRobotMode(String mode) {
        if (!robotMode.equals(mode)) {
            robotMode = mode;
            sendAll("robotmode " + robotMode);
        }
    }

    private static void sendAll(String line) {
        System.out.println("> " + line);
        for (PrintWriter out : PROGRAMS) {
            out.println(line);
        }
    }

    private static void send(PrintWriter out, String line) {
        System.out.println("> " + line);
        out.println(line);
    }
}
