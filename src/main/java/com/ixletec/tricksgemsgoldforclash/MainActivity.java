package com.ixletec.tricksgemsgoldforclash;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.stepstone.apprating.listener.RatingDialogListener;

public class MainActivity extends FragmentActivity implements RatingDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentTwo()).commit();
        }
    }

    public void SiguienteFragment(int siguiente, boolean atras) {
        if (siguiente == 2) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new FragmentThree());
            if (atras) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }

    @Override
    public void onPositiveButtonClicked(int rate, String comment) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("Valoracion", true).apply();
    }

    @Override
    public void onNegativeButtonClicked() {
    }
}
