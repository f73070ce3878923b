package unnamed;

import java.util.Locale;

/**
 * A class that holds mapping between supported locales and charsets
 * as well as the list of supported locales
 */
public final class LocaleCharsets
{

    /** A list of supported locales. */
    public static final Locale SUPPORTED_LOCALES[] = {
            Locale.ENGLISH,           // English
            Locale.TAIWAN,            // Taiwan
            Locale.JAPAN,             // Japan
            Locale.CHINA,             // China
            Locale.GERMANY,           // Germany
            Locale.FRANCE,            // France
            Locale.ITALY,             // Italy
            new Locale("es", "ES"),   // Spain
            new Locale("pl", "PL"),   // Poland
            new Locale("tr", "TR"),   // Turkey
            new Locale("ru", "RU"),   // Russian
            new Locale("pt", "PT"),   // Portugal
            new Locale("ir", "IR"),   // Iran
            new Locale("th", "TH"),   // Thai
        };

    /** locale to charset map */
    public static final String[] LOCALE_CHARSETS = {
            "windows-1252",       // Locale.ENGLISH
            "Big5",               // Locale.TAIWAN
            "Shift-JIS",          // Locale.JAPAN
            "GB2312",             // Locale.CHINA
            "windows-1252",       // Locale.GERMANY
            "windows-1252",       // Locale.FRANCE
            "windows-1252",       // Locale.ITALY
            "windows-1252",       // Spain
            "windows-1250",       // Poland
            "windows-1254",       // Turkey
            "windows-1251",       // Russian
            "windows-1252",       // Portugal
            "windows-1256",       // Iran
            "GB18030",            // Thai
        };
}
