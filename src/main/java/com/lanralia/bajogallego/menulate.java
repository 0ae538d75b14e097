/*
 * Builds the app's main screen: a three-page forecast pager with a dot indicator, a side drawer
 * whose entries open other activities, a year picker that opens a per-year activity, a profile
 * photo, a favourite flag and two remote images fetched with Universal Image Loader. Most drawer
 * entries first read the active network and, when there is none, show the same bottom dialog that
 * offers the Wi-Fi settings screen. The photo travels from showGalleryDialog, through a gallery or
 * camera activity started with request code 101, into onActivityResult, which scales it, shows it
 * and stores it as a Base64 PNG string that onCreate decodes on the next start. The dialogs built
 * here share the currentDialog field, so each new one replaces the reference that earlier
 * listeners read. The menu's network and save dialogs use networkDialog and saveDialog instead.
 */
package com.lanralia.bajogallego;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.forecast.fragments.FirstForecastFragment;
import app.forecast.fragments.SecondForecastFragment;
import app.forecast.fragments.ThirdForecastFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import com.lanralia.bajogallego.menulateral.aemet;
import com.lanralia.bajogallego.menulateral.anuales;
import com.lanralia.bajogallego.menulateral.descripcion;
import com.lanralia.bajogallego.menulateral.faccesesion;
import com.lanralia.bajogallego.menulateral.fotoenviar;
import com.lanralia.bajogallego.menulateral.lunareclipse;
import com.lanralia.bajogallego.menulateral.mensual;
import com.lanralia.bajogallego.menulateral.mespasado;
import com.lanralia.bajogallego.menulateral.politica;
import com.lanralia.bajogallego.menulateral.solareclipse;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmilcatorce;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmildiecinueve;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmildieciocho;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmildieciseis;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmildiecisiete;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmilquince;
import com.lanralia.bajogallego.menulateral.todosanuales.dosmilveinte;
import com.lanralia.bajogallego.menulateral.twisesion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.shawnlin.numberpicker.NumberPicker;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pl.droidsonroids.gif.GifImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Activity behind the main screen. All wiring happens in onCreate, so the view fields stay null
 * until setContentView and the lookups after it have run.
 */
