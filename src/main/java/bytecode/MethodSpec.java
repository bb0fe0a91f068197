package bytecode;

/**
 * The matched method's argument slots in the local variable table, and the argument names read
 * from it (comma-led, in slot order).
 */
public final class MethodSpec {
    public final int slotStart;
    public final int slotCount;
    public int argIndex;
    public boolean hasRealNames;
    public final StringBuilder names = new StringBuilder();

    public MethodSpec(int slotStart, int slotCount) {
        this.slotStart = slotStart;
        this.slotCount = slotCount;
    }
}
