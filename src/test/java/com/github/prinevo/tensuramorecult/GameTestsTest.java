/*
 * Runs the mod's registered game tests in the fresh level; the test passes only when runGameTests
 * returns 0.
 */
package com.github.prinevo.tensuramorecult;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.gametest.framework.GameTestServer;
import org.junit.jupiter.api.Test;

class GameTestsTest extends CultTest {
    @Test
    void modGameTestsPass() throws Exception {
        assertEquals(0, GameTestServer.runGameTests(level));
    }
}
