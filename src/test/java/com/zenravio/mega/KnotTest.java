package com.zenravio.mega;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.loader.impl.Knot;
import org.junit.jupiter.api.Test;

class KnotTest {
    @Test
    void loadedModMegaEvolvesTheNpcsFirstPokemonOnly() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Knot.main(new String[] {"mega_showdown:charizardite_x,minecraft:air"});
        } finally {
            System.setOut(out);
        }
        List<String> choices = printed.toString().lines().filter(line -> line.startsWith("trainer ")).map(line -> line.substring(line.indexOf(": ") + 2)).toList();
        assertEquals(List.of("move tackle mega", "move tackle"), choices);
    }
}
