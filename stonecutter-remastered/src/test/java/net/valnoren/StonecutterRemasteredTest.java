/*
 * Drives the game through text commands and checks the lines it prints for each draw, sound and
 * packet. Each test starts a new game with standard output captured, sets up recipes, slots and
 * clicks, then compares what a render or action prints against positions worked out from the
 * screen's layout. Helpers build a recipe command from a count and the click point of a box from
 * its index. They also keep only the printed lines with a given prefix, so a test checks only the
 * lines it needs.
 */
package net.valnoren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod's features through the stand-in game, which loads the mod and its mixins as Fabric does. The screen is 227
 * by 191 at a 427 by 240 GUI size, so leftPos is 100 and topPos 24: recipe box 0 is at (152, 40), the refill icon at
 * (121, 78), the bulk icon at (121, 94) and the scroll bar at (270, 39).
 */
class StonecutterRemasteredTest {
    /**
     * Puts one stone in menu slot 0, the input slot, so a single take empties it.
     */
    private static final String Input = "slot 0 minecraft:stone 1";
    /**
     * Centre of the 14 by 14 refill icon at (121, 78): 121 + 7 = 128 and 78 + 7 = 85.
     */
    private static final String RefillIcon = "click 128 85";
    /**
     * Centre of the bulk icon at (121, 94): 94 + 7 = 101.
     */
    private static final String BulkIcon = "click 128 101";
    /**
     * Box 0 at (152, 40) holds its icon 3 pixels in, so the icon is at (155, 43) and 17 pixels
     * wide. The %d is the first recipe shown, which tells how many rows of five the grid has
     * scrolled.
     */
    private static final String FirstIconOfGrid = "item minecraft:cut_%d at 155,43 size 17";

