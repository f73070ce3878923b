package unnamed;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CaptionResolver
{
    public ResourceBundle bundle;

    public CaptionResolver(ResourceBundle res)

    {
        this.bundle = res;
    }


    // Falls back to the key itself when the bundle has no text for it.
    public String getCaption(String capid) {
        String str = null;
        try {
            str = this.bundle.getString(capid);
        } catch (MissingResourceException e) {
        }
        if (str == null || str.length() == 0)
            str = capid;
        return str;
    }

}
