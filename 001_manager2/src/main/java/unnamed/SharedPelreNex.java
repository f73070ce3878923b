package unnamed;

import pelrenex.PelreNex;

/**
 * Process-wide shared instances. Any code can replace or change them, and nothing here locks them.
 */
public final class SharedPelreNex {
    public static PelreNex pelreNex = new PelreNex();

    public static PelreNex backupPelreNex = new PelreNex();

    public static PelreNexBundle dataBundle = new PelreNexBundle();
}
