/*
 * Provides the test harness for the game. startGame boots the JavaFX toolkit and the game once for
 * the JVM, with user.home set to a new temporary directory, and fx runs test code on the FX thread
 * and passes any failure back to the caller. mouse, click, clickButton and key fire synthetic
 * events straight at nodes or the scene, so no real pointer is needed. waitFor polls a condition
 * through fx for effects that finish later.
 */
package javafxapplication01;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;

/**
 * Starts the JavaFX toolkit and the game once, as main does, and drives it on the FX thread.
 */
final class FxHelper {
    /**
     * Also serves as the started flag: non-null means the toolkit and game are already up.
     */
    static Path home;
    static GameScreenEnum firstScreen;
    static Group firstRoot;

    interface Block {
        void run() throws Exception;
    }

    /**
     * Synchronized so test classes calling it in turn start the game only once; later calls return
     * at once.
     */
    static synchronized void startGame() throws Exception {
        if(home != null)
            return;
        home = Files.createTempDirectory("puzzleball");
        // Set before the game is built, so code reading user.home afterward sees the temporary
        // directory.
        System.setProperty("user.home", home.toString());
        CountDownLatch started = new CountDownLatch(1);
        // Platform.startup may run only once per JVM, which the home check above ensures; the
        // latch waits until the toolkit is up.
        Platform.startup(started::countDown);
        started.await();
        // Keeps the FX toolkit alive when the game's windows close between tests.
        Platform.setImplicitExit(false);
        fx(() -> {
            new JavaPuzzleBall().start(new Stage());
            // The first screen and root are recorded as they stand right after start.
            firstScreen = GameScreenEnum.getCurrentScreenEnum();
            firstRoot = JavaPuzzleBall.root;
            //Skips the legal screen, so its animation loads no screen later
            click(JavaPuzzleBall.root);
        });
    }

    //Runs a block on the FX thread and waits for it
    static void fx(Block block) throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Any Throwable is caught so the latch always counts down; an uncaught one would leave the
        // caller waiting the full 20 seconds.
        Platform.runLater(() -> {
            try {
                block.run();
            } catch(Throwable t) {
                error.set(t);
            }
            done.countDown();
        });
        if(!done.await(20, TimeUnit.SECONDS))
            throw new AssertionError("FX block timed out");
        // Rethrown on the calling thread with its kind kept: exceptions as Exception, assertion
        // failures and other errors as Error.
        if(error.get() instanceof Exception)
            throw (Exception) error.get();
        if(error.get() != null)
            throw (Error) error.get();
    }

    static boolean waitFor(BooleanSupplier condition, double seconds) throws Exception {
        boolean[] met = {false};
        // Checks every 50 ms, each time on the FX thread, until the condition holds or the time is
        // up; the last result is returned.
        for(long end = System.currentTimeMillis() + (long) (seconds * 1000); !met[0] && System.currentTimeMillis() < end; Thread.sleep(50))
            fx(() -> met[0] = condition.getAsBoolean());
        return met[0];
    }

    //A mouse event of that type at the node's centre
    static void mouse(Node node, EventType<MouseEvent> type) {
        Bounds b = node.localToScene(node.getBoundsInLocal());
        // Coordinates are the node's centre in scene space; primaryButtonDown is true only for
        // press events.
        Event.fireEvent(node, new MouseEvent(type, b.getCenterX(), b.getCenterY(), 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, type == MouseEvent.MOUSE_PRESSED, false, false, false, false, false, null));
    }

    static void click(Node node) {
        // Press then release, as the game's buttons act on release.
        mouse(node, MouseEvent.MOUSE_PRESSED);
        mouse(node, MouseEvent.MOUSE_RELEASED);
    }

    static Text text(String content) {
        // Returns the first Text on the root whose text matches exactly, or fails the test.
        return JavaPuzzleBall.root.getChildren().stream().filter(n -> n instanceof Text && content.equals(((Text) n).getText()))
                .map(n -> (Text) n).findFirst().orElseThrow(() -> new AssertionError("no " + content));
    }

    //Clicks the button labelled with that text
    static void clickButton(String label) {
        Text text = text(label);
        // The button's image is the ImageView sharing the label's layoutX whose bounds hold a
        // point just right of the label's origin.
        click(JavaPuzzleBall.root.getChildren().stream().filter(n -> n instanceof ImageView
                && n.getLayoutX() == text.getLayoutX() && n.getBoundsInParent().contains(text.getLayoutX() + 1, text.getLayoutY()))
                .findFirst().orElseThrow());
    }

    static void key(KeyCode code) {
        // Both a pressed and a released event go to the primary stage's scene.
        for(EventType<KeyEvent> type : java.util.List.of(KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED))
            Event.fireEvent(JavaPuzzleBall.getPrimaryStage().getScene(), new KeyEvent(type, "", "", code, false, false, false, false));
    }
}