public class menulate extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public ImageButton calendarButton;
    /**
     * Reassigned each time the menu dialog is built. Its background, not its checked state, shows
     * the favourite flag stored in the Favourite preferences.
     */
    public ToggleButton favouriteToggle;
    /**
     * currentDialog is overwritten by the year picker, the no-network dialogs, the menu, the
     * gallery chooser and the image-load warning. Listeners inside a dialog reach it through this
     * field, so they act on whichever dialog was assigned last. networkDialog and saveDialog are
     * built only from the menu's buttons, after the menu itself has been dismissed.
     */
    public Dialog currentDialog = null, networkDialog = null,saveDialog = null;
    public CirclePageIndicator pageIndicator;
    /**
     * Profile photo in the drawer header. A tap opens showGalleryDialog. Its image is restored
     * from, and written back to, the lateralgalleria preferences.
     */
    public GifImageView userPhoto;
    public ImageButton openYearButton;
    public static final int DEFAULT_FLAG = 0;
    public ImageButton clearImageButton;
    public ImageView menuButton;
    /**
     * Uri of the last gallery pick, set in onActivityResult. It stays null when the camera
     * returned only a thumbnail extra, and before any pick has happened.
     */
    public Uri selectedImageUri = null;
    public FragmentPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Spinner shown while the background image downloads. The listener on that load hides it on
     * both success and failure.
     */
    public ProgressBar progressBar;
    /**
     * Targets of the two remote images loaded at the end of onCreate: the screen background and
     * the current-weather icon.
     */
    public ImageView backgroundImage,weatherIcon;



    /**
     * Supplies the three forecast pages to viewPager. FragmentPagerAdapter keeps the fragments it
     * creates in the FragmentManager, so getItem runs only for a page that has not been created
     * yet. Being a static nested class, it holds no reference to the enclosing activity.
     */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Receives the activity's support FragmentManager from onCreate, so the pages are stored
         * in this activity's fragment state.
         */
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem. Position 0 is FirstForecastFragment,
            // position 1 is SecondForecastFragment and position 2 is ThirdForecastFragment.
            return 3;
        }

        /**
         * Returns a new instance on every call, so no fragment object is shared between positions.
         */
        @Override
        public Fragment getItem(int position) {
            //Fragments para gestionar el viewpager arrastraos
            switch (position){
                case 0: return new FirstForecastFragment();
                case 1: return new SecondForecastFragment();
                case 2: return new ThirdForecastFragment();

            }
            // This is reached only for positions outside 0..2, which getCount never produces.
            return null;
        }


    }

    /**
     * Back first closes the drawer if it is open from the start edge, the same edge the calendar
     * button opens. Only a back press with the drawer already closed calls ExitHandler.onExit and
     * then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)){drawer.closeDrawer(GravityCompat.START);}
        else {
            ExitHandler.onExit();
            this.finish();
        }
    }

    /**
     * Wires the whole screen in a single pass. It clears cached copies of the two remote images,
     * sets up the pager and drawer, restores the saved photo, and attaches every drawer, picker
     * and menu listener. It then configures the image loader and starts both remote loads, whose
     * callbacks run later.
     */
    @SuppressLint("WrongThread")
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lateral);
        //Actualizamos la imagenes de fondo dinamicas caso que las haya
        MemoryCacheUtils.removeFromCache("https://static-host.example/fotos/Current/fondo.png", ImageLoader.getInstance()
                .getMemoryCache());
        // Together with the memory-cache removal just above, this drops every stored copy of the
        // background image. The displayImage call at the end of onCreate therefore downloads it
        // again on each start, even though its options enable caching.
        DiskCacheUtils.removeFromCache("https://static-host.example/fotos/Current/fondo.png", ImageLoader.getInstance()
                .getDiskCache());
        // Same for the weather icon: both its memory entry and its disk entry go, so the icon
        // fetched later reflects the current server file rather than an earlier copy.
        MemoryCacheUtils.removeFromCache("https://static-host.example/fotos/Current/curweat1.png", ImageLoader.getInstance()
                .getMemoryCache());
        DiskCacheUtils.removeFromCache("https://static-host.example/fotos/Current/curweat1.png", ImageLoader.getInstance()
                .getDiskCache());
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Attaching the adapter here makes the pager ask it for pages; getCount caps them at
        // three.
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = findViewById(R.id.indicator);
        // CirclePageIndicator.setViewPager requires the pager to have an adapter already, so this
        // call must stay after setAdapter. It draws one dot per page, three here.
        pageIndicator.setViewPager(viewPager);


        drawerLayout = findViewById(R.id.drawer_layout);


        // The toggle reacts to drawer open and close events. The two string resources are its
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        // syncState matches the toggle's indicator to the drawer's current state; it is called
        // after the listener is registered.
        toggle.syncState();


        calendarButton = findViewById(R.id.cale);
        // Opens the drawer from the START edge, the edge onBackPressed checks before it closes the
        // drawer.
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
            }
        });


        userPhoto = findViewById(R.id.userphoto);
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGalleryDialog();
            }
        });
        //Recuperamos la imagen que tenia el usuario al iniciar the app la almacenada en memoria
        SharedPreferences pref_foto_perfil;
        // The lateralgalleria file, key lateralfoto, holds the photo as a Base64 string of PNG
        // bytes. The clear button and onActivityResult write the same file and key, so all three
        // places must agree on the name, the key and the encoding.
        pref_foto_perfil = getSharedPreferences("lateralgalleria", Context.MODE_PRIVATE);
        String croppedImageString = pref_foto_perfil.getString("lateralfoto", "");

        // When nothing has been stored, the default is returned and decoding is skipped, which
        // leaves whatever image the layout gives the view.
        if(!croppedImageString.equals("")){
            // Base64.DEFAULT matches the flag used by encodeToString when the string was written,
            // so this decode restores the exact PNG bytes. If those bytes are not a decodable
            // image, decodeByteArray returns null and the view is left with no bitmap.
            byte[] croppedImageBytes = Base64.decode(croppedImageString.getBytes(), Base64.DEFAULT); //cambiar el String a byte[]
            Bitmap imagen = BitmapFactory.decodeByteArray(croppedImageBytes, 0, croppedImageBytes.length); //cambiar a imagen
            userPhoto.setImageBitmap(imagen);
        }

        clearImageButton = findViewById(R.id.imageborrar);
        // Resets the photo to the luna drawable, then stores that default so the next start shows
        // it as well. The stored bitmap comes from the view's drawing cache, so it is the image as
        // rendered at the view's current size, not the raw resource.
        clearImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Seteamos la imagen para que cuando se pulse se sustituya por una por defecto
                userPhoto.setImageResource(R.drawable.luna);
                //Posteriormente hay que actualizar la imagen guardada en memoria
                userPhoto.buildDrawingCache();
                Bitmap bm = userPhoto.getDrawingCache();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 90 has no effect; the output is a
                // full-fidelity copy of the drawing cache.
                bm.compress(Bitmap.CompressFormat.PNG, 90, stream);
                byte[] byteArray = stream.toByteArray();

                String imagenString = Base64.encodeToString(byteArray, Base64.DEFAULT); //imagen a String

                SharedPreferences pref_foto_perfil;
                SharedPreferences.Editor editor;

                pref_foto_perfil = getSharedPreferences("lateralgalleria", Context.MODE_PRIVATE);
                editor = pref_foto_perfil.edit();
                editor.putString("lateralfoto", imagenString);
                // commit writes to storage before it returns, on the UI thread, so the new string
                // is on disk before the click handler ends.
                editor.commit();
            }
        });

        // The chosen year exists only as this TextView's text. The picker writes it and the open
        // button compares it as a string, so the labels in the picker, the switch and the open
        // button must match exactly.
        final TextView yearText = findViewById(R.id.anos);

        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new picker dialog into currentDialog. It is not cancelable,
                // so it closes only through its accept or cancel button.
                currentDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
                currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                currentDialog.setCancelable(false);
                currentDialog.setContentView(R.layout.prueva);
                 final NumberPicker numberPicker;
                numberPicker = currentDialog.findViewById(R.id.number_picker);
                // Picker value i shows displayValues[i]. Index 0 is the placeholder that the open
                // button treats as "no year", and the years run downwards from index 1.
                final String[] displayValues = new String[]{"---", "2020","2019","2018","2017", "2016","2015","2014"};
                // The style setters come in pairs that set the same property from a value and from
                // a resource. For each property the last call made decides the result.
                numberPicker.setDividerColor(ContextCompat.getColor(menulate.this, R.color.naran));
                numberPicker.setDividerColorResource(R.color.naran);
                numberPicker.setFormatter(getString(R.string.number_picker_formatter));
                numberPicker.setFormatter(R.string.number_picker_formatter);
                numberPicker.setSelectedTextColor(ContextCompat.getColor(menulate.this, R.color.dark_grey));
                numberPicker.setSelectedTextColorResource(R.color.dark_grey);
                numberPicker.setSelectedTextSize(getResources().getDimension(R.dimen.selected_text_size));
                numberPicker.setSelectedTextSize(R.dimen.selected_text_size);
                numberPicker.setTextColor(ContextCompat.getColor(menulate.this, R.color.dark_grey));
                numberPicker.setTextColorResource(R.color.dark_grey);
                numberPicker.setTextSize(getResources().getDimension(R.dimen.text_size));
                numberPicker.setTextSize(R.dimen.text_size);
                numberPicker.setTypeface(Typeface.create(getString(R.string.roboto_light),Typeface.BOLD));
                numberPicker.setTypeface(getString(R.string.roboto_light),Typeface.BOLD);
                numberPicker.setTypeface(getString(R.string.roboto_light));
                numberPicker.setTypeface(numberPicker.getResources().getString(R.string.roboto_light),Typeface.BOLD);
                numberPicker.setTypeface(R.string.roboto_light);
                // With a minimum of 0 and a maximum of 7 the picker has eight values, one for each
                // of the eight strings in displayValues.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(7);
                numberPicker.setDisplayedValues(displayValues);
                numberPicker.setFadingEdgeEnabled(true);
                numberPicker.setScrollerEnabled(true);
                // With wrapping on, scrolling past the last year continues to the placeholder, and
                // scrolling up from the placeholder continues to the last year.
                numberPicker.setWrapSelectorWheel(true);
                numberPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The label changes on every scroll step, before accept is pressed, so cancelling
                // keeps the last value shown rather than the earlier one. Example: scrolling from
                // value 0 to value 2 sets the label to 2019.
                numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Mirrors displayValues index by index. A year added to the array also
                        // needs a case here and a branch in the open button's listener.
                        switch (newVal){

                            case 0: yearText.setText("---");break;
                            case 1: yearText.setText("2020");break;
                            case 2: yearText.setText("2019");break;
                            case 3: yearText.setText("2018");break;
                            case 4: yearText.setText("2017");break;
                            case 5: yearText.setText("2016");break;
                            case 6: yearText.setText("2015");break;
                            case 7: yearText.setText("2014");break;

                        }
                    }
                });

                // Accept only closes the dialog, because the value listener has already written
                // the label.
                Button aceptarButton = (Button) currentDialog .findViewById(R.id.aceptar);
                aceptarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog .dismiss();

                    }
                });
                Button cancelarButton = (Button) currentDialog .findViewById(R.id.cancelar);
                cancelarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog .dismiss();
                        currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                    }
                });


                // Gravity is set on the window attributes before show, so the dialog opens
                // anchored to the bottom edge.
                currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                currentDialog.show();
            }
        });

        openYearButton =  findViewById(R.id.button);
        // Maps the label to a per-year activity. Only 2020 is gated on a connection; the earlier
        // years open directly. The placeholder shows the dialoganos dialog instead.
        openYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Text other than the placeholder and the seven listed years matches no branch,
                // and the tap then does nothing.
                if (!yearText.getText().equals("---")) {

                    if (yearText.getText().equals("2020")) {


                        //Comprobar conexion para 2020

                        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getActiveNetworkInfo returns null when there is no default network. The
                        // null test runs first, so isConnected is only called on a real object.
                        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                        if (networkInfo != null && networkInfo.isConnected()) {

                            Intent intent = new Intent(getApplicationContext(), dosmilveinte.class);
                            startActivity(intent);
                            // Called right after startActivity, so this transition replaces the
                            // default one: the new screen slides in from the right while this one
                            // slides out to the left.
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                        else {

                            // No-network dialog reused by the gated entries: the dialogoajustes
                            // layout, an ajustes button that opens the Wi-Fi settings and a
                            // cancelar button that only closes it. It is anchored at the bottom
                            // and cannot be dismissed with back.
                            currentDialog = new Dialog(view.getContext(), R.style.Theme_Dialog_Translucent);
                            currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            currentDialog.setCancelable(false);
                            currentDialog.setContentView(R.layout.dialogoajustes);
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                            Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                            warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                                @Override
                                public void onClick(View v) {

                                    currentDialog.dismiss();
                                    // Opens the system Wi-Fi settings. Nothing is retried on
                                    // return, so the user has to tap the entry again once
                                    // connected.
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                                }
                            });

                            Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                            cancelarButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    currentDialog.dismiss();
                                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                }
                            });


                            currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                            currentDialog.show();

                        }
                    }

                    else if (yearText.getText().equals("2019")) {


                        // Years before 2020 start their activity with no connectivity check.
                        Intent intent = new Intent(getApplicationContext(), dosmildiecinueve.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                    } else if (yearText.getText().equals("2018")) {


                        Intent intent = new Intent(getApplicationContext(), dosmildieciocho.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                    } else if (yearText.getText().equals("2017")) {

                        Intent intent = new Intent(getApplicationContext(), dosmildiecisiete.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                    } else if (yearText.getText().equals("2016")) {

                        Intent intent = new Intent(getApplicationContext(), dosmildieciseis.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                    } else if (yearText.getText().equals("2015")) {

                        Intent intent = new Intent(getApplicationContext(), dosmilquince.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                    } else if (yearText.getText().equals("2014")) {

                        Intent intent = new Intent(getApplicationContext(), dosmilcatorce.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }


                } else{

                    // Shown when the placeholder is still selected. This layout has only a
                    // cancelar button.
                    currentDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialoganos);
                    currentDialog .getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button cancelarButton = (Button) currentDialog .findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog .dismiss();
                            currentDialog .getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                        }
                    });


                    currentDialog .getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog .show();

                }



            }
        });







        LinearLayout mespredictions = findViewById(R.id.mes);
        // Drawer entry for mensual. The network is read at tap time, so the check follows the
        // current connection; offline, the Wi-Fi settings dialog appears instead.
        mespredictions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    Intent intent = new Intent(getApplicationContext(), mensual.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    // Replaces currentDialog. A dialog built earlier and still open is no longer
                    // referenced by this field.
                    currentDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            // Same settings shortcut as the other gated entries; after returning,
                            // the user taps the entry again.
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }
            }
        });






        LinearLayout mespasadopredictions = findViewById(R.id.mespasado);
        // Drawer entry for mespasado, gated on a connection exactly like the mensual entry above.
        mespasadopredictions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    Intent intent = new Intent(getApplicationContext(), mespasado.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }



            }
        });



        LinearLayout anuales = findViewById(R.id.anu);
        // Drawer entry for the anuales activity, gated on a connection.
        anuales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    // The local LinearLayout has the same name as the imported activity class. In
                    // a class literal the name is read as a type, so anuales.class is the
                    // activity, not this variable.
                    Intent intent = new Intent (getApplicationContext(), anuales.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }



            }
        });




        LinearLayout eclipse = findViewById(R.id.solares);
        // Drawer entry for solareclipse, opened only while a network is connected.
        eclipse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    Intent intent = new Intent (getApplicationContext(), solareclipse.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }


            }
        });



        LinearLayout lunar = findViewById(R.id.lunares);
        // Drawer entry for lunareclipse, opened only while a network is connected.
        lunar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    Intent intent = new Intent (getApplicationContext(), lunareclipse.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }



            }
        });



        LinearLayout fotoweb = findViewById(R.id.foto);
        // Opens fotoenviar with no connectivity check, unlike the gated entries around it.
        fotoweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent openWebPageIntent = new Intent(getApplicationContext(),fotoenviar.class);
                    startActivity(openWebPageIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        });


        LinearLayout consultar = findViewById(R.id.consul);
        // Drawer entry gated on a connection that opens webcam.
        consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    // webcam is referenced without an import, so the name resolves to a class in
                    // this activity's own package.
                    Intent openWebPageIntent = new Intent(getApplicationContext(),webcam.class);
                    startActivity(openWebPageIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }



            }
        });

        LinearLayout localizacion = findViewById(R.id.loca);
        // Opens a fixed map query and limits the intent to the Google Maps app package. Wrapping
        // it in a chooser means startActivity does not throw when that app is missing; the chooser
        // simply lists no targets.
        localizacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    String uri = "https://maps.google.com/maps?z=5.0f&t=m&q=loc:" + "40.000000" + "+" + "-1.000000";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    i.setPackage("com.google.android.apps.maps");
                    // The second argument is the title the chooser shows.
                    Intent chooser = Intent.createChooser(i, "Descargar Google Maps");
                    startActivity(chooser);

            }
        });



        LinearLayout predicciones = findViewById(R.id.aem);
        // Opens aemet directly, with no connectivity check.
        predicciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent openWebPageIntent = new Intent(getApplicationContext(),aemet.class);
                startActivity(openWebPageIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });



        LinearLayout twitter = findViewById(R.id.twi);
        // Drawer entry for twisesion, gated on a connection. Its dialog is built from
        // menulate.this rather than the clicked view, and it is shown over this activity.
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    Intent openWebPageIntent = new Intent(getApplicationContext(),twisesion.class);
                    startActivity(openWebPageIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }



            }
        });



        LinearLayout facebook = findViewById(R.id.fac);
        // Drawer entry for faccesesion, gated on a connection like the twisesion entry.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {

                    Intent openWebPageIntent = new Intent(getApplicationContext(),faccesesion.class);
                    startActivity(openWebPageIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }

                else {

                    currentDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();

                }
            }
        });



        LinearLayout description = findViewById(R.id.desc);
        // Opens descripcion directly, with no connectivity check.
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent openWebPageIntent = new Intent(getApplicationContext(),descripcion.class);
                startActivity(openWebPageIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });



        LinearLayout policy = findViewById(R.id.pol);
        // Opens politica directly, with no connectivity check.
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent openWebPageIntent = new Intent(getApplicationContext(),politica.class);
                startActivity(openWebPageIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });








        menuButton = findViewById(R.id.menu);
        // Each tap builds the menu dialog from scratch: two close controls, a rate button, a
        // save-image button and the favourite toggle. It is centred and not cancelable. Its inner
        // listeners reach it through currentDialog, so they act on the menu from the latest tap.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
                currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                currentDialog.setCancelable(false);
                currentDialog.setContentView(R.layout.menu);


                ImageButton finishButton = currentDialog.findViewById(R.id.cerra);
                // Both the cerra button and the cerrar row just close the menu.
                finishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentDialog.dismiss();

                    }
                });

                LinearLayout cerrarLinear = (LinearLayout) currentDialog.findViewById(R.id.cerrar);

                cerrarLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentDialog.dismiss();


                    }
                });

                ImageView valogradButton = currentDialog.findViewById(R.id.valo);
                // Unlike the drawer entries, this checks the Wi-Fi and mobile networks separately
                // by type, and either one being connected is enough.
                valogradButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ConnectivityManager connMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // getNetworkInfo returns null on a device without that network type, which
                        // the null tests in the condition handle.
                        NetworkInfo wifi = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo datac = connMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if ((wifi != null && wifi.isConnected()) || (datac != null && datac.isConnected()))
                        {
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // The market scheme targets an installed store app. When nothing
                            // handles it, the catch opens the store's details page for this
                            // package over https instead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen out of the back stack once the
                            // user leaves it. NEW_DOCUMENT together with MULTIPLE_TASK opens it in
                            // a new task each time.
                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                            }
                        } else {
                            // The menu is closed first. The warning then lives in networkDialog,
                            // so currentDialog keeps the menu reference its other listeners read.
                            currentDialog .dismiss();
                            networkDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
                            networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            networkDialog.setCancelable(false);
                            networkDialog.setContentView(R.layout.dialogoajustes);
                            networkDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                            Button warningMessageACTButton = (Button) networkDialog.findViewById(R.id.ajustes);
                            warningMessageACTButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) { networkDialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            });
                            Button cancelarButton = (Button) networkDialog.findViewById(R.id.cancelar);
                            cancelarButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    networkDialog.dismiss();
                                    networkDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                }
                            });
                            networkDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                            networkDialog.show();

                        }




                    }
                });

                ImageView savegradButton = currentDialog.findViewById(R.id.desca);
                // Closes the menu and asks for confirmation through layout_guardar, where button2
                // saves and button1 cancels. The dialog is kept in saveDialog.
                savegradButton .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        currentDialog .dismiss();

                        saveDialog = new Dialog(v.getContext(), R.style.Theme_Dialog_Translucent);
                        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        saveDialog.setCancelable(false);
                        saveDialog.setContentView(R.layout.layout_guardar);
                        saveDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                        Button save_image = saveDialog.findViewById(R.id.button2);
                        Button cancelar_button = saveDialog.findViewById(R.id.button1);

                        save_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {



                                // Saves the bundled bajogallego drawable, not anything on screen,
                                // as a PNG named bajogallego.png in a Bosal folder at the root of
                                // external storage. An existing file with that name is
                                // overwritten.
                                Bitmap bm = BitmapFactory.decodeResource(menulate.this.getResources(), R.drawable.bajogallego);

                                File sdCardDirectory = Environment.getExternalStorageDirectory();

                                File dir = new File(sdCardDirectory.getAbsolutePath() + "/Bosal/");
                                // The result of mkdirs is not checked. If the folder cannot be
                                // created, the FileOutputStream below throws and the catch tells
                                // the user.
                                dir.mkdirs();
                                File image = new File(dir, "bajogallego.png");
                                // try-with-resources closes the stream even when compress or flush
                                // fails. Any exception from opening or writing the file goes to
                                // the catch, which logs it and shows a toast. The dialog is
                                // dismissed after the try in both cases.
                                try (OutputStream fOut = new FileOutputStream(image)) {
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                                    fOut.flush();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(menulate.this, "No se pudo guardar la imagen", Toast.LENGTH_SHORT).show();
                                }


                                saveDialog .getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                saveDialog .dismiss();

                            }
                        });


                        cancelar_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                saveDialog .dismiss();
                                saveDialog .getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                            }
                        });


                        saveDialog .getWindow().getAttributes().gravity = Gravity.BOTTOM;
                        saveDialog .show();

                    }
                });






                // The favourite flag lives in the Favourite preferences under the State key and
                // defaults to false when nothing is stored yet.
                final String PREFERENCES = "Favourite";
                final String FAVOURITE_STATE = "State";
                final boolean DEFAULT_STATE = false;
                SharedPreferences sharedPreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                boolean buttonState = sharedPreferences.getBoolean(FAVOURITE_STATE, DEFAULT_STATE);
                favouriteToggle = (ToggleButton) currentDialog .findViewById(R.id.favouritetogglebuttonID);

                // corazon marks a stored true and cora a stored false, so the toggle opens showing
                // the saved state.
                if (buttonState == true) {
                    favouriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.corazon));}

                else if (buttonState == false) {
                    favouriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.cora));}

                favouriteToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap re-reads the stored flag instead of using a captured value,
                        // flips it, updates the background and commits. Example: stored false, a
                        // tap writes true and shows corazon, and a second tap returns to false and
                        // cora.
                        boolean favoriteStatus = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getBoolean(FAVOURITE_STATE, DEFAULT_STATE);
                        if (favoriteStatus != true) {
                            favouriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.corazon));
                            SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit();
                            editor.putBoolean(FAVOURITE_STATE, true);
                            editor.commit();
                            Toast.makeText(menulate.this, "Agregado a favoritos", Toast.LENGTH_SHORT).show();

                        } else {
                            favouriteToggle.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.cora));
                            SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit();
                            editor.putBoolean(FAVOURITE_STATE, false);
                            editor.commit();
                            Toast.makeText(menulate.this, "Eliminado de favoritos", Toast.LENGTH_SHORT).show();
                        }
                    }});


                // Unlike the other dialogs, the menu is centred rather than anchored at the
                // bottom.
                currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                currentDialog.show();
            }
        });



        // Initializing and setting up Universal Image Loader to get datas within the server url and loading those url datas into the imageview
        ImageLoader imageLoader = ImageLoader.getInstance();
        // init must come before the displayImage calls. ImageLoader is a process-wide singleton,
        // and the library ignores a later init, with a logged warning, once it is already
        // initialised, so a second onCreate keeps the first configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // Getting reference of the image view in which images are displayed
        backgroundImage = findViewById(R.id.imag);

        weatherIcon = findViewById(R.id.icona);


        progressBar= findViewById(R.id.progresfondo);

        // Both loads share these options: memory and disk caching, a 100 ms fade-in, and
        // EXACTLY_STRETCHED scaling, which decodes to the target view's size and scales up a
        // smaller source.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        DisplayImageOptions options = builder.build();

        // The background stays hidden from load start until the load completes. On failure the
        // spinner is hidden but the background remains hidden.
        imageLoader.displayImage("https://static-host.example/fotos/Current/fondo.png", backgroundImage, options, new SimpleImageLoadingListener() {
            //Respuestas del callback de áquí hacia abajo
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The background shows only in this callback; the spinner also hides on failure.
                progressBar.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // onLoadingStarted runs before the download. Because the cached copies were
                // removed at the top of onCreate, an offline start has nothing to fall back on,
                // and the check below then shows the settings dialog.
                progressBar.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.GONE);
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                //Caso de que no haya conexión se muestra el diálogo de ajustes.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    // Built from the target view's context. It takes the currentDialog slot, so a
                    // dialog the user opens later replaces this reference.
                    currentDialog = new Dialog(view.getContext(), R.style.Theme_Dialog_Translucent);
                    currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    currentDialog.setCancelable(false);
                    currentDialog.setContentView(R.layout.dialogoajustes);
                    currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

                    Button warningMessageACTButton = (Button) currentDialog.findViewById(R.id.ajustes);
                    warningMessageACTButton.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                        }
                    });

                    Button cancelarButton = (Button) currentDialog.findViewById(R.id.cancelar);
                    cancelarButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            currentDialog.dismiss();
                            currentDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                        }
                    });


                    currentDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
                    currentDialog.show();
                }
            }
        });

        // On success the icon is re-encoded into the iconos preferences under the icono key, as a
        // Base64 PNG string in the same format as the profile photo.
        imageLoader.displayImage("https://static-host.example/fotos/Current/curweat1.png", weatherIcon, options, new SimpleImageLoadingListener() {
            //Respuestas del callback de áquí hacia abajo
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                weatherIcon.setVisibility(View.VISIBLE);


                //Cuando cargue bien quiere decir que se puede en local crear una copia de resguardo
                //Adquirimos el icono del tiempo
                weatherIcon.buildDrawingCache();
                Bitmap bm = weatherIcon.getDrawingCache();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 90, stream);
                byte[] byteArray = stream.toByteArray();

                String imagenString = Base64.encodeToString(byteArray, Base64.DEFAULT); //imagen a String

                SharedPreferences pref_foto_perfil;
                SharedPreferences.Editor editor;

                pref_foto_perfil = getSharedPreferences("iconos", Context.MODE_PRIVATE);
                editor = pref_foto_perfil.edit();
                editor.putString("icono", imagenString);
                // commit writes the string before the callback returns. Each successful load
                // replaces the previous stored icon.
                editor.commit();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                weatherIcon.setImageResource(R.drawable.error);

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The error drawable is shown from the moment loading starts. A successful load
                // replaces it with the downloaded bitmap, and a failure leaves it in place.
                weatherIcon.setImageResource(R.drawable.error);


            }
        });
    }

    /**
     * Handles request code 101, which both the gallery and the camera buttons of showGalleryDialog
     * use. Any other code, or a result other than RESULT_OK, is ignored.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101 && resultCode == RESULT_OK) {

            // A gallery pick returns a content Uri here; the camera result has no Uri, so this
            // stays null and the bitmap comes from the extras instead.
            selectedImageUri = data.getData();
            try {
                // The camera, started without an output target, returns a thumbnail instead of a Uri.
                Bitmap bitmap = selectedImageUri != null ? MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri) : (Bitmap) data.getExtras().get("data");

                //Escalado de la imagen para reducir su tamaño
                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The scaling above forces both sides to 800 pixels, so a 4000x3000 photo becomes
                // 800x800 and loses its aspect ratio. PNG ignores the quality of 50, so the stored
                // bytes keep that scaled image losslessly.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                userPhoto.setImageDrawable(drawable);
                userPhoto.setImageURI(null);
                userPhoto.setVisibility(View.VISIBLE);


                // The stream was filled by compress above, so these bytes are the PNG that is
                // encoded and stored; onCreate decodes the same string on the next start.
                byte[] byteArray = stream.toByteArray();

                //Actualizamos el preferences en base a los cambios
                String imagenString = Base64.encodeToString(byteArray, Base64.DEFAULT); //imagen a String

                SharedPreferences pref_foto_perfil;
                SharedPreferences.Editor editor;

                pref_foto_perfil = getSharedPreferences("lateralgalleria", Context.MODE_PRIVATE);
                editor = pref_foto_perfil.edit();
                editor.putString("lateralfoto", imagenString);
                editor.commit();

            } catch (IOException e) {
                // Only getBitmap in this block declares IOException. It runs before anything is
                // changed, so on failure the previous photo and stored string remain.
                Toast.makeText(menulate.this, "No se pudo cargar la imagen", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Offers the gallery or the camera. Both start for a result with the same code 101, so
     * onActivityResult handles them alike and tells them apart only by whether a data Uri came
     * back.
     */
    public final void showGalleryDialog() {
        currentDialog = new Dialog(menulate.this, R.style.Theme_Dialog_Translucent);
        currentDialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog .setCancelable(false);
        currentDialog .setContentView(R.layout.layout_lateralgalle);
        currentDialog .getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;

        Button galleryButton = (Button) currentDialog .findViewById(R.id.button2);
        Button cameraButton = (Button) currentDialog.findViewById(R.id.button3);

        galleryButton .setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {



                // ACTION_PICK on the external images collection lets the user choose one stored
                // image and returns its content Uri.
                Intent gallery = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Start the Intent
                menulate.this.startActivityForResult(gallery, 101);



                // The chooser closes right after the launch; the result still arrives later in
                // onActivityResult.
                currentDialog .dismiss();
            }
        });

        cameraButton .setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {



                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                // No EXTRA_OUTPUT is supplied, so the captured photo reaches onActivityResult only
                // inside the result intent and is then scaled to 800x800 like a gallery pick.
                menulate.this.startActivityForResult(cameraIntent, 101);


                currentDialog .dismiss();
            }
        });

        // Anchored at the bottom like the other chooser dialogs, and not cancelable, so only the
        // two buttons close it.
        currentDialog .getWindow().getAttributes().gravity = Gravity.BOTTOM;
        currentDialog .show();
    }
}
