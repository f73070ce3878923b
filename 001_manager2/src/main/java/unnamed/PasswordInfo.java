package unnamed;

/**
 * The hint about the control password that a wrong password shows: the text of the manager's
 * language, empty where the language has none.
 */
public class PasswordInfo {

	public static String getDescription() {
		String description = ManagerHelper.getBundleStringOrNull("PasswordDescription");
		return description == null ? "" : description;
	}
}
