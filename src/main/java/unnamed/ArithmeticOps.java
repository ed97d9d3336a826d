/*
 * Executes the arithmetic and register-transfer instructions. Calculator dispatches here every
 * opcode whose low two bits are 10. Bits 2 to 4 choose an inclusive digit field of the
 * fourteen-digit registers, and bits 5 to 9 choose one of 32 operations. That operation is applied
 * digit by digit from the low end of the field. Additions and subtractions ripple carry through
 * Calculator's addDecimal and subtractDecimal, so the carry left at the end is the instruction's
 * result flag; tests set it to 1 or 0 directly.
 */
package unnamed;

public final class ArithmeticOps implements Operation {
    private final Calculator calculator;

    public ArithmeticOps(Calculator calculator) {
        this.calculator = calculator;
    }

    /**
     * Runs in two stages: the field switch fixes offsetStartIndex and offsetEndIndex (both
     * inclusive), then the operation switch works over that range. A range whose start exceeds its
     * end makes every loop below run zero times.
     */
    public final void execute(short opcode) {

        // Offset first digit.
        int offsetStartIndex = 0;

        // Offset last digit.
        int offsetEndIndex = 0;

        // Scratch destination for compare cases 2 and 16, which need only the borrow their
        // subtraction leaves in carry; it is sized like the fourteen-digit registers.
        byte[] temporaryRegister = new byte[14];

        // Example: opcode 334 (binary 0101001110) gives 334 >> 5 = 10 and (334 >> 2) & 7 = 3, so
        // case 10 runs over all fourteen digits.
        int operation = opcode >> 5;

        switch (opcode >> 2 & 7) {

            case 0:

                // The field is the single digit at pointer.
                offsetStartIndex = offsetEndIndex = this.calculator.pointer;

                // Pointer 14 or higher has no digit; setting the end to 0 leaves start above end,
                // so the field is empty and no index past 13 is touched.
                if (this.calculator.pointer >= 14) {
                    offsetEndIndex = 0;
                }

                break;

            case 1:

                // The fixed ranges below are inclusive; this one covers ten digits, 3 through 12.
                offsetStartIndex = 3;
                offsetEndIndex = 12;

                break;

            case 2:

                offsetStartIndex = 0;
                offsetEndIndex = 2;

                break;

            case 3:

                offsetStartIndex = 0;
                offsetEndIndex = 13;

                break;

            case 4:

                offsetStartIndex = 0;
                // Covers digits 0 through pointer, so the field grows with pointer.
                offsetEndIndex = this.calculator.pointer;

                // A pointer above 13 is clamped, making the field the whole register.
                if (this.calculator.pointer > 13) {
                    offsetEndIndex = 13;
                }

                break;

            case 5:

                offsetStartIndex = 3;
                offsetEndIndex = 13;

                break;

            case 6:

                // Cases 6 and 7 each select one fixed digit, 2 and 13.
                offsetStartIndex = 2;
                offsetEndIndex = 2;

                break;

            case 7:

                offsetStartIndex = 13;
                offsetEndIndex = 13;

                break;
        }

        switch (operation) {
            // Ten-bit opcodes give operation values 0 to 31, so this is reached only for opcode
            // values of 1024 or more, and then nothing changes.
            default:
                break;

            case 0:

                // Carry ends 1 if any Y digit in the field is nonzero; an empty field leaves it 0.
                this.calculator.carry = 0;

                // Check for not 0;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    this.calculator.carry |= calculator.secondary[position] != 0 ? 1 : 0;
                }

                break;

            case 1:

                // Zero secondary register (Y).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    calculator.secondary[position] = 0;
                }

                // Copies, clears, exchanges and shifts all finish with carry 0 whatever the data.
                calculator.carry = 0;

                break;

            case 2:

