/*
 * Shows a remote page in a WebView with zoom controls, swapping between the page and a progress
 * bar as loading starts and finishes. A WebViewClient drives that visibility. On a load error it
 * replaces the whole layout with an error layout. A connectivity check only warns with a toast.
 * Back first walks the WebView's history and then closes the screen with a slide animation.
 */
package com.lanralia.bajogallego.menulateral;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanralia.bajogallego.R;

@TargetApi(8)
@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class mespasado extends Activity {
    public WebView web;
	public ImageButton forward;
	public ProgressBar progressBar;

    // Closes with the slide animation and does not walk WebView history, since onKeyDown handles
    // that before this is reached.
    @Override
    	public void onBackPressed() {

        	                mespasado.this.finish();
        		        	overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        	        }
	@Override
	@SuppressLint("NewApi")
	@TargetApi(7)
	public void onCreate(Bundle savedInstanceState) {
        	    super.onCreate(savedInstanceState);
        	    setContentView(R.layout.mespasado);
			web = (WebView)findViewById(R.id.webview);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar1);

        		web.requestFocus();
        		web.getSettings().setLightTouchEnabled(true);

        		web.getSettings().setBuiltInZoomControls(true);

            	// The client is set before loadUrl so that the page's start, finish and error
            	// events reach these callbacks.
            	web.setWebViewClient(new WebViewClient() {

    				@Override
    				public void onPageFinished(WebView view, String url) {
						progressBar.setVisibility(View.GONE);
						web.setVisibility(View.VISIBLE);
    					super.onPageFinished(view, url);

    					// The black background is applied again after every finished page.
    					web.setBackgroundColor(Color.parseColor("#000000"));
    				}

    				@Override
    				public void onPageStarted(WebView view, String url,
    						Bitmap favicon) {
    					progressBar.setVisibility(View.VISIBLE);
						web.setVisibility(View.GONE);

    				}

    				@Override
    				public void onReceivedError(WebView view, int errorCode,
    						String description, String failingUrl) {

    					// Replacing the content view discards the old layout. web is looked up
    					// again in the new layout, so later calls use the WebView of the error
    					// layout.
    					setContentView(R.layout.facce);
    					web = (WebView) findViewById(R.id.webview);
    					web.setBackgroundColor(Color.parseColor("#000000"));
    				}

    			});

    			web.loadUrl("https://weather-site.example/fotos/ANO%202020/PASADO.php");

				// check connection
	    		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    		NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    		// A null NetworkInfo means there is no active network. Either way, only a toast is
	    		// shown and loading goes on.
	    		if (netInfo == null || !netInfo.isConnected())
	    		    {
	        		Toast.makeText(mespasado.this, "Conexion desactivada", Toast.LENGTH_SHORT).show();
	    		    }

	    		web.loadUrl("https://weather-site.example/fotos/ANO%202020/PASADO.php");

				forward = (ImageButton) findViewById(R.id.action_bar_forward);
		        forward.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
					   finish();
					    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				});
			}

    	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
    	    // Back steps through the WebView's history while there is any. On the first page it
    	    // falls to the default handling, which reaches onBackPressed.
    	    if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
    	    	web.goBack();
    	        return true;
    	    }

    	    return super.onKeyDown(keyCode, event);
    	}

	}
