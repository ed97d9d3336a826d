package unnamed;

/**
 * Opcode 0, which is also every decode-table slot left unloaded, so such slots execute nothing.
 * Opcode 512 and every opcode ending in binary 00 without a handler of its own run it too.
 */
public final class NoOp implements Operation {

    public final void execute(short opcode) {
    }
}