    private final PrintStream console = System.out;
    /**
     * Collects everything the game prints, since it writes each draw and packet to standard
     * output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private String started;
    private Main game;

    @BeforeEach
    void startGame() {
        // Output is redirected before the game is built, so what start-up prints, such as the
        // registered packs, lands in started. Autoflush keeps the buffer current after each
        // println.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        game = new Main();
        started = printed.toString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    /// Types the commands and returns what they printed
    private String type(String... commands) {
        // Cleared first so the result holds only these commands' output, not start-up or earlier
        // commands.
        printed.reset();
        for (String command : commands) {
            game.command(command);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /// Adds stone recipes for minecraft:cut_0 to cut_(count - 1)
    private static String recipes(int count) {
        // For example, recipes(3) gives "recipe minecraft:stone minecraft:cut_0 minecraft:cut_1
        // minecraft:cut_2".
        return "recipe minecraft:stone" + IntStream.range(0, count).mapToObj(i -> " minecraft:cut_" + i).collect(Collectors.joining());
    }

    private static List<String> lines(String output, String prefix) {
        return output.lines().filter(line -> line.startsWith(prefix)).toList();
    }

    private static String clickBox(int box) {
        // Five boxes of 23 by 25 make a row, and the point is 8 right of and 5 below the box's
        // corner. For box 7 that is 160 + 2 * 23 = 206 and 45 + 1 * 25 = 70, inside the box at
        // (198, 65).
        return "click " + (160 + box % 5 * 23) + " " + (45 + box / 5 * 25);
    }

    @Test
    void startRunsEntrypointAndRegistersDarkPack() {
        // The pack line appears only during start-up, so it is looked for in started rather than
        // in a command's output.
        assertTrue(started.contains("pack stonecutter-remastered:dark_gui \"Dark Stonecutter GUI\" NORMAL"), started);
    }

    @Test
    void screenAndSlotsTakeLargerLayout() {
        // Slots 2 and 28 are the first and last of the three inventory rows, and 29 and 37 the
        // first and last of the hotbar, so the corners of both grids are checked.
        type(recipes(1), Input, "slot 2 minecraft:a 1", "slot 28 minecraft:b 1", "slot 29 minecraft:c 1", "slot 37 minecraft:d 1", clickBox(0));
        String frame = type("render 0 0");

        assertTrue(frame.contains("texture stonecutter-remastered:textures/gui/larger_stonecutter_screen.png at 100,24 size 227x191"), frame);
        assertTrue(frame.contains("text \"container.stonecutter\" at 108,29"), frame);
        assertTrue(frame.contains("text \"container.inventory\" at 133,121"), frame);
        // Slot 28 is row 2, column 8, at (33 + 144, 109 + 36) = (177, 145); adding leftPos and
        // topPos gives 277,169. The first item line of the frame is left out.
        assertEquals(List.of("item minecraft:stone at 120,57 size 16", "item minecraft:cut_0 at 294,57 size 16",
                "item minecraft:a at 133,133 size 16", "item minecraft:b at 277,169 size 16",
                "item minecraft:c at 133,191 size 16", "item minecraft:d at 277,191 size 16"), lines(frame, "item").subList(1, 7));
    }

    @Test
    void frameDrawsPanelThumbTogglesAndRecipeGrid() {
        // Twenty recipes make four rows, more than the three shown, so the bar is live. The mouse
        // at (206, 45) is over box 2 while box 1 is selected.
        String frame = type(recipes(20), Input, clickBox(1), "render 206 45");

        assertTrue(frame.contains("sprite stonecutter-remastered:scroll at 270,39 size 12x15"), frame);
        assertEquals(List.of("sprite stonecutter-remastered:refill_icon_unchecked at 121,78 size 14x14",
                "sprite stonecutter-remastered:refill_icon_unchecked at 121,94 size 14x14"), lines(frame, "sprite stonecutter-remastered:refill_icon"));
        assertEquals(List.of("sprite stonecutter-remastered:selected at 175,39 size 23x25"), lines(frame, "sprite stonecutter-remastered:selected"));
        assertEquals(List.of("sprite stonecutter-remastered:highlighted at 198,39 size 23x25"), lines(frame, "sprite stonecutter-remastered:highlighted"));
        // The 15 visible boxes are one selected, one highlighted and 13 unselected.
        assertEquals(13, lines(frame, "sprite stonecutter-remastered:unselected").size());
        assertEquals(15, frame.lines().filter(line -> line.matches("item minecraft:cut_\\d+ at \\d+,\\d+ size 17")).count());
        assertFalse(frame.contains("MISSING"), frame);

        // A new game printing into the same buffer: three recipes fit in one row, so the bar is
        // disabled and three boxes are drawn, none selected.
        game = new Main();
        frame = type(recipes(3), Input, "render 0 0");
        assertTrue(frame.contains("sprite stonecutter-remastered:scroll_disabled at 270,39 size 12x15"), frame);
        assertEquals(3, lines(frame, "sprite stonecutter-remastered:unselected").size());
        assertEquals(3, frame.lines().filter(line -> line.endsWith("size 17")).count());
    }

    @Test
    void tooltipsShowRecipeItemAndTranslatedToggleState() {
        type(recipes(20), Input);

        // (183, 70) is the second column of the second row, box 6, so the tooltip shows cut_6.
        assertTrue(type("render 183 70").contains("tooltip minecraft:cut_6 at 183,70"));
        assertTrue(type("render 128 85").contains("tooltip \"Refill: false\" at 128,85"));
        assertTrue(type(BulkIcon, "render 128 101").contains("tooltip \"Bulk: true\" at 128,101"));
    }

    @Test
    void clickingBoxSelectsRecipeAndSendsIt() {
        type(recipes(3), Input);

        assertEquals("sound minecraft:ui.stonecutter.select_recipe pitch 1.0 volume 0.25\nsend container 1 menu button 2\n", type(clickBox(2)));
        assertTrue(type("render 0 0").contains("sprite stonecutter-remastered:selected at 198,39"));
        // With three recipes box 3 is empty, so the click prints nothing.
        assertEquals("", type(clickBox(3)));
    }

    @Test
    void dragThatStartsOnBarMovesGridByWholeRows() {
        // Thirty recipes make six rows with three shown, so the first recipe shown can be 0, 5, 10
        // or 15.
        type(recipes(30), Input);

        assertTrue(type("click 275 40", "drag 275 66", "render 0 0").contains(FirstIconOfGrid.formatted(5)));
        assertTrue(type("drag 275 120", "render 0 0").contains(FirstIconOfGrid.formatted(15)));
        // A drag after a click outside the bar leaves the grid where it was.
        assertTrue(type("click 10 10", "drag 275 40", "render 0 0").contains(FirstIconOfGrid.formatted(15)));
    }

    @Test
    void wheelMovesGridRowByRow() {
        type(recipes(30), Input);

        assertTrue(type("scroll 200 60 -1", "render 0 0").contains(FirstIconOfGrid.formatted(5)));
        // Five more rows down would pass the last row, so the grid stops at row 3 (cut_15); two
        // rows up then give row 1 (cut_5).
        assertTrue(type("scroll 200 60 -5", "render 0 0").contains(FirstIconOfGrid.formatted(15)));
        assertTrue(type("scroll 200 60 2", "render 0 0").contains(FirstIconOfGrid.formatted(5)));
    }

    @Test
    void fifteenRecipesDoNotScroll() {
        type(recipes(15), Input);

        // Fifteen recipes exactly fill the three shown rows, so neither the drag nor the wheel
        // moves the grid.
        assertTrue(type("click 275 40", "drag 275 120", "scroll 200 60 -1", "render 0 0").contains(FirstIconOfGrid.formatted(0)));
    }

    @Test
    void refillMovesNextMatchingStackWhenInputRunsOut() {
        // The first take leaves one stone and sends nothing. The second empties the input: refill
        // quick-moves slot 5, the first stone after the dirt in slot 3, and sends recipe 1 again.
        type(recipes(3), "slot 0 minecraft:stone 2", "slot 3 minecraft:dirt 64", "slot 5 minecraft:stone 64", "slot 9 minecraft:stone 64", clickBox(1), RefillIcon);

        assertEquals(List.of(), lines(type("take"), "send"));
        assertEquals(List.of("send container 1 slot 5 button 0 QUICK_MOVE", "send container 1 menu button 1"), lines(type("take"), "send"));
    }

    @Test
    void refillSendsNothingWhenOffOrNothingMatches() {
        type(recipes(3), Input, "slot 5 minecraft:stone 64", clickBox(0));
        assertEquals(List.of(), lines(type("take"), "send"));

        // Refill is now on, but slot 5 holds dirt, which does not match the stone that ran out.
        type(RefillIcon, Input, "slot 5 minecraft:dirt 64", clickBox(0));
        assertEquals(List.of(), lines(type("take"), "send"));
    }

    @Test
    void bulkTurnsRefillOnAndCraftsEveryMatchingStack() {
        // Each matching stack, slot 5 and then slot 30, is quick-moved in, recipe 2 is sent again
        // and the result slot 1 is quick-moved out.
        type(recipes(3), Input, "slot 5 minecraft:stone 64", "slot 30 minecraft:stone 64", clickBox(2), BulkIcon);

        assertEquals(List.of("send container 1 slot 5 button 0 QUICK_MOVE", "send container 1 menu button 2", "send container 1 slot 1 button 0 QUICK_MOVE",
                "send container 1 slot 30 button 0 QUICK_MOVE", "send container 1 menu button 2", "send container 1 slot 1 button 0 QUICK_MOVE"),
                lines(type("take"), "send"));
    }
}
