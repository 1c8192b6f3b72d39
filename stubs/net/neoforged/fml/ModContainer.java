// Stand-in for FML's ModContainer: the loaded mod, as handed to its constructor.
package net.neoforged.fml;

/** A loaded mod. */
public abstract class ModContainer {

    private final String modId;

    protected ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
