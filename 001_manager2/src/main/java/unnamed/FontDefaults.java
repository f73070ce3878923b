package unnamed;

/**
 * The manager's default font, the platform's logical dialog font.
 */
public final class FontDefaults
{
	public static String defaultFontName()
	{
		return "Dialog";
	}
}
