/*
 * Shows a two-button screen that either sends the user to the system live wallpaper picker with
 * this app's LiveWallpaper preselected, or opens the Settings activity. Both buttons end by
 * finishing this activity, so the screen does not remain after a choice. On newer platforms the
 * change-wallpaper intent names the component directly. On older ones, or if that launch throws,
 * it falls back to the generic chooser and a toast asks the user to pick the app by name.
 */
package com.brimero.yinthecat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

public class AppRedirection extends Activity
{
	private ProgressBar progressBar;
	/**
	 * Display name read from resources, used in the toasts that tell the user which wallpaper to
	 * pick.
	 */
	private String appName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_redirect);
		
		appName = getString(R.string.app_name);
		this.progressBar = this.findViewById(R.id.progressBar_cyclic);
        // The spinner stays hidden until the settings button is pressed; the null check lets the
        // layout omit it.
        if(progressBar != null)
          progressBar.setVisibility(View.GONE);
		
		Button b1 = findViewById(R.id.button1);
        b1.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setWallpaper();
			}
        });
        
		Button b2 = findViewById(R.id.button2);
        b2.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if(progressBar != null)
	        	   progressBar.setVisibility(View.VISIBLE);
				
				Intent Settings = new Intent(AppRedirection.this.getBaseContext(), com.brimero.yinthecat.Settings.class);
				Settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Settings);
				// Finishing here removes the redirect screen, so Back from Settings does not
				// return to it.
				finish();
			}
        });
	}

	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	}
	
	private void setWallpaper() {
        final Intent intent = new Intent();
        
        // Above ICE_CREAM_SANDWICH_MR1 the CHANGE_LIVE_WALLPAPER action accepts the target
        // component as an extra, so the preview opens directly on LiveWallpaper.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                String pkg = LiveWallpaper.class.getPackage().getName();
                String cls = LiveWallpaper.class.getCanonicalName(); 
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(pkg, cls));
        }
        else {
                intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                Toast.makeText(getApplicationContext(), "Please select '"+appName+"'!", Toast.LENGTH_SHORT).show();
        }

        try {
                startActivityForResult(intent, 0);
        }
        catch (Exception e) {
                // If no activity handled the direct action, retry with the generic chooser before
                // giving up with a longer toast.
                try {
                        intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                        startActivityForResult(intent, 0);
                }
                catch (Exception ee) {
                         Toast.makeText(getApplicationContext(), "Please select '"+appName+"' manually!", Toast.LENGTH_LONG).show();
                 }
        }
        
        // Runs whichever branch was taken, including when both launches failed.
        finish();
	}
}
