package it.automated.android.kiosk.se;

import java.io.File;
import java.io.FilenameFilter;

public class KioskBrowserSE$OnlyKiosk implements FilenameFilter
{
	final KioskBrowserSE browser;
	
	public KioskBrowserSE$OnlyKiosk(KioskBrowserSE browser)
	{
		this.browser=browser;
	}
	
    public boolean accept(File dir, String name) 
    {
    	return (name.startsWith("kiosk")&&name.endsWith(".jpg"));
    }
}
