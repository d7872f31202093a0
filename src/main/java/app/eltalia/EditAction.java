/*
 * Lists edit actions, each tied to a fixed integer code, and maps that code back to a spaced
 * display label in toString. The codes are spread out rather than consecutive (0 to 5, 21 to 25,
 * 41 to 42, 51 to 52, 61, 71), so ordinal() and the code differ.
 */
package app.eltalia;

public enum EditAction {
    None(0),
    Send_All_Data_That_Remains_And_Skip_Last(1),
    Send_All_Data_That_Remains(2),
    Send_Data_Up_To_Specific(3),
    Send_Data_Up_To(4),
    Send_Data_Next(5),
    Move_Cursor_To_Specific(21),
    Move_Cursor_To_Start(22),
    Move_Cursor_To_End(23),
    Move_Cursor_To_Next(24),
    Move_Cursor_To(25),
    Replace_Data(41),
    Replace_Char(42),
    Remove_Data(51),
    Remove_Char(52),
    Send_KeyEvent(61),
    Send(71);

    /**
     * The numeric code is read only by toString. Code that needs the number has to go through this
     * field, not ordinal(): for example, Move_Cursor_To_Specific has ordinal 6 but code 21.
     */
    private final int code;

    private EditAction(int i) {
        this.code = i;
    }

    @Override
    public String toString() {
        // Switches on the code rather than the constant. None (code 0) and any code without a case
        // both return an empty string.
        switch (this.code) {
            case 0:
                return "";
            case 1:
                return "Send All Data That Remains and Skip Last";
            case 2:
                return "Send All Data That Remains";
            case 3:
                return "Send Data Up To Specific";
            case 4:
                return "Send Data Up To";
            case 5:
                return "Send Data Next";
            case 21:
                return "Move Cursor To Specific";
            case 22:
                return "Move Cursor To Start";
            case 23:
                return "Move Cursor To End";
            case 24:
                return "Move Cursor To Next";
            case 25:
                return "Move Cursor To";
            case 41:
                return "Replace Data";
            case 42:
                return "Replace Char";
            case 51:
                return "Remove Data";
            case 52:
                return "Remove Char";
            case 61:
                return "Send KeyEvent";
            case 71:
                return "Send";
            default:
                return "";
        }
    }
}
