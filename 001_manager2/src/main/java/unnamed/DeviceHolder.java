/*
 * Holds a public, untyped list of devices, with no logic of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class DeviceHolder {
    public ArrayList devices =new ArrayList();
}
