/*
 * Base for the plugin's tests. Before each test it starts a StandInServer on a fresh JUnit
 * temporary folder, sending the host's output to a discarded buffer, and it stops the server after
 * the test. Tests drive the host by typing command lines, then inspect what each sender received
 * through read.
 */
package me.velririo.ingamereports;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the plugin in the stand-in server on a fresh folder, as the start command does, and types lines at it. */
abstract class HostTest {
    /**
     * Player fixtures given as join lines: the name, the world, x y z coordinates, then the
     * permissions granted. Carl gets none.
     */
    static final String ALICE = "join Alice world 10 64 -20 reports.createreport";
    static final String BOB = "join Bob world 0 70 0 reports.createreport reports.viewreports reports.viewreports.comment reports.removereport reports.showstats reports.clearstats";
    static final String DAVE = "join Dave nether 1 2 3 reports.viewreports reports.removereport";
    static final String CARL = "join Carl world 5 5 5";
    /**
     * § is the character that Utils.chat turns '&' into, so expected texts are written already
     * translated.
     */
    static final String NO_PERMISSION = "§cYou do not have permission to use this command!";

    @TempDir
    File folder;
    StandInServer host;

    @BeforeEach
    void start() throws Exception {
        host = new StandInServer(folder, new PrintStream(new ByteArrayOutputStream()));
        host.start();
    }

    @AfterEach
    void stop() throws Exception {
        host.stop();
    }

    /**
     * Stopping and starting on the same folder keeps the plugin's saved files, which is how the
     * persistence tests see data reloaded.
     */
    void restart() throws Exception {
        stop();
        start();
    }

    void type(String... lines) {
        for (String line : lines) host.handle(line);
    }

    /** What the sender received, forgotten once read. */
    List<String> read(String name) {
        // The copy is taken before clearing, because the list from host.received is the one being
        // cleared and would otherwise empty the result too.
        List<String> received = new ArrayList<>(host.received(name));
        host.received(name).clear();
        return received;
    }
}
