/*
 * Starts the program: it builds the injector and connects to the controller on the main thread,
 * then builds and shows the 1024×768 main window on the Swing event thread.
 */
package gui.main;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.i18n.TextResource;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.swing.SwingUtil;

import javax.swing.JFrame;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        final Injector injector = Guice.createInjector(new MainModule());
        // The window task is queued only after connect returns, so the frame is built after the
        // connection call.
        injector.getInstance(ControllerInterface.class).connect();
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFrame frame = new JFrame(injector.getInstance(TextResource.class).mainWindowTitle());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(injector.getInstance(MainView.class));
                frame.setSize(1024, 768);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
