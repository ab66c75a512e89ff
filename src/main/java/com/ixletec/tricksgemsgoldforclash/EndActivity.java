package com.ixletec.tricksgemsgoldforclash;

import android.app.Activity;
import android.os.Bundle;

public class EndActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
    }
}
