/*
 * Holds one unit choice: its name plus a factor and an offset value.
 */
package app.calc;

public class UnitOption {

   public String name;
   public double factor;
   public double offset;

   public UnitOption(String name, double factor, double offset) {
      this.name = name;
      this.factor = factor;
      this.offset = offset;
   }
}