                // Subtract Accumulator(C) from Primary(A).
                calculator.carry = 0;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The digits go to the scratch array, so A and C stay unchanged and only the
                    // final borrow remains: carry is 1 exactly when A is less than C over the
                    // field. With A=12 and C=15, 2-5 gives 7 with borrow, then 1-1-1 gives 9 with
                    // borrow, so carry ends 1.
                    temporaryRegister[position] = this.calculator.subtractDecimal(this.calculator.primary[position], this.calculator.accumulator[position]);
                }

                break;

            case 3:

                // Check if zero?
                this.calculator.carry = 1;

                // Carry starts at 1 and any nonzero C digit clears it, so it ends 1 only if the
                // whole field is zero; an empty field leaves it 1.
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    this.calculator.carry &= this.calculator.accumulator[position] == 0 ? 1 : 0;
                }

                break;

            case 4:

                // Copy Secondary(Y) to Accumulator(C).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    this.calculator.accumulator[position] = this.calculator.secondary[position];
                }

                this.calculator.carry = 0;

                break;

            case 5:

                // Subtract Accumulator(C) from zero.
                calculator.carry = 0;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // With carry starting at 0 this gives the ten's complement. C=03 over two
                    // digits yields 0-3 = 7 with borrow, then 0-0-1 = 9, giving 97 = 100-3.
                    calculator.accumulator[position] = calculator.subtractDecimal((byte) 0, calculator.accumulator[position]);
                }

                break;

            case 6:

                // Zero Accumulator(C).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    this.calculator.accumulator[position] = 0;
                }

                this.calculator.carry = 0;

                break;

            case 7:

                calculator.carry = 1;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The starting carry of 1 makes this the nine's complement. C=03 yields 0-3-1
                    // = 6 with borrow, then 0-0-1 = 9, giving 96 = 99-3.
                    calculator.accumulator[position] = calculator.subtractDecimal((byte) 0, calculator.accumulator[position]);
                }

                break;

            case 8:

                // Rotate Primary(A) right.
                for (int position = offsetEndIndex; position >= offsetStartIndex; position--) {
                    // Each digit moves one index up, offsetStartIndex receives 0 and the digit at
                    // offsetEndIndex is dropped. The loop runs downward so each digit is read
                    // before the one below overwrites it.
                    this.calculator.primary[position] =
                            (position == offsetStartIndex) ? 0 : this.calculator.primary[position - 1];
                }

                this.calculator.carry = 0;

                break;

            case 9:

                // Copy Primary(A) to Secondary(Y).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    this.calculator.secondary[position] = this.calculator.primary[position];
                }

                this.calculator.carry = 0;

                break;

            case 10:

                // Subtract Accumulator(C) from Primary(A) into Accumulator(C).
                calculator.carry = 0;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Computes C = A - C, with the borrow rippling upward; carry ends 1 when A was
                    // less than C over the field.
                    this.calculator.accumulator[position] = this.calculator.subtractDecimal(this.calculator.primary[position], this.calculator.accumulator[position]);
                }

                break;

            case 11:

                // Decrement Accumulator(C).
                calculator.carry = 1;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The starting carry of 1 is the amount subtracted. C=10 gives 0-0-1 = 9 with
                    // borrow, then 1-0-1 = 0, leaving 09. Carry ends 1 only when the field was all
                    // zero and wrapped to all nines.
                    calculator.accumulator[position] = calculator.subtractDecimal(calculator.accumulator[position], (byte) 0);
                }

                break;

            case 12:

                // Copy Accumulator(C) to Primary(A).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    this.calculator.primary[position] = this.calculator.accumulator[position];
                }

                this.calculator.carry = 0;

                break;

            case 13:

                // Checks if zero by accumulation.
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Carry is not reset here; it starts from the 0 that run stores before each
                    // instruction, so it ends 1 if any C digit in the field is nonzero.
                    calculator.carry |= calculator.accumulator[position] != 0 ? 1 : 0;
                }

                break;

            case 14:

                // Add Primary(A) to Accumulator(C).
                calculator.carry = 0;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Decimal addition from the lowest digit up; carry ends 1 when the sum
                    // overflows the field.
                    calculator.accumulator[position] = calculator.addDecimal(calculator.primary[position], calculator.accumulator[position]);
                }

                break;

            case 15:

                calculator.carry = 1;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The starting carry of 1 is the amount added. C=99 gives 0 with carry at both
                    // digits, ending as 00 with carry 1 to flag the overflow.
                    calculator.accumulator[position] = calculator.addDecimal(calculator.accumulator[position], (byte) 0);
                }

                break;

            case 16:

                // Subtract Secondary(Y) from Primary(A).
                calculator.carry = 0;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The same compare as case 2 but against Y: the result digits stay in the
                    // scratch array and carry is 1 exactly when A is less than Y.
                    temporaryRegister[position] = calculator.subtractDecimal(calculator.primary[position], calculator.secondary[position]);
                }

                break;

            case 17:

                // Exchange Secondary(Y) with Accumulator(C).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The per-digit temp lets both registers trade values without a second array.
                    byte temp = calculator.secondary[position];

                    calculator.secondary[position] = calculator.accumulator[position];
                    calculator.accumulator[position] = temp;
                }

                calculator.carry = 0;

                break;

            case 18:

                // Rotate Accumulator(C) left.
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Each digit takes the one above it and offsetEndIndex receives 0, dropping
                    // the digit at offsetStartIndex. The loop runs upward so each source digit is
                    // read before it is overwritten.
                    calculator.accumulator[position] = (position == offsetEndIndex) ? 0 : calculator.accumulator[position + 1];
                }

                calculator.carry = 0;

                break;

            case 19:

                // Check is Primary(A) is zero.
                calculator.carry = 1;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Carry ends 1 only if every A digit in the field is zero.
                    calculator.carry &= calculator.primary[position] == 0 ? 1 : 0;
                }

                break;

            case 20:

                // Rotate Secondary(Y) left.
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The same downward shift as case 18, applied to Y.
                    calculator.secondary[position] = (position == offsetEndIndex) ? 0 : calculator.secondary[position + 1];
                }

                calculator.carry = 0;

                break;

            case 21:

                // Double Accumulator(C) by addition.
                calculator.carry = 0;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Adding C to itself with the ripple carry doubles it: a digit 7 gives 14,
                    // stored as 4 with carry 1 into the next digit.
                    calculator.accumulator[position] = calculator.addDecimal(calculator.accumulator[position], calculator.accumulator[position]);
                }

                break;

            case 22:

                // Rotate Primary(A) left.
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // The same downward shift as case 18, applied to A; it mirrors case 8.
                    calculator.primary[position] = (position == offsetEndIndex) ? 0 : calculator.primary[position + 1];
                }

                calculator.carry = 0;

                break;

            case 23:

                // Zero Primary(A).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    calculator.primary[position] = 0;
                }

                calculator.carry = 0;

                break;

            case 24:

                // Subtract Secondary(Y) from Primary(A).
                calculator.carry = 0;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Computes A = A - Y; carry ends 1 when Y exceeded A over the field and the
                    // result wrapped.
                    calculator.primary[position] = calculator.subtractDecimal(calculator.primary[position], calculator.secondary[position]);
                }

                break;

            case 25:

                // Exchange Primary(A) with Second(Y).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    byte temp = calculator.primary[position];

                    calculator.primary[position] = calculator.secondary[position];
                    calculator.secondary[position] = temp;
                }

                calculator.carry = 0;

                break;

            case 26:

                // Subtract Accumulator(C) from Primary(A).
                calculator.carry = 0;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Computes A = A - C, with the same borrow rule as case 24.
                    calculator.primary[position] = calculator.subtractDecimal(calculator.primary[position], calculator.accumulator[position]);
                }

                break;

            case 27:

                // Decrement Primary(A).
                calculator.carry = 1;
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Decrements by the starting carry, as in case 11.
                    calculator.primary[position] = calculator.subtractDecimal(calculator.primary[position], (byte) 0);
                }

                break;

            case 28:

                // Add Secondary(Y) to Primary(A).
                calculator.carry = 0;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Computes A = A + Y, with carry 1 on overflow.
                    calculator.primary[position] = calculator.addDecimal(calculator.primary[position], calculator.secondary[position]);
                }

                break;

            case 29:

                // Exchange Primary(A) with Accumulator(C).
                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    byte temp = calculator.primary[position];

                    calculator.primary[position] = calculator.accumulator[position];
                    calculator.accumulator[position] = temp;
                }

                calculator.carry = 0;

                break;

            case 30:

                // Add Accumulator(C) to Primary(A).
                calculator.carry = 0;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Computes A = A + C, with carry 1 on overflow.
                    calculator.primary[position] = calculator.addDecimal(calculator.primary[position], calculator.accumulator[position]);
                }

                break;

            case 31:

                // Increment Primary(A).
                calculator.carry = 1;

                for (int position = offsetStartIndex; position <= offsetEndIndex; position++) {
                    // Increments by the starting carry, as in case 15: 99 becomes 00 with carry 1.
                    calculator.primary[position] = calculator.addDecimal(calculator.primary[position], (byte) 0);
                }

                break;
        }
    }
}
