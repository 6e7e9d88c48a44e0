/*
 * Hosts the app's main screen: a bottom navigation bar swaps one of four fragments into the
 * R.id.fr_main container, a pulsing rocket image sits beside a button that opens MainBooster, and
 * storage and audio permissions are requested at startup. onCreate wires these in order: the
 * layout is set before any findViewById, and the navigation listener is attached before
 * setSelectedItemId so that the first selection already loads the home fragment. The four fragment
 * fields are built once with the activity and handed to the container again on each tab switch.
 */
package com.seltelin.gfxtoolforpubg;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.seltelin.gfxtoolforpubg.fragments.FragmentAbout;
import com.seltelin.gfxtoolforpubg.fragments.FragmentBoost;
import com.seltelin.gfxtoolforpubg.fragments.FragmentSecond;
import com.seltelin.gfxtoolforpubg.fragments.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {


    /**
     * Created together with the activity, so switching tabs passes the same instance to replace
     * each time rather than a new one.
     */
    HomeFragment homeFragment = new HomeFragment();
    FragmentSecond fragmentSecond = new FragmentSecond();
    FragmentBoost fpsFragment = new FragmentBoost();
    FragmentAbout fragmentAbout = new FragmentAbout();
    ImageView rocket_hareket;
    BottomNavigationView bottomNavigationView;
    RelativeLayout booster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        //Animation
        rocket_hareket=findViewById(R.id.rocket_main);
        animateView(rocket_hareket);

        // BottomNavigationBar
        bottomNavigationView = findViewById(R.id.bt_bottom);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // Selecting in code fires onNavigationItemSelected, which puts homeFragment in the
        // container as the first screen.
        bottomNavigationView.setSelectedItemId(R.id.menu_videos);


        booster=findViewById(R.id.btn_booster);
        // Tapping the booster area opens MainBooster on top of this activity.
        booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomeActivity.this,MainBooster.class);
                startActivity(intent);
            }
        });



        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }

        };

        // Asks for storage read, storage write and audio recording in one request; on refusal the
        // library shows the denied title and message, which point the user to the permission
        // settings.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions( Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                .check();
    }
    /**
     * Scales the view from its current size to 110% on both axes over 650 ms and back again
     * without end: REVERSE with INFINITE repeats gives one full pulse every 1300 ms.
     */
    void animateView(ImageView view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.1f);
        ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        scaleUp.setDuration(650);
        scaleUp.setRepeatCount(ObjectAnimator.INFINITE);
        scaleUp.setRepeatMode(ObjectAnimator.REVERSE);
        scaleUp.start();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning true lets the bar highlight the tapped item; an id not listed falls through to
        // false and the selection stays as it was. menu_images shows fragmentSecond, menu_videos
        // homeFragment, menu_setting fpsFragment and menu_edit fragmentAbout.
        switch (menuItem.getItemId()) {
            case R.id.menu_images:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, fragmentSecond).commit();
                return true;

            case R.id.menu_videos:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, homeFragment).commit();
                return true;

            case R.id.menu_setting:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, fpsFragment).commit();
                return true;

            case R.id.menu_edit:
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_main, fragmentAbout).commit();
                return true;
        }

        return false;
    }


    /**
     * The lifecycle overrides below only call through to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
