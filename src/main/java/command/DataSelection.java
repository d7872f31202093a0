/*
 * Lists selectable data kinds, each with a distinct single-bit value, so several can be combined
 * with bitwise OR.
 */
package command;

public enum DataSelection {
   NONE(0),
   READ_STRING(1),
   READ_XML(2),
   XML_STATISTICS(4),
   IMAGE(8),
   IMAGE_GRAPHICS(16),
   TRAINING_RESULTS(32),
   CODE_QUALITY_DATA(64);

   private int value;

   private DataSelection(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
