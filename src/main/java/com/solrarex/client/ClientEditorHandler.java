/*
 * Replaces whatever screen the client shows with a new SolraRexEditorScreen.
 */
package com.solrarex.client;

import com.solrarex.client.gui.SolraRexEditorScreen;

import net.minecraft.client.Minecraft;

public class ClientEditorHandler {

    public static void openEditor() {
        Minecraft.getInstance().setScreen(new SolraRexEditorScreen());
    }
}
