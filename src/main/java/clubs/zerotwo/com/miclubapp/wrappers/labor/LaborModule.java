/*
 * Holds one sub-module's id, name, icon and position. Sorting puts lower order first, so orders 3,
 * 1, 2 become 1, 2, 3.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

// A sub-module of the labor module: 1 vacations, 2 compensatory days, 3 permissions, 4 extracts, 5 certificates
public class LaborModule implements Comparable<LaborModule> {

    public String idModule;
    public String name;
    public String icon;
    public int order;

    public LaborModule(String idModule, String name, String icon, int order) {
        this.idModule = idModule;
        this.name = name;
        this.icon = icon;
        this.order = order;
    }

    public String getImage() {
        return icon;
    }

    @Override
    public int compareTo(LaborModule other) {
        // Integer.compare avoids the overflow that subtracting large orders could cause; equal
        // orders compare as 0.
        return Integer.compare(order, other.order);
    }
}
