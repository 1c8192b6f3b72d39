package com.solrarex;

import example.ExampleHost;

import java.nio.file.Path;
import java.util.List;

/**
 * The local op player of a fresh example host, who finds what to click by the text the open
 * screen draws, as a person reading the screen would.
 */
final class Player {

    final ExampleHost host;

    Player(Path world) {
        host = new ExampleHost(world);
    }

    String run(String... lines) {
        String out = "";
        for (String line : lines) {
            // Only the last line's output is returned; the earlier lines are run for their effect
            // alone.
            out = host.run(line);
        }
        return out;
    }

    /** Clicks just inside the nth (from 0) place where the screen draws exactly this text. */
    String clickOn(String text, int nth) {
        // Screen lines read "x,y text", so requiring the first space right before the text makes
        // this an exact match: "Load" does not hit "0,0 Auto Load".
        List<String> hits = host.run("screen").lines().filter(line -> line.endsWith(" " + text)
                && line.indexOf(' ') == line.length() - text.length() - 1).toList();
        if (hits.size() <= nth) {
            throw new AssertionError("'" + text + "' is not drawn " + (nth + 1) + " times:\n" + host.run("screen"));
        }
        String[] at = hits.get(nth).substring(0, hits.get(nth).indexOf(' ')).split(",");
        // Adding 2 lands the click just inside the text's top-left corner, e.g. text drawn at
        // 10,40 is clicked at 12,42.
        return host.run("click " + (Integer.parseInt(at[0]) + 2) + " " + (Integer.parseInt(at[1]) + 2));
    }

    String clickOn(String text) {
        return clickOn(text, 0);
    }
}
