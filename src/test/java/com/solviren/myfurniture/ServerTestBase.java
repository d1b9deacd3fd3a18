package com.solviren.myfurniture;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.AfterAll;

/**
 * Runs the stand-in server with the plug-in from its classes folder, in this test JVM's working
 * directory (a server folder of its own, emptied by {@link #reset()}): in process with
 * {@link #start()} and {@link #run(String...)}, or as its own process with {@link #runProcess(String...)}.
 */
public abstract class ServerTestBase {

    /**
     * One in-process server at a time. start replaces it, and stopServer or the test stops it.
     */
    protected static StandInServer server;

    /** Empties the server folder. */
    protected static void reset() throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get("").toAbsolutePath())) {
            // Reverse order deletes a folder's contents before the folder itself, and the folder
            // root is kept. File.delete gives no error when it fails.
            files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(Paths.get("").toAbsolutePath())).forEach(p -> p.toFile().delete());
        }
    }

    /** Writes a file of the server folder, e.g. plugins/MyFurniture/furniture/Chair.yml. */
    protected static void write(String path, String... lines) throws IOException {
        Path p = Paths.get(path);
        // A bare name such as standin.properties has no parent.
        if (p.getParent() != null) Files.createDirectories(p.getParent());
        // The lines are joined with "\n" and end with one.
        Files.writeString(p, String.join("\n", lines) + "\n");
    }

    protected static Path pluginClasses() {
        try {
            // The classes folder or jar the plug-in class was loaded from.
            return Paths.get(MyFurniture.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String start() {
        server = StandInServer.start(Paths.get(""), List.of(pluginClasses()));
        return server.log();
    }

    /** Runs console lines and returns what they printed. */
    protected static String run(String... lines) {
        StringBuilder out = new StringBuilder();
        // Each line's output is appended in the order the lines ran.
        for (String line : lines) out.append(server.console(line));
        return out.toString();
    }

    /** Starts the server as its own process (the README's start command), feeds it these lines, and returns its output. */
    protected static String runProcess(String... lines) throws Exception {
        // The child inherits this JVM's working directory, so it runs in the same server folder
        // with the same classpath.
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), StandInServer.class.getName(), pluginClasses().toString())
                .redirectErrorStream(true).start();
        // Closing stdin after the last line ends the input.
        try (OutputStream in = p.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Read before waitFor so the child can't block on a full output pipe. The read returns
        // only once the child closes its output.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    @AfterAll
    static void stopServer() {
        // Null when a test class only used process runs, or when a test already stopped the server
        // and cleared it.
        if (server != null) server.stop();
        server = null;
    }
}
