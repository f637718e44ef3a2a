/*
 * Plain holder for a name, a UnitOption list, a code and a count, all set by the constructor.
 */
package app.calc;

import java.util.List;

public class Section {
   public String name;
   public List<UnitOption> items;
   public String code;
   public int count;

   public Section(String name, List<UnitOption> items, String code, int count) {
      this.name = name;
      this.items = items;
      this.code = code;
      this.count = count;
   }
}
