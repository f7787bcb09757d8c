package it.automated.android.kiosk.se;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.StringTokenizer;

import unnamed.AudioCompletionListener;
import unnamed.StopLoadingRunnable;
import unnamed.AudioReadyListener;
import unnamed.ZoomOutRunnable;
import unnamed.ZoomInRunnable;
import unnamed.BrightnessRunnable;
import unnamed.ClearCacheRunnable;
import unnamed.GoBackRunnable;
import unnamed.GoForwardRunnable;
import unnamed.ReloadRunnable;

public class KioskBrowserSE$JavaScriptInterface
{
 final KioskBrowserSE kiosk;
 Context context;
 
 KioskBrowserSE$JavaScriptInterface(KioskBrowserSE kiosk, Context c)
 {
  this.kiosk = kiosk;
  context = c;
 }
 
 public static KioskBrowserSE getKiosk(KioskBrowserSE$JavaScriptInterface jsi)
 {
  return jsi.kiosk;
 }
 
 public void volumeDown()
 {
	 kiosk.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 8);
	 int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
 }
 
 public void zoomIn()
 {
  kiosk.runOnUiThread(new ZoomInRunnable(this));
 }
 
 public void zoomOut()
 {
  kiosk.runOnUiThread(new ZoomOutRunnable(this));
 }
 
 public void goForward()
 {
  kiosk.runOnUiThread(new GoForwardRunnable(this));
 }
 
 public void goBack()
 {
  kiosk.runOnUiThread(new GoBackRunnable(this));
 }
 
 public void stop()
 {
  kiosk.runOnUiThread(new StopLoadingRunnable(this));
 }
 
 public void reload()
 {
  kiosk.runOnUiThread(new ReloadRunnable(this));
 }
 
 public void clearCaches()
 {
  kiosk.runOnUiThread(new ClearCacheRunnable(this));  
 }
 
 public void home()
 {
  kiosk.runOnUiThread(new JSRunnable(kiosk.webView, KioskBrowserSE.getHome(kiosk)));
 }
 
 public void showToast(String toast)
 {
  Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
 }
 
 public void Settings()
 {
	 if(kiosk.prefs.getBoolean("PlatformMenu", true)==true)
     {
	  if(kiosk.cameraPreview.camera!=null)
	  kiosk.cameraPreview.camera.stopPreview();
	   
  kiosk.menuOpener();
     }
 }
 
 public void platformSettings()
 {
	 if(kiosk.prefs.getBoolean("PlatformMenu", true)==true)
     {
	  if(kiosk.cameraPreview.camera!=null)
	  kiosk.cameraPreview.camera.stopPreview();
	   
  kiosk.menuOpener();
     }
 }
 
 public void disableMenus()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("PlatformMenu", false);
	 editor.commit();
 }
 
 public void enableMenus()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("PlatformMenu", true);
	 editor.commit();
 }
 
 public void hideTitlebar()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("Fullscreen", true);
	 editor.commit();
 }
 
 public void showTitlebar()
 {
	 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(kiosk.getBaseContext()).edit();
	 editor.putBoolean("Fullscreen", false);
	 editor.commit();
 }
 
 public void uploadImages()
 {
	 if(KioskBrowserSE.getSFTPorFTP(kiosk))
  kiosk.doSFTP();
  else
  kiosk.doFTP();
 }
 
 public void volumeUp()
 {
	 kiosk.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 8);
	 int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
 }
 
 public String batteryPluggedIn()
 {
	 String status="Unplugged";
	 switch(KioskBrowserSE.getbPlugged(kiosk))
	 {
	 	case BatteryManager.BATTERY_PLUGGED_AC:
	 		status="AC";
	 		break;
	 	case BatteryManager.BATTERY_PLUGGED_USB:
	 		status="USB";
	 		break;
	 }
	 
	 return status;	
 }
 
 public String batteryScale()
 {
	 return Integer.toString(KioskBrowserSE.getBatteryScale(kiosk));
 }
 
 public String batteryLevel()
 {
	 return ""+KioskBrowserSE.getBatteryLevel(kiosk);
 }
 
 public String volumeLevel()
 {
	 return ""+kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
 }
 
 public String volumeMuteState()
 {
	 String x="";
	 if(kiosk.muted==true)
	 x="Muted";
	 else
	 x="Unmuted";
	 
	 return x;
 }
 
 public String wifiSignal()
 {
	 return Integer.toString(KioskBrowserSE.getWifiStrength(kiosk));
 }
 
 public String wifiEssid()
 {
	 return KioskBrowserSE.getWifiSSID(kiosk);
 }
 
 public void volumeMute()
 {
	 if(kiosk.muted==false)
	 {
		kiosk.muted=!kiosk.muted;
		kiosk.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, kiosk.muted);
		int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
	 }
 }
 
 public void volumeUnmute()
 {
	 if(kiosk.muted==true)
	 {
		kiosk.muted=!kiosk.muted;
		kiosk.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, kiosk.muted);
		int i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
	 }
 }
 
 public void volumeSet(String n)
 {
	 try
	 {
		 int i = Integer.parseInt(n);
		 if(i>=0 && i<=kiosk.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
		 {
			kiosk.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 8);
			i = kiosk.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			kiosk.runOnUiThread(new JSRunnable(kiosk.webView, "javascript:volumeChange(" + i + ");"));
		 }
	 } catch (NumberFormatException nfe)
	 {
	 
	 }
 }
 
 public String volumeGetMax()
 {
	 return ""+kiosk.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
 }
 
 public void launch(String packagename, String classname)
 {

	 	Intent i = new Intent(Intent.ACTION_MAIN);
	 	i.setComponent(new ComponentName(packagename, classname));
		try{
		kiosk.startActivity(i);
		}
		catch(Exception ex)
		{
			Toast.makeText(context, "Invalid package or activity", Toast.LENGTH_SHORT).show();
		}
 }
 
 // launch(com.example, .MyActivity, param0, value0, param1, value1, param2, value2)
 public void launch(String packagename, String classname, String data)
 {
	 
	 	Intent i = new Intent(Intent.ACTION_MAIN);
	 	i.setComponent(new ComponentName(packagename, classname));
	 	try
	 	{
	 		StringTokenizer s = new StringTokenizer(data, ",");
	 		String t = "";
	 		while(s.hasMoreTokens())
	 		{
	 			String a = s.nextToken();

	 			if(s.hasMoreTokens())
	 			t=s.nextToken();
	 			
	 			i.putExtra(a, t);
	 		}
	 	}
	 	catch(Exception parrrram)
	 	{
	 		
	 	}
	 	
		try{
		kiosk.startActivity(i);
		}
		catch(Exception ex)
		{
			Toast.makeText(context, "Invalid package or activity", Toast.LENGTH_SHORT).show();
		}
 }
 
 public void tap(String s)
 {
	 int z=0;
	 kiosk.tapCallback="";

 	 if(!s.equals(""))
 	 {
 	  String trimmed = s;
 	  if(s.endsWith(";"))
      {
 	   trimmed = s.substring(0, s.length() - 1); 
      }

 	  if(trimmed.endsWith("()"))
   	  {
   	   String newCookie = trimmed.replace("()", "");
   	   z=0;
   	   s = newCookie;
   	  } 
 	  else if(trimmed.endsWith(")"))
 	  {
 	   String newCookie = trimmed.replace(")", "");
 	   z=1;
 	   s = newCookie;
 	  }
 	 
 	  if(z==1)
   	  s = String.format("javascript:%s);", s);
   	  else
   	  s = String.format("javascript:%s();", s);
   	  
 	  kiosk.tapCallback=s;
 	  
  	 if(!kiosk.tapCallback.equals(""))
  	 kiosk.tapPending=true;
 	 }
 }
 
 public void takePicture()
 {
  boolean oldSnapOverride = kiosk.snapOverride;
  kiosk.snapOverride=true;
  KioskBrowserSE.setCaptureMode(kiosk, 33);
  kiosk.quicksnap();
  kiosk.snapOverride=oldSnapOverride;
 }
 
 public void audioPrepare(String url)
 {
	 Log.i("KioksBrowser-FU", url);

	    try
	    {
	    	if(kiosk.mediaPlayer!=null)
	    	{
	    		try
	    		{
	    		kiosk.mediaPlayer.stop();
	    		kiosk.mediaPlayer.setLooping(false);
	    		kiosk.mediaPlayer.release();
	    		kiosk.mediaPlayer=null;
	    		}
	    		catch(Exception uhoh)
	    		{
	    			
	    		}	    		
	    	}
	    	
	       MediaPlayer audio = new MediaPlayer();
	       kiosk.mediaPlayer = audio;
	       
	       audio.setOnCompletionListener(new AudioCompletionListener(this));
	       audio.setOnPreparedListener(new AudioReadyListener(this));
	       
	       audio.setDataSource(url);
	       
	       audio.prepareAsync();
	    }
	    catch(IllegalArgumentException iae)
	    {
	     iae.printStackTrace();
	    }
	    catch(IllegalStateException ise)
	    {
	     ise.printStackTrace();
	    }
	    catch(IOException ioe)
	    {
	     ioe.printStackTrace();
	    }
 }
 
 public void audioPlay()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    kiosk.mediaPlayer.start(); 
    String jsEC= String.format("javascript:kioskAudioPlaying();");
 	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
  catch(IllegalArgumentException iae)
  {
   iae.printStackTrace();
  }
  catch(IllegalStateException ise)
  {
   ise.printStackTrace();
  }		
  }
 }
 
 public void audioPause()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    kiosk.mediaPlayer.pause();
 	String jsEC= String.format("javascript:kioskAudioPaused();");
 	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }   
  }
 }
 
 public void audioResume()
 {
 	if(kiosk.mediaPlayer!=null)
  {
    try
    {
    kiosk.mediaPlayer.start();
    String jsEC= String.format("javascript:kioskAudioResumed();");
 	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }	
  }
 }
 
 public void audioStop()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    	kiosk.mediaPlayer.stop();
    	kiosk.mediaPlayer.setLooping(false);
    	kiosk.mediaPlayer.release();
    	kiosk.mediaPlayer = null;
    	String jsEC= String.format("javascript:kioskAudioStopped();");
    	kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }  
  }
 }
 
 public void audioLoopOn()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
     kiosk.mediaPlayer.setLooping(true);	
     String jsEC= String.format("javascript:kioskAudioLoopState('On');");
  	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }   
  }
 }
 
 public void audioLoopOff()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
     kiosk.mediaPlayer.setLooping(false);
     String jsEC= String.format("javascript:kioskAudioLoopState('Off');");
  	 kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    }  
  }
 }
 
 public void audioLoopState()
 {
  if(kiosk.mediaPlayer!=null)
  {
    try
    {
    String jsEC="";
     if(kiosk.mediaPlayer.isLooping())
     {
      jsEC= String.format("javascript:kioskAudioLoopState('On');");
     }
     else
     {
         jsEC= String.format("javascript:kioskAudioLoopState('Off');");
     }
     
     kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC)); 
    }
    catch(IllegalArgumentException iae)
    {
     iae.printStackTrace();
    }
    catch(IllegalStateException ise)
    {
     ise.printStackTrace();
    } 
  }
 }
 
 public void endApp()
 {
  Intent quick=kiosk.getBaseContext().getPackageManager().getLaunchIntentForPackage(kiosk.getBaseContext().getPackageName());
     quick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     quick.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
     quick.putExtra("WHAT", "RESTART");
     kiosk.startActivity(quick);
 }
 
 public void lastImage(String s)
 {
  boolean ab=false;
  if(s.endsWith("()"))
  {
	  ab=false;
   
   String newCookie = s.replace("()", "");
   
   s = newCookie;
  } 
  else if(s.endsWith(")"))
  { 
	  ab=true;
   
   String newCookie = s.replace(")", "");
   
   s = newCookie;
  }
  
  
  if(!ab)
  {
	  if(kiosk.lastImagePath.length()<=5)
	  {
		   String jsEC = String.format("javascript:%s('%s');", s, kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));  
		   
	  }
	  else
	  {
		   String jsEC = String.format("javascript:%s('%s%s');", s, "content://it.automated", kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));   
	  }	  
  }
  else
  {
	  if(kiosk.lastImagePath.length()<=5)
	  {
		   String jsEC = String.format("javascript:%s,'%s');", s, kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));  		 
	  }
	  else
	  {	
		   String jsEC = String.format("javascript:%s,'%s%s');", s, "content://it.automated", kiosk.lastImagePath);
		   kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));  
	  }
  }
  
 }
 
 public void screenGrab()
 {
  long timu = System.currentTimeMillis();
  kiosk.screenshot(timu);
 }
 
 public void reportUsage()
 {
  if(KioskBrowserSE.getUsestate(kiosk)==true)
  {
   KioskBrowserSE.setUsestate(kiosk, false);
   KioskBrowserSE.setScreenTime(kiosk, KioskBrowserSE.getEndUsageSession(kiosk).getTime() - KioskBrowserSE.getStartUsageSession(kiosk).getTime());
   
   kiosk.dousageReport("javascript");
    
   Log.d(KioskBrowserSE.getTag(kiosk), "I was in use for " + KioskBrowserSE.getScreenTime(kiosk) + " miliseconds (JS).");      
  }
 }
 
 public void getMACAddress()
 {
  String jsEC = String.format("javascript:kioskMACAddress=%s;", kiosk.macAddress);
   
  kiosk.runOnUiThread(new JSRunnable(kiosk.webView, jsEC));
 }
 
 public void showHTML(String htmz)
 {
  kiosk.htmlLength=0;
  if(htmz!=null)
  kiosk.htmlLength=htmz.length();
 }

 public void darken(String s)
 {
  kiosk.runOnUiThread(new BrightnessRunnable(this, s));
 }
}
