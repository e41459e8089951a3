/*
 * Screen for setting a PIN. It shows the change-pin layout with a black navigation bar and sets
 * the shared isUnlockMode flag to false, the opposite of the PIN lock screen. It then opens a
 * SetPinPagerAdapter on its second page.
 */
package com.cyrenix.rifle.shooting.lockscreen.security.pin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import pager.SetPinPagerAdapter;

public class Cyrenix_SetPinCodeActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyrenix_activity_changepin);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));

        Cyrenix_Constant.isUnlockMode = false;
        SetPinPagerAdapter pagerAdapter = new SetPinPagerAdapter(this);
        ViewPager viewPager = findViewById(R.id.myViewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
    }

}
