package unnamed;

/**
 * One instruction handler. Calculator keeps one for every ten-bit opcode and passes the opcode, so
 * a handler shared by several opcodes can read its operand bits.
 */
public interface Operation {

    void execute(short opcode) throws CalcException;
}
