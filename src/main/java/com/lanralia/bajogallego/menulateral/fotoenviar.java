/*
 * Lets the user attach a photo, either picked or taken with the camera, fill in name, place and
 * comment, and hand it all to another app through a send chooser aimed at one of three fixed
 * recipients. onActivityResult stores the photo's URI in picUri. Each send button, the delete
 * button and the picker dialog share that field, and a send with picUri null opens the picker
 * instead of sending. The three send buttons start disabled, and two text watchers enable them
 * once both name and place are longer than three characters. Leaving by the forward button or back
 * removes the saved camera file and then its folder.
 */
package com.lanralia.bajogallego.menulateral;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.menu.CameraClickListener;
import app.photo.menu.CancelDialogListener;
import app.photo.menu.PickImageListener;

import com.lanralia.bajogallego.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class fotoenviar extends AppCompatActivity {

	public static final int DEFAULT_FLAG = 0 ;

	/**
	 * Replaced with a new Dialog each time showPickerDialog runs.
	 */
	public Dialog pickerDialog = null;
	/**
	 * Only the camera branch of onActivityResult sets this; a gallery pick leaves it unchanged.
	 */
	public Bitmap myBitmap;
	public ImageView img;
	/**
	 * Null means there is no photo to send. onActivityResult sets it, and the delete button and a
	 * failed camera save clear it. Each send button tests it before sending.
	 */
	public Uri picUri = null;
	public String name,place,comment;
	public EditText edi_nombre,lugar;
	public Button aragon,rtv,ante,deleteimag;
	public ImageButton action_bar_forward;

	@SuppressLint("MissingSuperCall")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

	    // Code 101 with data is handled as a gallery pick: the URI from the result is what gets
	    // sent, and the bitmap is read only for the preview.
	    if (requestCode == 101 && resultCode == RESULT_OK && imageReturnedIntent != null) {
      picUri = imageReturnedIntent.getData();
	        // picUri is already set at this point, so if reading the bitmap throws IOException the
	        // photo can still be sent, while the preview stays as it was.
	        try {
	            Bitmap bMapseleccionada = MediaStore.Images.Media.getBitmap(this.getContentResolver(), picUri);
				// Scaled to exactly 800 by 800 pixels whatever the source's shape, so a 4000×3000
				// picture is squeezed into a square preview.
				Bitmap	 bMapThumb = Bitmap.createScaledBitmap(bMapseleccionada, 800, 800, true);

	            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bMapThumb.compress(Bitmap.CompressFormat.PNG, 50, bytes);

	            BitmapDrawable thumbDrawable = new BitmapDrawable(bMapThumb);
	       	img.setImageDrawable(thumbDrawable);

	        	img.setVisibility(View.VISIBLE);

	        } catch (IOException ignored) {
	        }
	    }else if(requestCode == 1 &&  resultCode == RESULT_OK ){

          // Code 1 is handled as a camera capture whose bitmap travels in the result extras under
          // the key data.
          Bitmap thumbnail = (Bitmap)imageReturnedIntent.getExtras().get("data");
			myBitmap = thumbnail;
          img.setImageBitmap(thumbnail);

	   // save the camera thumbnail so it can be shared through the file provider
	   File path = new File(Environment.getExternalStorageDirectory(), "/camar");
	       // mkdirs also creates any missing parent folders.
	       if (!path.exists()) {
	           path.mkdirs();
	       }
	       File dest = new File(path, "foto.jpeg");

	       // A photo already at this path is removed first, so only the latest capture is stored
	       // there.
	       if(dest.exists()) dest.delete();

	       // try-with-resources closes the stream even when compress or getUriForFile throws.
	       try (FileOutputStream out = new FileOutputStream(dest)) {

	           // Quality 100 gives the highest JPEG quality.
	           thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);

	           out.flush();

	       // The authority must match a FileProvider declared in the manifest, and the file must
	       // lie under one of its configured paths. Otherwise getUriForFile throws, and the catch
	       // below sets picUri to null.
	       picUri	=FileProvider.getUriForFile(this, "com.lanralia.bajogallego.fileprovider", dest);
	  } catch (Exception e) {
	  e.printStackTrace();
	  // A photo that could not be saved is not sent.
	  picUri = null;
	     }

	        }

	}

	@SuppressLint("WrongThread")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.fotoenviar);

		// The request uses code 1, the code that onRequestPermissionsResult checks.
		if(androidx.core.content.ContextCompat.checkSelfPermission(fotoenviar.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            androidx.core.app.ActivityCompat.requestPermissions(fotoenviar.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }

		img = (ImageView) findViewById(R.id.userphoto);
		edi_nombre = (EditText) findViewById(R.id.edi_nombre);
		lugar = (EditText) findViewById(R.id.lugar);
		final EditText comenta = (EditText) findViewById(R.id.comenta);

		aragon = (Button) findViewById(R.id.ara);
		aragon.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				 EditText nombre = (EditText) findViewById(R.id.edi_nombre);
				 EditText luga = (EditText) findViewById(R.id.lugar);
				 EditText comen = (EditText) findViewById(R.id.comenta);
				    name = nombre.getText().toString();
				    place = luga.getText().toString();
				    comment = comen.getText().toString();

    		// Without a photo, this button does not send; it opens the picker so that a photo can
    		// be chosen first.
    		if (picUri != null){
    		Intent intent = new Intent(Intent.ACTION_SEND);

    			intent.setType("plain/text");
    	        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "eltiempo@aragontelevision.es"} );
    	        intent.putExtra(Intent.EXTRA_SUBJECT, "Foto");

    	          intent.putExtra(Intent.EXTRA_STREAM, picUri);

    	        // Example: name Ana, place Jaca and comment Nieve give the body Nombre:Ana
    	        // \nLugar:Jaca \nComentario:Nieve, with the photo attached through EXTRA_STREAM.
    	        intent.putExtra(Intent.EXTRA_TEXT, "Nombre:" + name + " \nLugar:" + place + " \nComentario:" + comment);

    	        // The chooser lets the user pick the app that handles the send, and this activity
    	        // stays open underneath it.
    	        startActivity(Intent.createChooser(intent, "Selecciona aplicaci\u00f3n:"));

    		}
			else{
				showPickerDialog();
			}

			}

		});

	rtv = (Button) findViewById(R.id.rtv);
	// Same flow as the aragon button; only the recipient address differs.
	rtv.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View v) {

			EditText nombre = (EditText) findViewById(R.id.edi_nombre);
			EditText luga = (EditText) findViewById(R.id.lugar);
			EditText comen = (EditText) findViewById(R.id.comenta);
		    name = nombre.getText().toString();
		    place = luga.getText().toString();
		    comment = comen.getText().toString();

    		if (picUri != null){
    				Intent intent = new Intent(Intent.ACTION_SEND);

    				intent.setType("plain/text");
    				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "eltiempo.tve@rtve.es"} );
    				intent.putExtra(Intent.EXTRA_SUBJECT, "Foto");

    				intent.putExtra(Intent.EXTRA_STREAM, picUri);
 					intent.putExtra(Intent.EXTRA_TEXT, "Nombre:" + name + " \nLugar:" + place + " \nComentario:" + comment);

 					startActivity(Intent.createChooser(intent, "Selecciona aplicaci\u00f3n:"));
    		}
  			else{
  				showPickerDialog();
  			}

		}

	});

	ante = (Button) findViewById(R.id.ante);
	// Same flow again with a third recipient; the inner picUri check can only see a non-null
	// value.
	ante.setOnClickListener(new Button.OnClickListener(){

		@Override
		public void onClick(View v) {

			EditText nombre = (EditText) findViewById(R.id.edi_nombre);
			EditText luga = (EditText) findViewById(R.id.lugar);
			EditText comen = (EditText) findViewById(R.id.comenta);
		    name = nombre.getText().toString();
		    place = luga.getText().toString();
		    comment = comen.getText().toString();

    		if (picUri != null){

    			Intent intent = new Intent(Intent.ACTION_SEND);

    			intent.setType("plain/text");
    			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "eltiempo@antena3tv.es"} );
    			intent.putExtra(Intent.EXTRA_SUBJECT, "Foto");
    			if (picUri != null) {
    				intent.putExtra(Intent.EXTRA_STREAM, picUri );
    			}
    			intent.putExtra(Intent.EXTRA_TEXT, "Nombre:" + name + " \nLugar:" + place + " \nComentario:" + comment);

    			startActivity(Intent.createChooser(intent, "Selecciona aplicaci\u00f3n:"));
    		}
  			else{
  				showPickerDialog();
  			}

		}

	});

	// All three buttons start disabled, and only the text watchers below enable them.
	aragon.setEnabled(false);
    aragon.setBackgroundResource(R.drawable.fotos);

	rtv.setEnabled(false);
	rtv.setBackgroundResource(R.drawable.fotos);

	ante.setEnabled(false);
	ante.setBackgroundResource(R.drawable.fotos);

    // the send buttons are enabled only while name and place both have more than three characters
    edi_nombre.addTextChangedListener(new TextWatcher() {
        public void afterTextChanged(Editable s) {

        	// Example: name Juan (4 characters) with place Sol (3) passes this test but fails
        	// placeOk, so the method returns and the buttons keep their state. Name Ana (3) goes
        	// to the else branch and disables them.
        	if(edi_nombre.getText().toString().length()>3)
        	{boolean nameOk = false;
       		 boolean placeOk = false;

       	     if(edi_nombre.getText().toString().length()>3) nameOk=true;
       	     if(lugar.getText().toString().length()>3) placeOk = true;

       		 // This early return leaves the buttons as they are instead of disabling them, so
       		 // enabling needs both fields longer than three characters.
       		 if(!nameOk || !placeOk) {
       			 return;}

       		aragon.setEnabled(true);
        	aragon.setBackgroundResource(R.drawable.fotosclik);

       		rtv.setEnabled(true);
       		rtv.setBackgroundResource(R.drawable.fotosclik);

       		ante.setEnabled(true);
       		ante.setBackgroundResource(R.drawable.fotosclik);
       }
        	else{
       		aragon.setEnabled(false);
            aragon.setBackgroundResource(R.drawable.fotos);

       		rtv.setEnabled(false);
       		rtv.setBackgroundResource(R.drawable.fotos);

       		ante.setEnabled(false);
       		ante.setBackgroundResource(R.drawable.fotos);
        }

        }
        public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}
       public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });

    lugar.addTextChangedListener(new TextWatcher() {
        public void afterTextChanged(Editable s) {

        	// Mirrors the name watcher with the roles swapped: shortening the place to three
        	// characters or fewer disables the buttons.
        	if(lugar.getText().toString().length()>3)
        	{boolean nameOk = false;
       		 boolean placeOk = false;

       	     if(edi_nombre.getText().toString().length()>3) nameOk=true;
       	     if(lugar.getText().toString().length()>3) placeOk = true;

       		 if(!nameOk || !placeOk) {
       			 return;}

       		aragon.setEnabled(true);
        	aragon.setBackgroundResource(R.drawable.fotosclik);

       		rtv.setEnabled(true);
       		rtv.setBackgroundResource(R.drawable.fotosclik);

       		ante.setEnabled(true);
       		ante.setBackgroundResource(R.drawable.fotosclik);
       }
        	else{
       		aragon.setEnabled(false);
            aragon.setBackgroundResource(R.drawable.fotos);

       		rtv.setEnabled(false);
       		rtv.setBackgroundResource(R.drawable.fotos);

       		ante.setEnabled(false);
       		ante.setBackgroundResource(R.drawable.fotos);
        }

        }
        public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}
       public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });

    // Tapping the preview opens the same picker that a send without a photo opens.
    img.setOnClickListener(new View.OnClickListener(){

        public void onClick(View view) {
        	showPickerDialog();
        }
     });

    deleteimag = (Button) findViewById(R.id.imageborrar);
    deleteimag.setOnClickListener(new Button.OnClickListener(){
        @Override
        public void onClick(View v) {

          	   // The preview and the photo to send are both cleared.
          	   img.setImageResource(R.drawable.foncam);
          	   // With picUri null, the next send opens the picker instead of sending.
          	   picUri = null;
          	   img.setDrawingCacheEnabled(true);

        }

         });

    action_bar_forward = (ImageButton) findViewById(R.id.action_bar_forward);
    action_bar_forward.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

			// remove the saved photo and its folder before leaving
			File dataDir = new File(Environment.getExternalStorageDirectory(),  "/camar");
        	File savedPhoto = new File(dataDir, "foto.jpeg");

        	// The file has to go first because File.delete removes a directory only when it is
        	// empty. The folder delete below succeeds only once the photo is gone.
        	savedPhoto.delete();
        	File savedPhotoFolder = new File(Environment.getExternalStorageDirectory() + "/camar");
            savedPhotoFolder.delete();

    	   	 fotoenviar.this.finish();
			// Called right after finish, so the screen closes with the slide animations.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
    });

	}

	/**
	 * Performs the same cleanup as the forward button before closing.
	 */
	@Override
    public void onBackPressed() {

    	// remove the saved photo and its folder before leaving
    	File dataDir = new File(Environment.getExternalStorageDirectory(),  "/camar");
    	File savedPhoto = new File(dataDir, "foto.jpeg");

    	savedPhoto.delete();
    	File savedPhotoFolder = new File(Environment.getExternalStorageDirectory() + "/camar");
        savedPhotoFolder.delete();

        fotoenviar.this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 // Only request code 1 with a non-empty result is read; index 0 holds the read-storage
		 // permission requested in onCreate.
		 if (requestCode == 1 && grantResults.length > 0 ) {
		        int readPermission = grantResults[0];
		 }
	}

	/**
	 * Builds a new dialog on each call. Because it is not cancelable, back and outside taps do not
	 * close it, and its cancel button is the way out without choosing.
	 */
	public final void showPickerDialog() {
		pickerDialog = new Dialog(this,R.style.Theme_Dialog_Translucent);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.setCancelable(false);
		pickerDialog.setContentView(R.layout.layout_phonegalle);
		pickerDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

		// In the dialog layout, button1, button2 and button3 are wired to the camera, gallery and
		// cancel listeners, and each listener is given this activity.
		Button cameraButton = pickerDialog
				.findViewById(R.id.button1);
	Button galeryButton = pickerDialog
				.findViewById(R.id.button2);
		Button cancelButton = pickerDialog
				.findViewById(R.id.button3);

		cameraButton
				.setOnClickListener(new CameraClickListener(
						fotoenviar.this));

		galeryButton
				.setOnClickListener(new PickImageListener(
						fotoenviar.this));

		cancelButton
				.setOnClickListener(new CancelDialogListener(
						fotoenviar.this));

		// Gravity is set on the window attributes before show, which places the dialog at the
		// bottom of the screen.
		pickerDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

		pickerDialog.show();
	}

	}
