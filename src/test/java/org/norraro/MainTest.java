/*
 * Runs the built plug-in end to end: start() copies target/classes into a per-test temporary
 * folder and builds a Server printing into the shared buffer out; run() feeds it console lines
 * such as "join Alex", waits until it stops, and returns and clears that output. Tests check the
 * text and the files in the DailyJoinRewards data folder, after config() rewrites its config.yml
 * from the jar's copy.
 */
package org.norraro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the build output through the stand-in server, as the README's run command does. */
class MainTest {

    static final Path CLASSES = Path.of("target/classes");
    /**
     * Sunday is 1 and Saturday 7, so DAY - 1 indexes the seven rewards below; Monday, 2, picks "8
     * GOLD_INGOT" at index 1.
     */
    static final int DAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    /**
     * Every Player("Alex") gets this same name-based UUID, so it matches the key the asserts
     * expect after "join Alex".
     */
    static final String ALEX = new Player("Alex").getUniqueId() + ": ";
    static final String MESSAGE = "Alex message: \u00A76Your daily login reward has been given, have fun!\n";

    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Path data(String file) {
        return dir.resolve("DailyJoinRewards").resolve(file);
    }

    /** Writes the jar's config.yml with Delay 1 and these regex replacements. */
    void config(String... replacements) throws Exception {
        // This is a plain text replace: if the jar's file lacks exactly "Delay: 5", the delay
        // stays as shipped.
        String text = Files.readString(CLASSES.resolve("config.yml")).replace("Delay: 5", "Delay: 1");
        // Arguments come in pairs of regex and replacement, so an odd count throws. ".*" stops at
        // the line end, so it replaces one value only.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replaceAll(replacements[i], replacements[i + 1]);
        }
        Files.createDirectories(data(""));
        Files.writeString(data("config.yml"), text);
    }

    Server start() throws Exception {
        Path plugin = dir.resolve("plugin");
        if (Files.notExists(plugin)) {
            try (Stream<Path> files = Files.walk(CLASSES)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, plugin.resolve(CLASSES.relativize(file).toString()));
                }
            }
        }
        // The constructor enables the plug-in at once, so anything printed on enable is already in
        // out before the first run.
        return new Server(plugin.toFile(), new PrintStream(out, true, UTF_8));
    }

    /** Feeds console lines until the server stops; returns what it printed. */
    String run(Server server, String lines) throws Exception {
        // This returns only after input ends and no scheduled task waits, so delayed rewards are
        // already printed.
        server.run(new BufferedReader(new StringReader(lines)));
        String printed = out.toString(UTF_8);
        out.reset();
        return printed;
    }

    String run(String lines) throws Exception {
        return run(start(), lines);
    }

    @Test
    void enable() throws Exception {
        assertEquals("\u00A7cInvalid syntax! You can use '/djr reload' command.\n", run("djr\n"));
        assertEquals(Files.readString(CLASSES.resolve("config.yml")), Files.readString(data("config.yml")));
        assertEquals(0, Files.size(data("database.yml")));
    }

    @Test
    void dailyJoinReward() throws Exception {
        config();
        long started = System.nanoTime();
        String printed = run("join Alex\njoin Alex\n");
        // run waits for the scheduled reward, so more than 0.9 s means the reward was delayed
        // rather than given on join.
        assertTrue(System.nanoTime() - started > 900_000_000L, "rewarded before Delay");
        String item = "Alex item: " + new String[] {"10 IRON_INGOT", "8 GOLD_INGOT", "2 EMERALD", "3 DIAMOND",
            "7 IRON_BLOCK", "2 GOLD_BLOCK", "1 DIAMOND_BLOCK"}[DAY - 1] + "\n";
        assertEquals(item + MESSAGE + "Alex title: \u00A7dDaily Join Reward / \u00A7eYou got the daily join reward!\n"
            + "Alex sound: ENTITY_PLAYER_LEVELUP\n", printed);
        assertEquals(ALEX + DAY + "\n", Files.readString(data("database.yml")));

        // No weekday is 9, so the stored day doesn't match; the join rewards Alex again and
        // rewrites DAY.
        Files.writeString(data("database.yml"), ALEX + "9\n");
        assertTrue(run("join Alex\n").startsWith(item));
        assertEquals(ALEX + DAY + "\n", Files.readString(data("database.yml")));
    }

    @Test
    void commandAndUnknownRewardTypes() throws Exception {
        config("RewardType: .*", "RewardType: command", "Reward: .*", "Reward: say hi");
        // The server knows no "say", so the console command is echoed and answered with "Unknown
        // command".
        assertTrue(run("join Alex\n").startsWith("CONSOLE ran: say hi\nUnknown command\n" + MESSAGE));
        // Each config() starts over from the jar's file, so "say hi" is gone. Deleting
        // database.yml makes Alex new again, and type gift is expected to give only the message.
        config("RewardType: .*", "RewardType: gift");
        Files.delete(data("database.yml"));
        assertTrue(run("join Alex\n").startsWith(MESSAGE));
    }

    @Test
    void reload() throws Exception {
        config();
        run("join Alex\n");
        Server server = start();
        config("Reward: .*", "Reward: EMERALD", "RewardAmount: .*", "RewardAmount: 4", "\nTitle: .*", "");
        Files.writeString(data("database.yml"), "");
        assertTrue(run(server, "djr reload\njoin Alex\n").startsWith(
            "\u00A7aPlugin reloaded successfully! (database.yml and config.yml)\nAlex item: 4 EMERALD\n"));

        server = start();
        Files.delete(data("config.yml"));
        run(server, "djr reload\n");
        assertTrue(Files.exists(data("config.yml")));
        Bukkit.dispatchCommand(new Player("Steve"), "djr");
        Bukkit.dispatchCommand(new Player("Steve"), "djr reload");
        // Steve has no permission, and out was cleared by the last run, so neither command printed
        // anything.
        assertEquals(0, out.size());
    }
}
