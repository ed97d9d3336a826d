package unnamed;

/**
 * Opcode 0, which is also every decode-table slot left unloaded, so such slots execute nothing.
 */
public final class NoOp implements Operation {

    public final void execute(short opcode) {
    }
}
