package gui.main;

import static org.junit.jupiter.api.Assertions.fail;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.monitor.RobotMode;
import com.ur.monitor.RobotState;
import com.ur.polyscope.controllerinterface.ControllerInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * The program as Main joins it (without its window), with a loopback socket of the test's own in
 * place of the controller.
 */
final class Program implements AutoCloseable {
    /** Safety dialogs attempted: each fails headless with a HeadlessException on the Swing thread. */
    static final AtomicInteger DIALOGS = new AtomicInteger();

    static {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (e instanceof HeadlessException) {
                    DIALOGS.incrementAndGet();
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    final Injector injector;
    private final ServerSocket server;
    private Socket controller;
    private BufferedReader fromProgram;
    private PrintWriter toProgram;

    /** settings: the safety settings file's text, or null for the bundled one. */
    Program(String settings, boolean connect) throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("controller.host", "localhost");
        System.setProperty("controller.port", String.valueOf(server.getLocalPort()));
        if (settings == null) {
            System.clearProperty("safety.settings");
        } else {
            Path file = Files.createTempFile("safety", ".properties");
            Files.writeString(file, settings);
            System.setProperty("safety.settings", file.toString());
        }
        injector = Guice.createInjector(new MainModule());
        if (connect) {
            get(ControllerInterface.class).connect();
            controller = server.accept();
            controller.setSoTimeout(5000);
            fromProgram = new BufferedReader(new InputStreamReader(controller.getInputStream()));
            toProgram = new PrintWriter(controller.getOutputStream(), true);
            send("robotmode IDLE");
            waitFor(() -> RobotState.getLatestRobotState().robotMode == RobotMode.IDLE);
        }
    }

    <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    /** A controller → program line. */
    void send(String line) {
        toProgram.println(line);
    }

    /** The next program → controller line. */
    String read() throws Exception {
        return fromProgram.readLine();
    }

    /** The line of the next short connection of its own (the protective-stop unlock). */
    String readShortConnection() throws Exception {
        try (Socket socket = server.accept()) {
            socket.setSoTimeout(5000);
            return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        }
    }

    static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            edt(() -> { });
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** The components inside root, depth first, each before its own. */
    static List<Component> components(Container root) {
        List<Component> all = new ArrayList<Component>();
        for (Component each : root.getComponents()) {
            all.add(each);
            if (each instanceof Container) {
                all.addAll(components((Container) each));
            }
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, String name) {
        for (Component each : components(root)) {
            if (name.equals(each.getName())) {
                return (T) each;
            }
        }
        return null;
    }

    /** Ends the link and waits until the program has seen it, so no later test sees it. */
    @Override
    public void close() throws Exception {
        server.close();
        if (controller != null) {
            controller.close();
            waitFor(() -> RobotState.getLatestRobotState().robotMode == RobotMode.DISCONNECTED);
        }
    }
}
